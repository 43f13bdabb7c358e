/*
 * Handles the first login step: it asks for a user name, checks it with the server, and on success
 * stores it and moves on to PasswordActivity. onCreate first looks in the domainName preferences.
 * If a name is already stored, it goes straight to PasswordActivity and finishes without calling
 * initialization, so the button, text field and progress dialog are set up only on the path that
 * shows this screen. Check posts the name to the LOGIN_AUTH endpoint of the stored domain with no
 * retries, parses the reply into RequestResponse, and treats status 1 as accepted.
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
import com.solravik.itechtopup.app.model.RequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.ResponseReader;

import java.util.HashMap;
import java.util.Map;

public class UserActivity extends AppCompatActivity implements View.OnClickListener {
    String domainName = "";
    String username = "";
    private EditText etUserName;
    private Button btnNext;
    private ProgressDialog pDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        // Any exception in this block is swallowed; if one occurs before initialization completes,
        // the button is left without a listener.
        try {
            sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
            username = sharedPreferences.getString("userName", username);

            if (username.equals("")) {
                initialization();
            } else {
                Intent intent = new Intent(getApplicationContext(), PasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reached only when no user name is stored; it creates the non-cancelable progress dialog and
     * wires the button, whose click leads to checkUser.
     */
    private void initialization() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        btnNext = (Button) findViewById(R.id.btnLogin);
        // The user name is read from the view with id etPassword.
        etUserName = (EditText) findViewById(R.id.etPassword);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checkUser();
    }

    private void checkUser() {
        username = etUserName.getText().toString();
        // The connection check runs even for an empty name, but an empty name takes precedence: an
        // alert is shown and no request is made.
        boolean isInternet = InternetHelperClass.haveInternet(getBaseContext());
        if (username.equals("")) {
            showAlert("Please Input UserName And Password");
        //Internet Check
        } else if (isInternet) {
            Check(username);
        } else {
            Toast.makeText(getBaseContext(), "No connection internet !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameter username shadows the field, and it is the parameter that is both sent and
     * stored; domainName keeps its previous value when the preference is missing.
     */
    private void Check(final String username) {
        sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        //Progress dialog
        pDialog.setMessage("Please wait....");
        showDialog();
        String uri = "https://" + domainName + "/" + AppConfig.LOGIN_AUTH;
        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        //progress hide
                        hideDialog();
                        Log.d("Loginres", res);
                        RequestResponse response = ResponseReader.read(res, RequestResponse.class);
                        // On status 1 the next screen is started and this one finished, then the
                        // name is saved; commit writes it synchronously, so on the next launch
                        // onCreate finds it and skips this screen.
                        if (response.status == 1) {
                            Intent intent = new Intent(getApplicationContext(), PasswordActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                            sharedPreferences = getSharedPreferences("domainName", MODE_PRIVATE);
                            SharedPreferences.Editor user = sharedPreferences.edit();
                            user.putString("userName", username);
                            user.commit();
                            Log.e("domainName", "" + user);
                        } else {
                            // For any other status the server message is shown; the progress
                            // dialog was already hidden at the top, so this second call has no
                            // effect.
                            showAlert(response.message);
                            hideDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyerror) {
                        // The error object's text form is shown to the user as is.
                        hideDialog();
                        Log.e("problem", "");
                        showAlert("" + volleyerror);
                    }
                }
        ) {
            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                return params;
            }
        };
        // Zero retries means a failed send is reported once through the error listener instead of
        // being resent; the initial timeout is 0 ms and the backoff multiplier is 1.0.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringrequest, "req_login");
    }

    /**
     * Builds a platform AlertDialog titled Message; the OK listener is empty, so OK just closes
     * it.
     */
    private void showAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
     * pDialog is created only in initialization, so these helpers assume that path has run.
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
