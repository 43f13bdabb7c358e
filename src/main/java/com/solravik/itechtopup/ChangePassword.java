/*
 * Lets the user change their account password. A button click runs checkForm, and only a filled
 * and matching form goes on to changePassword. That method reads the domain, token and device id
 * from the "domainName" shared preferences, shows a progress dialog and queues a Volley POST. The
 * spinner stays up until the reply or error callback hides it. The reply is parsed into a
 * PasswordChangeResponse, its message is shown in an alert and the form is cleared; a network
 * error shows a fixed message and keeps what was typed.
 */
package com.solravik.itechtopup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.PasswordChangeResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.ResponseReader;
import com.solravik.itechtopup.helper.Toaster;

import java.util.HashMap;
import java.util.Map;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences sharedPreferences;
    private EditText etCurrentPass, etNewPass, etConfimPass;
    private Button btnChangePass;
    private ProgressDialog pDialog;
    private SessionManager session;
    /**
     * Fallbacks for the preference lookups in changePassword. After one request they hold the last
     * values read, so a key missing later falls back to that value rather than to an empty string.
     */
    String deviceId = "", domainName = "", token = "";
    Toaster toaster;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        toaster =  new Toaster(ChangePassword.this);


        session = new SessionManager(this);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Not cancelable, so back presses and outside touches cannot close the spinner while a
        // request is in flight; only hideDialog closes it.
        pDialog.setCancelable(false);

        etCurrentPass = (EditText) findViewById(R.id.etCurrentPass);
        etNewPass = (EditText) findViewById(R.id.etNewPass);
        etConfimPass = (EditText) findViewById(R.id.etConfimPass);
        btnChangePass = (Button) findViewById(R.id.btChangePassword);
        btnChangePass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A failed check has already shown its alert inside checkForm, so nothing is sent.
        if (checkForm()) {
            changePassword();
        }
    }

    /**
     * Asks Yes or No before sending. Yes goes straight to changePassword without running
     * checkForm; No only closes the dialog.
     */
    public void confirmationForChangePassword() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Are You Sure ?");
        alert.setMessage("Do you want to change your current password.");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                changePassword();

                dialog.dismiss();

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    private void changePassword() {

        // Settings are read again on every call, so a token or domain saved since the last attempt
        // is picked up.
        sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);
        pDialog.setMessage("Changing Password....");
        showDialog();
        String  url= "https://" + domainName + "/" + AppConfig.URL_PASSWORD_CHNAGE;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The spinner is closed first. The server's message is then shown whatever the
                // status value, and the three fields are cleared after any parsed reply.
                hideDialog();

                PasswordChangeResponse reply = ResponseReader.read(response, PasswordChangeResponse.class);

                if (reply.status==1) {
                    showAlert(reply.message);
                }else{
                    showAlert(reply.message);

                }
                clearForm();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts arrive here as well; the fields are not cleared, so the user can press
                // the button again without retyping.
                hideDialog();
                Log.e("Password change Error", "Password change Error: " + error.getMessage());
                showAlert("Password change Error.Try Again!!!");

            }
        }) {

            // Volley calls this when it builds the form body, so the three field texts are read at
            // send time. The token and device id come from the fields set at the top of
            // changePassword.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params to  url
                Map<String, String> params = new HashMap<String, String>();
                params.put("token",token );
                params.put("deviceid", deviceId);
                params.put("oldpass", etCurrentPass.getText().toString());
                params.put("newpass", etNewPass.getText().toString());
                params.put("cnewpass", etConfimPass.getText().toString());

                return params;
            }

        };
        // 1500 ms timeout with zero retries: a reply slower than about 1.5 s goes to the error
        // listener, and the request is not sent again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(1500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "password_change");
    }

    /**
     * A new dialog is built on each call. OK has no action of its own because pressing an
     * AlertDialog button already dismisses it.
     */
    private void showAlert(String s) {
        AlertDialog alertDialog = new AlertDialog.Builder(ChangePassword.this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(s);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * The empty check runs before the match check, so each click shows at most one alert. The
     * match is exact: "abc" and "abc " differ and fail.
     */
    private boolean checkForm() {
        boolean status = false;
        if (etCurrentPass.getText().toString().isEmpty() || etNewPass.getText().toString().isEmpty() || etConfimPass.getText().toString().isEmpty()) {
            showAlert("Fill all information!!!");
        } else {
            if (!etNewPass.getText().toString().equals(etConfimPass.getText().toString())) {
                showAlert("Password not matched!!!");
            } else {
                status = true;
            }
        }
        return status;
    }

    private void clearForm() {
        etConfimPass.setText("");
        etNewPass.setText("");
        etCurrentPass.setText("");
    }

    /**
     * Each guard stops dismiss or show from running on a dialog that is already in that state.
     */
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
        // Only the action bar Up/Home item is handled, and it just closes this screen; other items
        // go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
