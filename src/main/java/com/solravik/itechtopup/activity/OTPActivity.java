/*
 * Verifies a one-time code the user enters and, on success, chains two more POST requests before
 * opening the home screen. check validates the input and connectivity, checkOTP sends the code,
 * checkBalance fetches the balance and checkPermission fetches the permission list. Each step
 * starts only from the previous step's success callback, so the order is fixed. The domain, token
 * and device id read from the "domainName" preferences in onCreate go with every request, and a
 * failure at any step stops the chain with an alert.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RequestResponse;
import com.solravik.itechtopup.app.model.UserInfo;
import com.solravik.itechtopup.app.model.UserPermission;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.ResponseReader;

import java.util.HashMap;
import java.util.Map;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog pDialog;
    private Button btnVerify;
    private EditText etOTP;
    public static String domainName = "";
    private String displayBalance;
    private SessionManager session;
    /**
     * Extra key MainActivity reads the balance from; it must stay equal to the "BALANCE" name used
     * there.
     */
    private static String KEY_BALANCE = "BALANCE";
    SharedPreferences sharedPreferences;
    String deviceId = "";
    String token = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // Widgets are set up before the preferences are read, which works because nothing reads
        // those values until the button is tapped.
        initialization();
        session = new SessionManager(getApplicationContext());
        sharedPreferences = getSharedPreferences("domainName", Context.MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token =sharedPreferences.getString("token", token);
        deviceId =sharedPreferences.getString("deviceID", deviceId);

    }

    private void initialization(){

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while the OTP request is pending; both
        // callbacks of that request hide it.
        pDialog.setCancelable(false);


        btnVerify = (Button)findViewById(R.id.btnVerify);
        etOTP = (EditText)findViewById(R.id.etOTP);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        check();
    }

    /**
     * Input that is empty after trimming only shows a prompt, with no network call; otherwise the
     * code is sent when InternetHelperClass reports a connection, and an alert is shown when it
     * does not.
     */
    private void check(){

        String otp= etOTP.getText().toString().trim();

        boolean isInternet  = InternetHelperClass.haveInternet(getBaseContext());

        if (otp.equals("")){
            showAlert("Enter OTP/PIN");
        }
        else if (isInternet==true) {
            checkOTP(otp);
        }
        else if (isInternet==false){
            showAlert("No connection internet !");
        }
    }

    /**
     * The progress dialog covers only this request; on status 1 the chain goes on to checkBalance,
     * which runs with no dialog, and any other status shows the server's message.
     */
    private void checkOTP(final String otp){

        pDialog.setMessage("Please wait....");
        showDialog();

        String uri = "https://" + domainName + "/" + AppConfig.URL_OTP;
        StringRequest stringrequest = new StringRequest(com.android.volley.Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                hideDialog();
                Log.d("Loginres", res);

                RequestResponse response = ResponseReader.read(res, RequestResponse.class);

                if (response.status == 1) {

                    checkBalance();

                }


                else {
                    showAlert(response.message);

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideDialog();
                Log.e("problem", "");
                 // The alert shows the Volley error's toString text.
                 showAlert(""+error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", token);
                params.put("deviceid", deviceId);
                // The code is sent as "otpcode" next to the same token and deviceid the other
                // steps use.
                params.put("otpcode", otp);

                return params;

            }
        };

        // no timeout, no retries
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                0,
                1.0f));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringrequest, "req_login");

    }


    /**
     * On status 1 the message is kept in displayBalance, to be handed to MainActivity later, and
     * the permission step starts; otherwise the server's message is shown and the chain stops.
     */
    private void checkBalance() {


        String uri = "https://" + domainName + "/" + AppConfig.URL_USERINFO;
        StringRequest stringrequest = new StringRequest(com.android.volley.Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                Log.d("Balance", res);

                UserInfo response = ResponseReader.read(res, UserInfo.class);

                if (response.status == 1) {
                    displayBalance =response.message;
                     checkPermission();

                }

                else
                {
                    showAlert(response.message);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("onErrorResponse", "" + error);
                 showAlert(""+error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("deviceid", deviceId);
                params.put("token", token);

                return params;

            }
        };

        // no timeout, no retries
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                0,
                1.0f));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringrequest, "req_main_login");


    }


    /**
     * Parses the response as an array of UserPermission. A non-empty array makes it store the raw
     * JSON in the session, which MainActivity builds its grid from. It then opens MainActivity
     * with the balance and the "userName" preference ("" if missing) and finishes, so back does
     * not return here. An empty array shows an alert instead.
     */
    private void checkPermission() {

        String uri = "https://" + domainName + "/" + AppConfig.URL_PERMISSION;
        StringRequest stringrequest = new StringRequest(com.android.volley.Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                Log.d("Permission", res);


                UserPermission permissions[] = ResponseReader.read(res, UserPermission[].class);


                if (permissions.length > 0) {

                    session.setUserPermission(res);


                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra(KEY_BALANCE,displayBalance);
                    intent.putExtra("USERNAME", sharedPreferences.getString("userName", ""));
                    startActivity(intent);
                    finish();

                }

                else
                {

                    showAlert("No Permission!!");

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                 showAlert(""+error);

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", token);
                params.put("deviceid", deviceId);


                return params;

            }
        };

        // no timeout, no retries
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                0,
                1.0f));


        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringrequest, "permission");

    }

    private void hideDialog() {
        // Guarded so a call while the dialog is already hidden does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        // Guarded so a second call while the dialog is showing does nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The OK listener is empty because the dialog closes on a button tap by default, so the button
     * only acknowledges the message.
     */
    private void showAlert(String message){
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

}
