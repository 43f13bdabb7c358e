/*
 * Shows the user's recharge history. onCreate calls loadHistory, which posts the saved token and
 * device id to the history endpoint on the saved host. The returned JSON array becomes History
 * rows sorted by previous balance, which go to a CustomAdapterHistory on the list view. A blocking
 * progress dialog covers the request, and errors appear in a simple alert. The toolbar search view
 * passes typed text to the adapter's filter, and an empty query restores the full list through
 * resetData.
 */
package com.solravik.itechtopup.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.adapter.CustomAdapterHistory;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.Toaster;
import com.solravik.itechtopup.app.model.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private CoordinatorLayout hCoordinatorLayout;
    Toaster toaster;
    public static final String TAG = HistoryActivity.class.getName();
    private ProgressDialog pDialog;
    private SessionManager session;
    String domainName = "", deviceId = "", token = "";
    ListView androidListView;
    /**
     * Rows parsed from the server, reordered in place by the sort; the adapter is built over this
     * list.
     */
    List<History> historyArrayList = new ArrayList<>();
    List<History> historyFilterArrayList = new ArrayList<>();

    CustomAdapterHistory mCustomAdapterHistory;
    private ListView mListView;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        hCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.hCoordinatorLayout);
        toaster = new Toaster(this);
        session = new SessionManager(this);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);


        // The list that receives the adapter once the history has loaded.
        androidListView = (ListView) findViewById(R.id.custom_listview_history);
        loadHistory();


    }

    private void loadHistory() {

        // Host, token and device id are read from the same "domainName" preferences file; a
        // missing key keeps the empty-string default.
        sharedPreferences = getApplicationContext().getSharedPreferences("domainName", MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token = sharedPreferences.getString("token", token);
        deviceId = sharedPreferences.getString("deviceID", deviceId);
        pDialog.setMessage("Loading...");
        showDialog();

        final String uri = "https://" + domainName + "/" + AppConfig.URL_HISTORY;

        StringRequest stringrequest = new StringRequest(Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("onResponse", "" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every field is required: a missing key throws JSONException, which
                        // leaves the loop before the adapter is set, so no rows are listed and the
                        // exception text appears in an alert.
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        String number = item.getString("number");

                        String balance = item.getString("balance");
                        String cost = item.getString("cost");
                        String prebalance = item.getString("prebalance");
                        String serviceName = item.getString("serviceName");
                        String type = item.getString("type");
                        String status = item.getString("status");
                        String trxID = item.getString("trxID");
                        String time = item.getString("time");
                        // Two constructor arguments are passed as empty strings; the rest come
                        // from the JSON keys read above.
                        History history = new History(prebalance, balance, time, "", status, trxID, "", number, type, cost, serviceName);
                        historyArrayList.add(history);
                    }
                    // An empty array still reaches the adapter step below, so the list is set,
                    // just with no rows.
                    if (historyArrayList.size() == 0) {
                        showAlert(" Ops No History found!!");
                    }
                    // Ascending by previous balance; one that is not a number sorts last
                    Collections.sort(historyArrayList, new Comparator<History>() {
                        @Override
                        public int compare(History o1, History o2) {
                            // Example: prebalances "10", "abc" and "2.5" sort as 2.5, 10, then
                            // "abc", whose NaN Double.compare ranks above every number.
                            return Double.compare(prebalanceOf(o1), prebalanceOf(o2));
                        }
                    });
                    mCustomAdapterHistory = new CustomAdapterHistory(getApplicationContext(), historyArrayList);
                    androidListView.setAdapter(mCustomAdapterHistory);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showAlert(e1 + "");
                }

                // Reached after both a successful parse and a JSONException, so the progress
                // dialog closes either way.
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyerror) {

                // The progress dialog is closed before the alert so the two are not stacked.
                hideDialog();
                showAlert(volleyerror + "");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Both values are sent as form fields in the POST body.
                params.put("token", token + "");
                params.put("deviceid", deviceId);
                return params;
            }
        };

        // No timeout and no retries
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(stringrequest, "flexi_history");
    }

    /**
     * Gives NaN for a balance that is not a number, so the comparator gets a value instead of an
     * exception.
     */
    private static double prebalanceOf(History history) {
        try {
            return Double.parseDouble(history.getPrebalance());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private void showDialog() {
        // Checking isShowing keeps repeated calls from stacking dialogs; hideDialog mirrors this.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_history, menu);
        // The search view is the action view of the action_search menu item.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.search));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e(TAG, "onQueryTextSubmit: ");
        // Returning false lets the search view carry out its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Log.e(TAG, "onQueryTextChange: ");
        // Nothing to filter until the history has loaded
        if (mCustomAdapterHistory == null) {
            return false;
        }
        // An empty query restores the unfiltered rows via resetData; any other text goes to the
        // adapter's Filter, which filters on a worker thread and publishes its results later.
        if (newText.equals("")) {
            mCustomAdapterHistory.resetData();
            mCustomAdapterHistory.notifyDataSetChanged();
        } else {
            mCustomAdapterHistory.getFilter().filter(newText);
            //for notify change
            mCustomAdapterHistory.notifyDataSetChanged();
        }
        // False lets the search view keep its default handling of text changes.
        return false;
    }

    private void showAlert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(HistoryActivity.this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage(message);
        // The OK listener is empty; pressing the button simply closes the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }
}
