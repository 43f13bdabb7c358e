/*
 * Screen for sending an international mobile top-up: it loads a country list from the server, then
 * that country's operators once a country is picked, and finally posts a recharge request. The
 * host comes from the "domainName" preferences entry read in onCreate, and every URL here is built
 * on it. A send click runs checkForm, which both validates the form and stores the chosen country
 * id, operator id and recharge type in fields. The PIN dialog then calls sendGBFlexi, which builds
 * its query string from those fields. Country and operator names sit in lists kept parallel to id
 * lists and indexed by spinner position.
 */
package com.solravik.itechtopup.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.RechargeRequestResponse;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.InternetHelperClass;
import com.solravik.itechtopup.helper.MessageHelper;
import com.solravik.itechtopup.helper.ResponseReader;
import com.solravik.itechtopup.model.Country;
import com.solravik.itechtopup.utility.MenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalTopUp extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    /**
     * The activity itself, used in onClick to inflate and build the PIN dialog.
     */
    final Context context = this;
    private EditText etGbNumber, etGbAmount;
    private CoordinatorLayout GBCoordinatorLayout;
    private SessionManager session;
    private ProgressDialog pDialog;
    private RadioButton prepaid, postpaid;
    /**
     * Country names for spinnerCountry, with a "Choose Country" placeholder at index 0 that
     * matches the placeholder Country at index 0 of mCountryArrayList.
     */
    private ArrayList<String> countrys;
    /**
     * Operator names shown in spinnerOperator; operatorIds holds the id at the same index, and
     * getOperator refills both lists together.
     */
    private ArrayList<String> operators;
    private ArrayList<String> operatorIds = new ArrayList<>();
    private ArrayAdapter<String> countryAdapter;
    private ArrayAdapter<String> operatorAdapter;
    private Button btGlobalTopup;
    /**
     * Label of the checked radio button, shown as the type in the confirmation message.
     */
    private String operatorType;
    /**
     * operatorTypeId, opName, rechargeType, countryType and opId are filled by checkForm;
     * sendGBFlexi reads rechargeType, countryType and opId into the request URI.
     */
    String operatorTypeId;
    String opName;
    int rechargeType;
    String countryType;
    String opId;
    private Spinner spinnerCountry;
    private Spinner spinnerOperator;
    /**
     * Sent as the service parameter of the recharge request.
     */
    int myServiceID = MenuList.GlobalFlxi;
    private ArrayList<Country> mCountryArrayList = new ArrayList<>();
    String domainName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_top_up);
        session = new SessionManager(getApplicationContext());
        // Falls back to an empty host when no value has been saved.
        domainName = getSharedPreferences("domainName", MODE_PRIVATE).getString("domainName", domainName);

        etGbNumber = (EditText) findViewById(R.id.GBmobileNumber);
        etGbAmount = (EditText) findViewById(R.id.GBAmount);
        GBCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.gBCoordinatorLayout);
        prepaid = (RadioButton) findViewById(R.id.prepaid);
        postpaid = (RadioButton) findViewById(R.id.postpaid);


        pDialog = new ProgressDialog(this);
        // Not cancellable, so only hideDialog closes it once a request finishes.
        pDialog.setCancelable(false);

        countrys = new ArrayList<>();
        operators = new ArrayList<>();

        spinnerCountry = (Spinner) findViewById(R.id.spinnerCountry);
        spinnerOperator = (Spinner) findViewById(R.id.spinnerMobileOperator);
        btGlobalTopup = (Button) findViewById(R.id.btGlobalTopupSend);
        btGlobalTopup.setOnClickListener(this);
        spinnerCountry.setOnItemSelectedListener(this);
        spinnerOperator.setOnItemSelectedListener(this);

        // Countries load as soon as the screen is created; operators wait for a country selection.
        getData();

    }

    private void getData() {
        String urlCountry = "https://" + domainName + "/" + AppConfig.URL_GLOBAL_COUNTRY;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(com.android.volley.Request.Method.GET, urlCountry, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The placeholder goes into both lists before the loop so that spinner position i
                // maps to mCountryArrayList.get(i); onItemSelected relies on this and ignores
                // position 0.
                countrys.add("Choose Country");
                mCountryArrayList.add(new Country("0", "defult", "yy"));
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String countryid = jsonObject.getString("countryid");
                        String country = jsonObject.getString("country");
                        String status = jsonObject.getString("status");
                        // Both adds happen only after all three fields parse, so an entry that
                        // throws is skipped in both lists and indexes stay aligned. E.g. three
                        // countries where the second lacks "status" give the spinner [Choose
                        // Country, first, third] and the matching Country objects.
                        countrys.add(country);
                        mCountryArrayList.add(new Country(countryid, country, status));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                countryAdapter = new ArrayAdapter<String>(GlobalTopUp.this.getApplicationContext(), android.R.layout.simple_dropdown_item_1line, countrys);
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerCountry.setAdapter(countryAdapter);
                countryAdapter.notifyDataSetChanged();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error text is shown first; the connectivity check adds a second snackbar
                // only when the device is offline.
                MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "" + error);
                if (!InternetHelperClass.haveInternet(getBaseContext())) {
                    MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "No Internet connection found !");
                }
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest, "jsonArrayRequest1111");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * The country id is appended directly to URL_GLOBAL_Operator. The lists are cleared inside
     * onResponse, so the previous country's operators stay selectable until the new list arrives,
     * and stay as they are if the request fails.
     */
    private void getOperator(String coutryID) {
        String urlOperator = "https://" + domainName + "/" + AppConfig.URL_GLOBAL_Operator + coutryID;
        JsonArrayRequest operator = new JsonArrayRequest(com.android.volley.Request.Method.GET, urlOperator, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                operators.clear();
                operatorIds.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String opid = jsonObject.getString("opid");
                        String oparetorName = jsonObject.getString("oparetor");
                        // Read only for its effect: an entry with no "status" throws and is
                        // skipped, just like one missing its id or name.
                        jsonObject.getString("status");
                        operators.add(oparetorName);
                        // Added after the name, at the same index, so checkForm can look up the id
                        // by the operator spinner's position.
                        operatorIds.add(opid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A new adapter is built on each response and replaces the old one on the spinner.
                operatorAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, operators);
                operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerOperator.setAdapter(operatorAdapter);
                operatorAdapter.notifyDataSetChanged();

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(operator, "jsonArrayRequestOperator");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // Only the country spinner is handled; the operator choice is read later by checkForm from
        // the spinner's position.
        switch (parent.getId()) {
            case R.id.spinnerCountry:
                // Position 0 is the "Choose Country" placeholder, so choosing it neither fetches
                // nor clears operators.
                if (i != 0) {
                    String coutryID = mCountryArrayList.get(i).getCoutryID();
                    getOperator(coutryID);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        checkForm();
        // checkForm must return true before the dialog is built, because it sets operatorType for
        // the message and countryType, opId and rechargeType for sendGBFlexi.
        if (checkForm()) {
            LayoutInflater li = LayoutInflater.from(context);
            View mView = li.inflate(R.layout.user_input_dialog_box, null);
            final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
            alertDialogBuilderUserInput.setTitle("Confirm Pin Number");
            alertDialogBuilderUserInput.setView(mView);
            alertDialogBuilderUserInput.setMessage("Country: " + spinnerCountry.getSelectedItem() + "\nOperator: " + spinnerOperator.getSelectedItem() + "\nNumber: " + etGbNumber.getText() + "\nAmount: " + etGbAmount.getText() + "\nType: " + this.operatorType);
            alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("Send", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogBox, int id) {
                    // An empty PIN shows a snackbar and returns without sending anything.
                    if (userInputDialogEditText.getText().toString().equals("")){
                        MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "Please Input PIN.");
                        return;
                    }
                    // The PIN is passed on to travel only in the POST body built in getParams.
                    sendGBFlexi(userInputDialogEditText.getText().toString());
                    dialogBox.dismiss();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogBox, int id) {
                    dialogBox.cancel();
                    MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "Send Cancel");
                }
            });

            AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
            alertDialogAndroid.show();
        }
    }

    private void sendGBFlexi(String pin) {
        pDialog.setMessage("Sending...");
        showDialog();
        // Example: prepaid checked, country id "5" and operator id "12" end the URI with
        // "&type=1&country=5&opid=12". Number and amount are trimmed here.
        String uri = "https://" + domainName + "/" + AppConfig.URL_DO_RECHARGE + "?service=" + myServiceID + "&number=" + etGbNumber.getText().toString().trim() + "&amount=" + etGbAmount.getText().toString().trim() + "&type=" + this.rechargeType + "&country=" + this.countryType + "&opid=" + this.opId;
        // The token and pin go in the body, not the uri
        Log.d("Uri:", AppConfig.URL_DO_RECHARGE);
        StringRequest stringrequest = new StringRequest(com.android.volley.Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Uri Request:", response);
                // The server message is shown whatever the status. Only status 1 clears the form,
                // so any other result keeps the input in place for another try.
                RechargeRequestResponse rechargeRequestResponse = ResponseReader.read(response, RechargeRequestResponse.class);
                MessageHelper.showSnackbarMessage(GBCoordinatorLayout, rechargeRequestResponse.msg);
                if (rechargeRequestResponse.status == 1) {
                    clearForm();
                }
                // Both listeners call hideDialog, since the progress dialog cannot be dismissed by
                // the user.
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "" + error);
                if (!InternetHelperClass.haveInternet(getBaseContext())) {
                    MessageHelper.showSnackbarMessage(GBCoordinatorLayout, "No Internet connection found !");
                }
                hideDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The session token and the PIN go as form fields of the POST.
                params.put("token", session.getUserKey());
                params.put("pincode", pin);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringrequest, "send_flexi");
    }

    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void clearForm() {
        etGbNumber.setText("");
        etGbAmount.setText("");
        // Resets the type to prepaid; the country and operator selections are left as they are.
        prepaid.setChecked(true);
        postpaid.setChecked(false);
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns false when no operator is selectable or number or amount is empty. As a side effect
     * it records the selected ids and type for the confirmation dialog and sendGBFlexi.
     */
    private boolean checkForm() {

        boolean isValid = true;

        // Operators load once a country is chosen
        if (spinnerOperator.getSelectedItem() == null) {
            // A null selection means the operator spinner has no rows: either no country has been
            // chosen yet or the operator list came back empty.
            MessageHelper.showSnackbarMessage(this.GBCoordinatorLayout, "Please Choose Country And Operator.");
            return false;
        }

        // Both branches read the same values: the Country at the spinner's position gives
        // countryType, and the shown name is stored in operatorTypeId.
        if (spinnerCountry.isEnabled()) {
            countryType = mCountryArrayList.get(spinnerCountry.getSelectedItemPosition()).getCoutryID();
            this.operatorTypeId = spinnerCountry.getSelectedItem().toString();
        } else {
            countryType = mCountryArrayList.get(spinnerCountry.getSelectedItemPosition()).getCoutryID();
            this.operatorTypeId = spinnerCountry.getSelectedItem().toString();
        }

        // The id is taken from operatorIds at the same position as the selected name.
        if (spinnerOperator.isEnabled()) {
            opId = operatorIds.get(spinnerOperator.getSelectedItemPosition());
            opName = spinnerOperator.getSelectedItem().toString();
        } else {
            opId = operatorIds.get(spinnerOperator.getSelectedItemPosition());
            opName = spinnerOperator.getSelectedItem().toString();
        }

        // rechargeType is 1 when prepaid is checked and 2 otherwise.
        if (prepaid.isChecked()) {
            rechargeType = 1;
            operatorType = prepaid.getText().toString();
        } else {
            rechargeType = 2;
            operatorType = postpaid.getText().toString();
        }

        // Number and amount are only checked for emptiness here; the id and type fields above are
        // already set even when this check fails.
        if ((this.etGbNumber.getText().toString().isEmpty()) || this.etGbAmount.getText().toString().isEmpty()) {
            isValid = false;
            MessageHelper.showSnackbarMessage(this.GBCoordinatorLayout, "Please Input Number And Amount.");
        }
        return isValid;

    }
}
