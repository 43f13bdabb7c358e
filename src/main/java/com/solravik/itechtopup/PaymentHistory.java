/*
 * Fetches the signed-in user's balance from the server and shows it on screen. onCreate binds the
 * balance text view, creates the session and a non-cancelable progress dialog, then calls
 * paymentHistory right away. That method builds a GET URL from the saved domain name, the
 * AppConfig path and the session's user key as a token, and queues a Volley JSON array request.
 * Its success callback writes the first element's Balance field into the text view.
 */
package com.solravik.itechtopup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {

    private CoordinatorLayout paymentHis;
    private TextView tvDisplayAmount;
    private ProgressDialog pDialog;
    private SessionManager session;
    private String jsonResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        paymentHis = (CoordinatorLayout) findViewById(R.id.paymentHisCoordinatorLayout);
        tvDisplayAmount = (TextView) findViewById(R.id.tvBalancePaymentHistory);
        session = new SessionManager(this);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        paymentHistory();
    }

    private void paymentHistory() {

        // The host comes from the "domainName" preferences file. If nothing is stored, the default
        // is an empty string and the URL has no host. The token is sent in the query string.
        String url = "https://" + getSharedPreferences("domainName", MODE_PRIVATE).getString("domainName", "") + "/" + AppConfig.PAYMENT_HISTORY + "?token=" + session.getUserKey();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,

                url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        String get_balance = null;
                        try {
                            // Only element 0 is read. An empty array, or an object without a
                            // Balance key, throws JSONException, and the catch reports it as a
                            // long toast of the exception text.
                            JSONObject jsonObj = response.getJSONObject(0);
                            get_balance = jsonObj.getString("Balance");
                            Log.d("balance", get_balance);
                            jsonResponse = get_balance;
                            tvDisplayAmount.setText(jsonResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e + "", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the Volley error text is toasted and any showing
                // progress dialog is closed.
                Toast.makeText(getApplicationContext(), error + "", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "paymentHistory");
    }

    private void hideDialog() {
        // Both dialog helpers check isShowing first, so calling either one twice has no extra
        // effect.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
