/*
 * The second login step: it asks for the password of the user name that UserActivity stored, posts
 * both with this device's id to the login path of the stored domain, and on status 1 keeps the token
 * and the device id where the later screens read them, then moves on to OTPActivity.
 */
package com.solravik.itechtopup.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.ResponseReader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Empty strings are the fallbacks handed to getString in onCreate, so a missing preference
     * leaves the field empty.
     */
    String domainName = "";
    String username = "";
    String deviceId = "";
    private EditText etPassword;
    private Button btnLogin;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // All sign-in state lives in one private preferences file named "domainName". domainName
        // and userName are read here; token and deviceID are written after a successful login.
        sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        username = sharedPreferences.getString("userName", username);
        // The id this device signed in with before, or a new one
        deviceId = sharedPreferences.getString("deviceID", UUID.randomUUID().toString());

        pDialog = new ProgressDialog(this);
        // Not cancellable, so the wait dialog stays up until hideDialog closes it.
        pDialog.setCancelable(false);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = etPassword.getText().toString();
        // Only an empty field is refused; a password made of spaces is sent as typed.
        if (password.equals("")) {
            showAlert("Please Input Password");
        } else if (InternetHelperClass.haveInternet(getBaseContext())) {
            login(password);
        } else {
            Toast.makeText(getBaseContext(), "No connection internet !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The password is final because the anonymous request reads it later in getParams, when Volley
     * builds the POST body. It is never kept in a field or a preference.
     */
    private void login(final String password) {
        pDialog.setMessage("Please wait....");
        showDialog();
        String uri = "https://" + domainName + "/" + AppConfig.URL_LOGIN;
        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        // Both listeners close the wait dialog first, so it never outlives the
                        // request, whatever the outcome.
                        hideDialog();
                        Log.d("Loginres", res);
                        // ResponseReader turns a body it can't parse, such as an HTML page, into
                        // status 0 with its UNREADABLE text. That text then reaches the alert
                        // below instead of an exception being thrown here.
                        RequestResponse response = ResponseReader.read(res, RequestResponse.class);
                        if (response.status == 1) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("token", response.token);
                            // The device id is saved only here. Until a login succeeds, each
                            // onCreate draws a new random id, so a later attempt from a new screen
                            // sends a different one.
                            editor.putString("deviceID", deviceId);
                            // commit writes synchronously, so the token and the id are stored
                            // before OTPActivity starts.
                            editor.commit();
                            new SessionManager(getApplicationContext()).setUserKey(response.token);
                            Intent intent = new Intent(getApplicationContext(), OTPActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Finishing removes this screen from the back stack, so Back from the
                            // code screen doesn't return to the password form.
                            finish();
                        } else {
                            showAlert(response.message);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyerror) {
                        hideDialog();
                        // The alert shows the VolleyError's string form: its class name plus any
                        // message.
                        showAlert("" + volleyerror);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                params.put("deviceid", deviceId);
                return params;
            }
        };
        // With zero retries, a failed login goes straight to the error listener instead of the
        // POST being sent again.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        // AppController sets the "req_login" tag on the request before adding it to the shared
        // queue.
        AppController.getInstance().addToRequestQueue(stringrequest, "req_login");
    }

    private void showAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        // The OK button has no action of its own; tapping it only closes the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Both helpers check isShowing first, so calling them twice, or hiding a dialog that was never
     * shown, does nothing.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
}
