/*
 * Sends a SureCash transfer. The user enters a number and an amount, picks personal or agent, and
 * confirms with a PIN; the app then posts these to the recharge endpoint of the stored domain.
 * onCreate reads the service id from the starting intent, which must carry extras: without any,
 * getExtras returns null and onCreate throws. onClick validates through checkForm, which also sets
 * operatorType and rechargeType. The PIN dialog then calls sendSureCash, which reads the domain,
 * token and device id from shared preferences and queues a Volley POST whose listeners show the
 * reply, clear the form once it is accepted and hide the progress dialog.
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

public class SureCashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * rechargeType is 1 for personal and 2 for agent, set by checkForm and sent as the type
     * parameter; myServiceID comes from the starting intent and is sent as service.
     */
    int rechargeType, myServiceID;
    /**
     * Label of the chosen radio button, used only in the confirmation message.
     */
    private String operatorType;
    private EditText etSureCashAmount, etSureCashNumber;
    private RadioButton sAgent, sPersonal;
    private Button btSureCash;
    private CoordinatorLayout sCoordinatorLayout;
    final Context c = this;
    /**
     * domainName, deviceId and token are passed as defaults to getString, so each keeps its
     * current value when the preference key is missing; sendSureCash reloads them on every send.
     */
    String domainName = "";
    private ProgressDialog pDialog;
    private SessionManager session;
    String deviceId = "";
    SharedPreferences sharedPreferences;
    String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_cash);
        sCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.sCoordinatorLayout);
        session = new SessionManager(getApplicationContext());
        // If the extras exist but lack this key, getInt returns 0 and that is sent as the service.
        myServiceID = getIntent().getExtras().getInt("KEY_SERVICEID_SURE_CASH");
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only
        // hideDialog closes it.
        pDialog.setCancelable(false);

        etSureCashNumber = (EditText) findViewById(R.id.etSureCashmobileNumber);
        etSureCashAmount = (EditText) findViewById(R.id.etSureCashAmount);
        sPersonal = (RadioButton) findViewById(R.id.sPersonal);
        sAgent = (RadioButton) findViewById(R.id.sAgent);

        btSureCash = (Button) findViewById(R.id.btSure_Cash_Send);
        btSureCash.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checkForm();
        // checkForm also sets operatorType and rechargeType from the radio buttons and shows a
        // snackbar when a field is empty, so the dialog text and the later request depend on it
        // having run.
        if (checkForm()) {
            View mView = LayoutInflater.from(c).inflate(R.layout.user_input_dialog_box, null);
            final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);
            alertDialogBuilderUserInput.setTitle("Confirm Pin Number");
            // The message repeats the number, amount and type so the user can check them before
            // entering the PIN.
            alertDialogBuilderUserInput.setView(mView);
            // set dialog message
            alertDialogBuilderUserInput.setMessage(
                    "Number:" + etSureCashNumber.getText()
                            + "\nAmount: " + etSureCashAmount.getText()
                            + "\nType: " + operatorType
            );

            alertDialogBuilderUserInput
                    .setCancelable(false)
                    .setPositiveButton("Send",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    if (userInputDialogEditText.getText().toString().equals("")) {
                                        MessageHelper.showSnackbarMessage(sCoordinatorLayout, "Please Input PIN.");
                                        return;
                                    }
                                    // Passes the typed PIN to sendSureCash and then dismisses the
                                    // dialog; the request runs asynchronously, so dismissal does
                                    // not wait for the reply.
                                    sendSureCash(userInputDialogEditText.getText().toString());
                                    dialogBox.dismiss();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    dialogBox.cancel();
                                    // Cancel leaves the form as entered and only shows a snackbar.
                                    MessageHelper.showSnackbarMessage(sCoordinatorLayout, "Send Cancel");
                                }
                            });
            // create alert dialog
            AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
            alertDialogAndroid.show();
        }
    }

    private void sendSureCash(final String pin) {
        // The preferences file named domainName holds the server domain, the session token and the
        // device id used below.
        sharedPreferences = getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);
        pDialog.setMessage("Sending...");
        // The progress dialog stays up until one of the two listeners calls hideDialog.
        showDialog();
        // The URL is https plus the stored domain plus AppConfig.URL_DO_RECHARGE, so it always
        // points at whichever domain was saved last.
        String uri = "https://" + domainName + "/" + AppConfig.URL_DO_RECHARGE;
        Log.d("Uri:", uri);
        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("Uri Request:", s);
                        RechargeRequestResponse response = ResponseReader.read(s, RechargeRequestResponse.class);
                        // The server message is shown for any status; only status 1 clears the
                        // form. The progress dialog is hidden either way.
                        showAlert(response.message);
                        if (response.status == 1) {
                            clearForm();
                        }
                        hideDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyerror) {
                        // The error is shown, and a second alert when no connection is detected;
                        // the form stays as entered.
                        showAlert("" + volleyerror);
                        if (!InternetHelperClass.haveInternet(getBaseContext())) {
                            showAlert("No Internet connection found !");
                        }
                        hideDialog();
                    }
                }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // Volley calls this while building the body, so number and amount are read from
                // the fields at that moment; token, service, type and pin are turned into strings
                // by concatenation, so a null token would be sent as the text null.
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", "" + token);
                params.put("service", "" + myServiceID);
                params.put("number", etSureCashNumber.getText().toString());
                params.put("amount", etSureCashAmount.getText().toString());
                params.put("type", ""+rechargeType);
                params.put("pincode", "" + pin);
                params.put("deviceid", deviceId);
                return params;
            }
        };
        // Queued on the app-wide request queue under the tag send_flexi.
        AppController.getInstance().addToRequestQueue(stringrequest, "send_flexi");
    }

    /**
     * The isShowing check means a second call while the dialog is already visible has no further
     * effect.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Likewise, calling this when the dialog is already hidden does nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Empties both inputs and resets the choice to personal, which the next checkForm maps back to
     * type 1.
     */
    private void clearForm() {
        etSureCashNumber.setText("");
        etSureCashAmount.setText("");
        sPersonal.setChecked(true);
        sAgent.setChecked(false);
    }

    private void showAlert(String message) {
        android.app.AlertDialog alertDialog=new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Validating form
     */
    private boolean checkForm() {
        boolean isValid = true;

        // Anything other than personal counts as agent, so one of the two types is always chosen,
        // even when neither button is checked.
        if (sPersonal.isChecked()) {
            operatorType = sPersonal.getText().toString();
            rechargeType = 1;
        } else {
            operatorType = sAgent.getText().toString();
            rechargeType = 2;
        }

        // Only emptiness is checked; any non-empty text passes, for example an amount of 0.
        if (etSureCashNumber.getText().toString().isEmpty() || etSureCashAmount.getText().toString().isEmpty()) {
            MessageHelper.showSnackbarMessage(sCoordinatorLayout, "Please Input Number And Amount.");
            isValid = false;
        }
        return isValid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen and returns true; other items go to the superclass.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
}
