/*
 * Collects a mobile number, an amount and a prepaid or postpaid choice, confirms them in a PIN
 * dialog, and posts a recharge to the stored domain. The service id comes from the launching
 * intent's "KEY_SERVICEID" extra. The domain, token and device id are read from the "domainName"
 * preferences when sending. The send button runs checkForm(), which both validates the form and
 * sets rechargeType and operatorType. Only after it passes does the PIN dialog appear, and its
 * Send button calls sendFlexi(). The server's message is shown in an alert either way, and a
 * status of 1 also clears the form.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RechargeRequestResponse;
import com.solravik.itechtopup.app.model.UserMenu;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.MessageHelper;
import com.solravik.itechtopup.helper.ResponseReader;
import com.solravik.itechtopup.helper.Toaster;

import java.util.HashMap;
import java.util.Map;

public class FlexiloadActivity extends AppCompatActivity {

    private EditText mobileNumber, amount;
    String domainName = "";
    String deviceId = "";
    String token = "";
    String tokenDeviceID = "";
    private Button btSendFlxi;
    /**
     * Keeps a reference to the activity for the anonymous listeners, where this refers to the
     * listener instead.
     */
    final Context c = this;
    private RadioGroup selectType;
    private RadioButton prepaid, postpaid;
    private TextView tvTitle;
    private String operatorType;
    private CoordinatorLayout fCoordinatorLayout;
    private ProgressDialog pDialog;
    private SessionManager session;
    UserMenu userMenu;
    int myServiceID;
    SharedPreferences sharedPreferences;
    /**
     * Set by checkForm() to 1 for prepaid or 2 for postpaid, then sent as "type" in getParams().
     */
    int rechargeType;
    Toaster toaster;
    int operatorCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexiload);


        session = new SessionManager(getApplicationContext());
        fCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.fCoordinatorLayout);
        // The activity must be started with extras. getExtras() returns null without them and this
        // line throws; a bundle lacking the key yields 0.
        myServiceID = getIntent().getExtras().getInt("KEY_SERVICEID");

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        postpaid = (RadioButton) findViewById(R.id.postpaid);
        prepaid = (RadioButton) findViewById(R.id.prepaid);
        amount = (EditText) findViewById(R.id.etAmount);
        mobileNumber = (EditText) findViewById(R.id.mobileNumber);
        selectType = (RadioGroup) findViewById(R.id.selectType);
        tvTitle = (TextView) findViewById(R.id.dialogTitle);
        toaster = new Toaster(this);

        btSendFlxi = (Button) findViewById(R.id.btSendFlexiload);
        btSendFlxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForm();
                // The dialog opens only after validation passes, and its message relies on
                // operatorType, which checkForm() has just set.
                if(checkForm()){
                    LayoutInflater li = LayoutInflater.from(c);
                    // Inflated with no parent because the view becomes the dialog's content
                    // through setView.
                    View mView = li.inflate(R.layout.user_input_dialog_box, null);

                    final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);
                    AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);
                    alertDialogBuilderUserInput.setTitle("Confirm Pin Number");
                    alertDialogBuilderUserInput.setView(mView);
                    // Echoes the entered number, amount and type label so the user can check them
                    // before typing the PIN.
                    alertDialogBuilderUserInput.setMessage("Number:" + mobileNumber.getText() + "\n" + "Amount: " + amount.getText() + "\n" + "Type: " + operatorType);


                    alertDialogBuilderUserInput
                            .setCancelable(false)
                            .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogBox, int id) {
                                    // An empty PIN only shows a snackbar and sends nothing.
                                    if (userInputDialogEditText.getText().toString().equals("")) {
                                        MessageHelper.showSnackbarMessage(fCoordinatorLayout, "Please Input PIN.");
                                        return;
                                    }
                                    // The PIN is passed through to the request as "pincode".
                                    sendFlexi(userInputDialogEditText.getText().toString());

                                    dialogBox.dismiss();
                                }
                            })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogBox, int id) {
                                            dialogBox.cancel();
                                            MessageHelper.showSnackbarMessage(fCoordinatorLayout, "Send Cancel");
                                        }
                                    });
                    AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                    alertDialogAndroid.show();

                }
            }
        });

    }

    /**
     * The radio choice is read before validation, so the type fields are updated even when the
     * form fails. For example, with postpaid checked and the number empty, rechargeType becomes 2
     * and the method returns false.
     */
    private boolean checkForm() {
        boolean sForm = true;

        // Any state other than prepaid being checked counts as postpaid, including neither button
        // checked.
        if (prepaid.isChecked()) {
            rechargeType = 1;
            operatorType = prepaid.getText().toString();
        } else {
            rechargeType = 2;
            operatorType = postpaid.getText().toString();
        }
        // Only emptiness is checked; the number and amount are sent as typed.
        if (mobileNumber.getText().toString().isEmpty() || amount.getText().toString().isEmpty()) {
            sForm = false;
            MessageHelper.showSnackbarMessage(fCoordinatorLayout, "Please Input Number And Amount.");

        }
        return sForm;
    }

    // Clear all the previous entered data
    private void clearForm() {
        mobileNumber.setText("");
        amount.setText("");
        // Resets the type to the prepaid default after a successful recharge.
        prepaid.setChecked(true);
        postpaid.setChecked(false);
    }

    private void sendFlexi(final String pin) {
        // Reads the preferences at send time, so values saved after this screen opened are still
        // used. Missing keys fall back to the fields' current values.
        sharedPreferences = getSharedPreferences("domainName", Context.MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);

        pDialog.setMessage("Sending...");
        showDialog();
        String uri = "https://" + domainName + "/" + AppConfig.URL_DO_RECHARGE;
        Log.d("Uri:", uri);
        StringRequest stringrequest = new StringRequest(Request.Method.POST,
                uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("Uri Request:", s);
                        RechargeRequestResponse response = ResponseReader.read(s, RechargeRequestResponse.class);
                        showAlert(response.message);
                        // On any other status the form keeps its values, so the user can correct
                        // them and resend.
                        if (response.status == 1){
                            clearForm();
                        }
                        hideDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyerror) {
                MessageHelper.showSnackbarMessage(fCoordinatorLayout, "" + volleyerror);
                // Connectivity is checked only after a failure, to add an explicit alert when the
                // device is offline.
                boolean isInternet = InternetHelperClass.haveInternet(getBaseContext());
                if (!isInternet) {
                    showAlert("No Internet connection found !");
                }

                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the number and amount come
                // from the fields as they are then. The form is cleared only after a response, so
                // these values have not changed by that point.
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token+"");
                params.put("service",myServiceID + "");
                params.put("number", mobileNumber.getText().toString());
                params.put("amount", amount.getText().toString());
                params.put("type", rechargeType + "");
                params.put("pincode", pin + "");
                params.put("deviceid", deviceId);
                return params;
            }
        };
        // Zero retries, so Volley never posts the same recharge twice on its own.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringrequest, "send_flexi");
    }

    private void showAlert(String message) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(FlexiloadActivity.this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }

    /**
     * Dismisses only if showing, so it does nothing when no send is in progress.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();

    }

    private void showDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            // The toolbar's home (up) button closes this screen; every other item goes to the
            // default handling.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
