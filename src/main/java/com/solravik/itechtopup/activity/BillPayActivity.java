/*
 * Lets the user pay a bill to a chosen provider after confirming with a PIN. onCreate reads the
 * saved domain name once, binds the account, title, area and amount fields, and fills the provider
 * spinner from a string-array resource. Tapping send opens a dialog that summarizes the entered
 * values and asks for the PIN. Its Send button calls sendBillpay, which posts to the bill-pay path
 * with the account details in the query string and the session token and PIN in the form body. A
 * reply with status 1 clears the form, and each reply message or error is shown as a snackbar.
 */
package com.solravik.itechtopup.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RechargeRequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.MessageHelper;
import com.solravik.itechtopup.helper.ResponseReader;

import java.util.HashMap;
import java.util.Map;

public class BillPayActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Spinner spinnerProvider;
    private Button btBillpay;
    private EditText etAccountNumber, etAccountTitle, etAccountArea, etAmount;
    private CoordinatorLayout bpCoordinatorLayout;

    /**
     * Holds the activity as a Context so the click listener can inflate views and build dialogs.
     * The listener is an anonymous class, where this refers to the listener rather than the
     * activity.
     */
    final Context c = this;

    private ProgressDialog pDialog;
    private SessionManager session;
    String domainName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_pay);
        session = new SessionManager(getApplicationContext());
        // Read once here and reused by every sendBillpay call; a missing preference keeps the
        // empty default.
        domainName = getSharedPreferences("domainName", MODE_PRIVATE).getString("domainName", domainName);

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        bpCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.bpCoordinatorLayout);
        etAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
        etAccountTitle = (EditText) findViewById(R.id.etAccountTitleBillpay);
        etAccountArea = (EditText) findViewById(R.id.etAreaBillpay);
        etAmount = (EditText) findViewById(R.id.etAmountBillpay);

        spinnerProvider = (Spinner) findViewById(R.id.spinnerProviderBillpay);
        spinnerProvider.setOnItemSelectedListener(this);

        // The provider names come from the Choose_items string array; the spinner's selected item
        // text is later sent as the provider value.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Choose_items, android.R.layout.select_dialog_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerProvider.setAdapter(adapter);

        btBillpay = (Button) findViewById(R.id.btBillpaySend);

        btBillpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                LayoutInflater li = LayoutInflater.from(c);
                View mView = li.inflate(R.layout.user_input_dialog_box, null);

                final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);

                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);


                // A fresh confirmation dialog is built on each tap, so the summary reflects the
                // field contents at that moment.
                alertDialogBuilderUserInput
                        .setTitle("Confirm Pin Number");
                alertDialogBuilderUserInput.setView(mView);
                alertDialogBuilderUserInput.setMessage("Provider: " + spinnerProvider.getSelectedItem() +
                        "\nAc Number: "+etAccountNumber.getText() +
                        "\nAc Title: "+etAccountTitle.getText() +
                        "\nAc Area: "+etAccountArea.getText() +
                        "\nAmount: "+ etAmount.getText());

                // The dialog is not cancelable, so Back and outside touches don't close it; only
                // Send or Cancel do. Cancel has an empty listener, so it just closes the dialog
                // and sends no request.
                alertDialogBuilderUserInput
                        .setCancelable(false)
                        .setPositiveButton("Send",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {

                                        // The PIN is passed as typed, with no empty check, and the
                                        // dialog is closed after the request is queued.
                                        sendBillpay(userInputDialogEditText.getText().toString());
                                        dialogBox.dismiss();
                                    }
                                })

                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {

                                    }
                                });

                // create an alert dialog
                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();

            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void sendBillpay(final String pin) {
        // The token and pin go in the body, not the url
        String uri = "https://" + domainName + "/" + AppConfig.BILL_PAY +
                "?receiver=" + Uri.encode(etAccountNumber.getText().toString().trim()) +
                "&ac_title=" + Uri.encode(etAccountTitle.getText().toString().trim()) +
                "&ac_area=" + Uri.encode(etAccountArea.getText().toString().trim()) +
                "&provider=" + Uri.encode(String.valueOf(spinnerProvider.getSelectedItem())) +
                "&amount=" + etAmount.getText().toString().trim();

        // Only the configured path is logged, not the full URL with the account details.
        Log.d("Uri:", AppConfig.BILL_PAY);

        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String res = response.toString();
                Log.d("Uri Request:", res);
                // ResponseReader maps the reply JSON onto RechargeRequestResponse. msg is shown
                // whatever the status, and only status 1 is treated as success.
                RechargeRequestResponse data = ResponseReader.read(res, RechargeRequestResponse.class);

                MessageHelper.showSnackbarMessage(bpCoordinatorLayout, data.msg);
                if (data.status == 1) {
                    clearForm();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The raw Volley error is shown first; when no connection is detected, a second,
                // clearer snackbar follows.
                MessageHelper.showSnackbarMessage(bpCoordinatorLayout, "" + error);
                if(!InternetHelperClass.haveInternet(getBaseContext())){
                    MessageHelper.showSnackbarMessage(bpCoordinatorLayout,"No Internet connection found !");
                }

                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", session.getUserKey());
                params.put("pincode", pin);
                return params;
            }
        };

        // The tag send_bill identifies this request in the shared request queue.
        AppController.getInstance().addToRequestQueue(stringrequest, "send_bill");
    }

    /**
     * Empties the four text fields; the provider selection is left as chosen.
     */
    private void clearForm() {

        etAccountNumber.setText("");
        etAccountTitle.setText("");
        etAccountArea.setText("");
        etAmount.setText("");
    }

    private void hideDialog() {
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

        // Up finishes the activity; other items go to the default handler.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
