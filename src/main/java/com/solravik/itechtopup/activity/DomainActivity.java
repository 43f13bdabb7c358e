/*
 * Asks for a domain once and remembers it, so later launches go straight to UserActivity. On
 * creation it reads the "domainName" preference. If a value is stored it opens UserActivity and
 * closes itself; otherwise it binds the input field and button. A click posts the typed domain to
 * AppConfig.companyName through the shared Volley queue, but only when the field is non-empty and
 * the device has internet. A response with status 1 opens UserActivity and saves the domain under
 * "domainName"; any other status, or a network error, is shown in an alert.
 */
package com.solravik.itechtopup.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.model.RequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.ResponseReader;

import java.util.HashMap;
import java.util.Map;

public class DomainActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog pDialog;
    private EditText etDomain;
    private Button btnDomain;
    public String domainName = "";
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domain);
        try {

            // FlexiloadActivity later reads the domain, token and device id from this same
            // preferences file.
            sharedPreferences = getApplicationContext().getSharedPreferences("domainName", Context.MODE_PRIVATE);
            // The default is the field's initial "", so a missing key sends control to
            // initialization().
            domainName = sharedPreferences.getString("domainName", domainName);
            // Views are bound only on this path, so pDialog and etDomain stay null when a stored
            // domain redirects.
            if (domainName.equals("")) {
                initialization();
            }else{
                Intent i = new Intent(getApplicationContext(), UserActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing removes this screen from the back stack, so pressing back in
                // UserActivity does not return here.
                finish();
            }
        } catch (Exception e){

        }
    }
    private void callSharePrefDomain(){

    }

    private void initialization(){
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        // The field and button are looked up by the ids etPassword and btnLogin in
        // activity_domain.
        etDomain = (EditText) findViewById(R.id.etPassword);
        btnDomain = (Button) findViewById(R.id.btnLogin);
        btnDomain.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
            checkDomain();
    }
    /**
     * When the field is empty or there is no connection, nothing happens and no message is shown.
     */
    private void checkDomain() {

        final String domain = etDomain.getText().toString();
        boolean isInternet = InternetHelperClass.haveInternet(this.getBaseContext());
        if (!domain.equals("") && isInternet) {
            checkLogin(domain);
        }
    }

    /**
     * Sends the domain as the single form field "domain".
     */
    private void checkLogin( final  String  domain){
        pDialog.setMessage("Please wait....");
        showDialog();
        String uri = AppConfig.companyName;
        StringRequest stringrequest = new StringRequest(Request.Method.POST,
                uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        hideDialog();
                        Log.d("Loginres", res);

                        RequestResponse response = ResponseReader.read(res,RequestResponse.class);
                        // Only status 1 counts as accepted; any other value shows the server's
                        // message.
                        if(response.status==1){
                            Intent i = new Intent(getApplicationContext(), UserActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                            // finish() only schedules the close, so these lines still run.
                            // commit() writes synchronously, so the next onCreate finds the domain
                            // and skips this screen.
                            sharedPreferences =  getSharedPreferences("domainName", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editDomainName = sharedPreferences.edit();
                            editDomainName.putString("domainName", domain);
                            editDomainName.commit();
                            Log.e("domainName",""+editDomainName);

                        }else{
                            showAlert(response.message);
                            hideDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyerror) {
                hideDialog();
                Log.e("problem","" + volleyerror);
                showAlert(""+volleyerror);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("domain",domain);
                return params;
            }

        };
        // Zero retries, so Volley sends each request once and reports a failure straight to the
        // error listener.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringrequest, "req_login");
    }

    private void showAlert(String message){
        AlertDialog alertDialog = new AlertDialog.Builder(DomainActivity.this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        // The listener is empty; the dialog's own button handling closes it.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }
    private void callLoginActivity(){

    }

    private void hideDialog() {
        // The isShowing guard makes repeated calls, like the two in the failure branch, do nothing
        // extra.
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }
}
