/*
 * Lets the user change their PIN through the same steps as the password screen. A click runs
 * checkForm; if the form passes, changePin reads the domain, token and device id from the
 * "domainName" preferences and posts the current, new and confirmed PIN. It sends them under the
 * oldpass, newpass and cnewpass keys to the PIN change path. The reply is parsed as a
 * PasswordChangeResponse and its message shown. The requestSent flag ties the network step to
 * showAlert: once a request has gone out, OK on an alert closes the activity.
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

public class ChangePin extends AppCompatActivity implements View.OnClickListener {
    SharedPreferences sharedPreferences;
    private EditText etCurrentPin, etNewPin, etConfimPin;
    private Button btnChangePin;
    private ProgressDialog pDialog;
    private SessionManager session;
    /**
     * Fallbacks for the preference lookups in changePin; after a call they keep the last values
     * read.
     */
    String deviceId = "", domainName = "", token = "";
    Toaster toaster;
    // Once a change is sent, OK on its answer closes the screen; a form alert leaves it open
    boolean requestSent = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        toaster = new Toaster(this);

        session = new SessionManager(this);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        etCurrentPin = (EditText) findViewById(R.id.etCurrentPin);
        etNewPin = (EditText) findViewById(R.id.etNewPin);
        etConfimPin = (EditText) findViewById(R.id.etConfimPin);
        btnChangePin = (Button) findViewById(R.id.btnChangePin);
        btnChangePin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (checkForm()) {
            changePin();
        }
    }

    private void changePin() {

        sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);
        // Set before the request is queued and never reset. After it is set, OK closes the screen
        // on the success alert and on the error alert, and would also do so on a later form alert.
        requestSent = true;
        pDialog.setMessage("Changing Pin ...");
        showDialog();
        // The host is the stored domain, with the configured PIN path after it.
        String  url= "https://" + domainName + "/" + AppConfig.URL_PIN_CHANGE;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The spinner is closed before parsing. The server's message is shown whatever the
                // status, and the fields are cleared.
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
                // The alert shows the error object's string form rather than a fixed text. The
                // spinner is hidden after the alert is shown.
                Log.e("Pin change Error", "Pin change Error: " + error.getMessage());
                showAlert("" + error);
                hideDialog();
            }
        }) {

            // The PIN values go under the same oldpass, newpass and cnewpass keys that the
            // password screen uses.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting params to  url
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("deviceid", deviceId);
                params.put("oldpass", etCurrentPin.getText().toString());
                params.put("newpass", etNewPin.getText().toString());
                params.put("cnewpass", etConfimPin.getText().toString());

                return params;
            }

        };
        // 20000 ms timeout with no retries, so a slow server has up to about 20 s before the error
        // listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "pin_change");
    }
    private void showAlert(String s) {
        AlertDialog alertDialog = new AlertDialog.Builder(ChangePin.this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(s);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (requestSent) {
                    ChangePin.this.finish();
                }
            }
        });
        alertDialog.show();
    }
    private boolean checkForm() {
        boolean status = false;
        // Any empty field stops the check before the match test; the PINs must then match exactly,
        // character for character.
        if (etNewPin.getText().toString().isEmpty() || etCurrentPin.getText().toString().isEmpty() || etConfimPin.getText().toString().isEmpty()) {
            showAlert("Fill all information!!");
        } else {

            if (!etNewPin.getText().toString().equals(etConfimPin.getText().toString())) {
                showAlert("PIN do not matched!!!");
            } else {
                status = true;
            }
        }
        return status;
    }

    private void clearForm() {
        etConfimPin.setText("");
        etNewPin.setText("");
        etCurrentPin.setText("");
    }

    /**
     * The guards keep dismiss and show from acting on a dialog already in that state.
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
        // Up/Home closes the screen; other items fall through to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
