/*
 * Sends a bKash cash-in or cash-out request for the number and amount the user enters, after PIN
 * confirmation. onCreate takes the service ID from the launching intent and binds the fields and
 * two radio buttons. onClick validates the form with checkForm, which also sets the numeric type
 * and its label, then opens a PIN dialog. Its Send button calls sendBkash, which reads the domain,
 * token and device ID from preferences, shows a progress dialog and posts the form to the recharge
 * path. Replies and errors are shown in alert dialogs, and a reply with status 1 resets the form.
 */
package com.solravik.itechtopup.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RechargeRequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.MessageHelper;
import com.solravik.itechtopup.helper.ResponseReader;
import com.solravik.itechtopup.helper.Toaster;

import java.util.HashMap;
import java.util.Map;

public class BkashActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btBkashSend;
    private EditText etBkashNumber, etBkashAmount;
    private CoordinatorLayout bCoordinatorLayout;
    private String m_Text = "";
    final Context c = this;

    /**
     * These are filled from preferences in sendBkash and stay empty until the first send.
     */
    String domainName = "";
    String deviceId = "";
    String token = "";

    private GoogleApiClient mClient;
    RadioButton rgCashIn, rgCashOut;
    private String operatorType;
    Toaster toaster;
    private ProgressDialog pDialog;
    int myServiceID;
    private SessionManager session;
    SharedPreferences sharedPreferences;

    /**
     * 1 for cash in and 2 otherwise; set by checkForm and sent as the type parameter.
     */
    int rechargeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkash);
        bCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.bCoordinatorLayout);

        session = new SessionManager(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null without them and
        // this line would throw. A missing key yields 0.
        myServiceID = bundle.getInt("KEY_SERVICED_ID_BKASH");

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        toaster = new Toaster(this);

        etBkashNumber = (EditText) findViewById(R.id.bkahNumber);
        etBkashAmount = (EditText) findViewById(R.id.bkashAmount);
        rgCashIn = (RadioButton) findViewById(R.id.cash_in);
        rgCashOut = (RadioButton) findViewById(R.id.cash_out);

        btBkashSend = (Button) findViewById(R.id.btBkashSend);

        btBkashSend.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {


        checkForm();

        // The dialog opens only when both fields are filled. checkForm has already set
        // rechargeType and operatorType, which the summary and the request both use.
        if (checkForm() == true) {

            LayoutInflater li = LayoutInflater.from(c);
            View mView = li.inflate(R.layout.user_input_dialog_box, null);

            final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);


            alertDialogBuilderUserInput
                    .setTitle("Confirm Pin Number");
            alertDialogBuilderUserInput.setView(mView);
            alertDialogBuilderUserInput.setMessage("Number:" + etBkashNumber.getText() +
                    "\nAmount: " + etBkashAmount.getText() +
                    "\nType: " + operatorType);

            alertDialogBuilderUserInput
                    .setCancelable(false)

                    .setPositiveButton("Send",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    // An empty PIN is rejected with a snackbar, and no request is
                                    // queued.
                                    if (userInputDialogEditText.getText().toString().equals("")) {
                                        MessageHelper.showSnackbarMessage(bCoordinatorLayout, "Please Input PIN.");
                                        return;
                                    }

                                    sendBkash(userInputDialogEditText.getText().toString());
                                    dialogBox.dismiss();
                                }
                            })

                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                // Cancel closes the dialog and confirms with a snackbar; nothing
                                // is sent.
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                    MessageHelper.showSnackbarMessage(bCoordinatorLayout, "Send Cancel");
                                }
                            });

            // create an alert dialog
            AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
            alertDialogAndroid.show();

        }

    }


    /**
     * Returns false and shows a snackbar when the number or amount is empty; it always refreshes
     * the type first.
     */
    private boolean checkForm() {

        boolean valid = true;

        // The type depends only on the cash-in button. If it is unchecked the request is cash-out,
        // even when neither button is checked: both unchecked gives rechargeType 2 with the
        // cash-out label.
        if(rgCashIn.isChecked()){
            rechargeType = 1;
            operatorType = rgCashIn.getText().toString();
        }
        else{
            rechargeType = 2;
            operatorType = rgCashOut.getText().toString();
        }

        // Emptiness is tested without trimming, so a number made of a single space passes this
        // check.
        if (etBkashNumber.getText().toString().isEmpty() || etBkashAmount.getText().toString().isEmpty()) {

            MessageHelper.showSnackbarMessage(bCoordinatorLayout, "Please Input Number And Amount.");
            valid = false;
        }


        return valid;
    }

    private void sendBkash(String pin) {

        // The domainName preferences file also stores the token and device ID. Each send rereads
        // them, using the previous field values as defaults.
        sharedPreferences = getSharedPreferences("domainName", MODE_PRIVATE);

        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);

        // The progress dialog stays up until one of the two callbacks hides it.
        pDialog.setMessage("Sending...");
        showDialog();

        String uri = "https://"+domainName +"/"+ AppConfig.URL_DO_RECHARGE;
        Log.d("Uri:", uri);

        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String res = response.toString();
                Log.d("Uri Request:", res);

                RechargeRequestResponse data = ResponseReader.read(res, RechargeRequestResponse.class);

                // The reply's message text is shown in an alert whatever the status; only status 1
                // clears the form.
                showAlert(data.message);

                if (data.status == 1) {
                    clearForm();
                }


                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error text, then a second alert on top of it if no connection is
                // detected.
                showAlert("" + error);
                if (!InternetHelperClass.haveInternet(getBaseContext())) {
                    showAlert("No Internet connection found !");
                }
                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Prefixing with an empty string turns the int service ID and type into text. The
                // number and amount are sent untrimmed, as typed.
                params.put("token", "" + token);
                params.put("service", "" + myServiceID);
                params.put("number", etBkashNumber.getText().toString());
                params.put("amount", etBkashAmount.getText().toString());
                params.put("type", "" + rechargeType);
                params.put("pincode", "" + pin);
                params.put("deviceid", deviceId);
                return params;
            }
        };
        // The policy allows zero retries, so a failed or timed-out attempt is reported through the
        // error callback rather than sent again.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged send_flexi in the shared queue.
        AppController.getInstance().addToRequestQueue(stringrequest, "send_flexi");
    }

    /**
     * Each call creates a new dialog titled Message; its OK button only closes it.
     */
    private void showAlert(String message) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Besides emptying the fields, this sets the type back to cash in.
     */
    private void clearForm() {

        etBkashNumber.setText("");
        etBkashAmount.setText("");

        rgCashIn.setChecked(true);
        rgCashOut.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up finishes the activity; other items use the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
