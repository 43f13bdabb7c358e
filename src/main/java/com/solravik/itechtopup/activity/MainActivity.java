/*
 * Builds the home screen: a grid of service tiles and a navigation drawer, each opening the screen
 * for one service. onCreate reads the domain, token and device id from the "domainName"
 * preferences file. It turns the session's permission list into tiles for the four payment
 * services it recognises, appends six fixed tiles, and shows the user name and balance passed in
 * the launching intent. Each onResume posts a user-info request to refresh the balance text and
 * applies the saved language. Grid clicks and drawer clicks both map an id to an activity, passing
 * the service id as an extra for the payment services.
 */
package com.solravik.itechtopup.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solravik.itechtopup.CustomGrid;
import com.solravik.itechtopup.PaymentHistory;
import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.AppController;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.UserInfo;
import com.solravik.itechtopup.app.model.UserPermission;
import com.solravik.itechtopup.config.AppConfig;
import com.solravik.itechtopup.helper.ResponseReader;
import com.solravik.itechtopup.reseller.AddResellerActivity;
import com.solravik.itechtopup.utility.MenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = MainActivity.class.getName();
    /**
     * Extra keys under which the chosen service id is passed to each payment activity; the
     * receiving activity has to read the same key name to find the id.
     */
    private static String KEY_SERVICEID_FLEXI = "KEY_SERVICEID";
    private static String KEY_SERVICED_ID_BKASH = "KEY_SERVICED_ID_BKASH";
    private static String KEY_SERVICEID_DBBL = "KEY_SERVICEID_DBBL";
    private static String KEY_SERVICEID_SURE_CASH = "KEY_SERVICEID_SURE_CASH";
    private static String KEY_SERVICEID_GLOBAL = "KEY_SERVICEID_GLOBAL";


    /**
     * Ids for the built-in tiles that do not come from the session's permission list; they are
     * negative and differ from one another, and the click handler tests them only after the four
     * MenuList services.
     */
    private static int KEY_HISTORY_SERVICE_ID = -101;
    private static int KEY_SETTING_SERVICE_ID = -102;
    private static int KEY_SUPPORT_SERVICE_ID = -103;
    private static int KEY_SMS_SERVICE_ID = -104;
    private static int KEY_BILLPAY_SERVICE_ID = -105;
    private static int KEY_GLOBAL_SERVICE_ID = -106;

    public static String domainName = "";
    private TextView tvUserName, tvBalance;
    private String displayBalance;
    private SessionManager session;
    SharedPreferences sharedPreferences;


    /**
     * Backing list for the grid; the same list is handed to the adapter and indexed by click
     * position, so both always see one order.
     */
    private ArrayList<UserPermission> allData = new ArrayList<>();
    String deviceId= "";
    String token="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The key names read here are "domainName", "token" and "deviceID", and the fields'
        // current empty values are the fallbacks when a key is missing.
        sharedPreferences = getSharedPreferences("domainName", Context.MODE_PRIVATE);
        domainName = sharedPreferences.getString("domainName", domainName);
        token =sharedPreferences.getString("token", token);
        deviceId =sharedPreferences.getString("deviceID", deviceId);

        session = new SessionManager(getApplicationContext());

        allData = new ArrayList<UserPermission>();

        // Only permissions whose serviceID equals one of the four MenuList services become tiles,
        // each with its own icon; any other id from the session is dropped, and session order is
        // kept. Example: session Flexiload, an unknown id, bkash gives allData Flexiload at 0 and
        // bkash at 1.
        for(int i = 0 ;i < session.getUserPermission().size();i++) {
            UserPermission userPermission = session.getUserPermission().get(i);

            if (userPermission.serviceID == MenuList.Flexiload) {
                UserPermission flexiload = new UserPermission(userPermission.serviceID, userPermission.serviceName, R.drawable.flexiload);
                allData.add(flexiload);
            }
            else if (userPermission.serviceID == MenuList.bkash) {
                UserPermission bkash = new UserPermission(userPermission.serviceID,userPermission.serviceName,R.drawable.bkash);
                allData.add(bkash);
            }
            else if (userPermission.serviceID == MenuList.DBBL) {
                UserPermission DBBL = new UserPermission(userPermission.serviceID,userPermission.serviceName,R.drawable.rocket);
                allData.add(DBBL);
            }
            else if (userPermission.serviceID == MenuList.SureCash) {
                UserPermission SureCash = new UserPermission(userPermission.serviceID,userPermission.serviceName,R.drawable.surecash);
                allData.add(SureCash);
            }
        }


        //adding History, Global, SMS, BillPay, Support, Settings to List--------------------->>>>>

        UserPermission history = new UserPermission(KEY_HISTORY_SERVICE_ID,"History",R.drawable.history);
        // The fixed tiles go after the permitted ones, so with two permitted services History sits
        // at position 2 and Setting at position 7.
        UserPermission global = new UserPermission(KEY_GLOBAL_SERVICE_ID,"GLOBAL",R.drawable.global_top_up);
        UserPermission sms = new UserPermission(KEY_SMS_SERVICE_ID,"SMS",R.drawable.sms);
        UserPermission billpay = new UserPermission(KEY_BILLPAY_SERVICE_ID,"BillPay",R.drawable.bill_pay);
        UserPermission support = new UserPermission(KEY_SUPPORT_SERVICE_ID,"Support ",R.drawable.support);
        UserPermission setting = new UserPermission(KEY_SETTING_SERVICE_ID,"Setting",R.drawable.setting);
        allData.add(history);
        allData.add(global);
        allData.add(sms);
        allData.add(billpay);
        allData.add(support);
        allData.add(setting);
        //End ========================================================>>>>>>>>>>


        Log.e(TAG, "onCreate:" );

        // Must run before the setText calls below, since it is what fills tvUserName and
        // tvBalance.
        inti(); //initialization widget

        // These extras are set by OTPActivity under "USERNAME" and "BALANCE"; concatenating with
        // "" turns an absent extra into the text "null".
        String userName = getIntent().getStringExtra("USERNAME");
        String balance = getIntent().getStringExtra("BALANCE");
        Log.e("user", ""+userName);
        Log.e("balance", ""+balance);


        tvUserName.setText(""+userName);
        tvBalance.setText(""+balance);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CustomGrid adapter = new CustomGrid(MainActivity.this, allData);
        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // position indexes allData directly, which holds because the adapter was built
                // from this same list.
                UserPermission userPermission = allData.get(position);//get selected service

                // Payment tiles pass their own serviceID as an extra; built-in tiles start their
                // activity with no extras, and an id matching no branch does nothing.
                if (userPermission.serviceID == MenuList.Flexiload) {

                    Intent flexiload = new Intent(getApplicationContext(),FlexiloadActivity.class);
                    flexiload.putExtra(KEY_SERVICEID_FLEXI,userPermission.serviceID);
                    startActivity(flexiload);
                }
                else if (userPermission.serviceID == MenuList.bkash) {

                    Intent bkash = new Intent(getApplicationContext(),BkashActivity.class);
                    bkash.putExtra(KEY_SERVICED_ID_BKASH,userPermission.serviceID);
                    startActivity(bkash);

                }
                else if (userPermission.serviceID == MenuList.DBBL) {

                    Intent dbbl = new Intent(getApplicationContext(),RocketActivity.class);
                    dbbl.putExtra(KEY_SERVICEID_DBBL,userPermission.serviceID);
                    startActivity(dbbl);

                }
                else if (userPermission.serviceID == MenuList.SureCash) {

                    Intent sureCash = new Intent(getApplicationContext(),SureCashActivity.class);
                    sureCash.putExtra(KEY_SERVICEID_SURE_CASH,userPermission.serviceID);
                    startActivity(sureCash);

                }

                else if (allData.get(position).serviceID == KEY_SUPPORT_SERVICE_ID) {

                    Intent support = new Intent(getApplicationContext(),SupportActivity.class);
                    startActivity(support);

                }
                else if (allData.get(position).serviceID == KEY_SETTING_SERVICE_ID) {

                    Intent setting = new Intent(getApplicationContext(),SettingsActivity.class);
                    startActivity(setting);

                }
                else if (allData.get(position).serviceID == KEY_HISTORY_SERVICE_ID) {

                    Intent history = new Intent(getApplicationContext(),HistoryActivity.class);
                    startActivity(history);

                }
                else if (allData.get(position).serviceID == KEY_SMS_SERVICE_ID) {

                    Intent sms = new Intent(getApplicationContext(),SmsActivity.class);
                    startActivity(sms);

                }
                else if (allData.get(position).serviceID == KEY_BILLPAY_SERVICE_ID) {

                    Intent billpay = new Intent(getApplicationContext(),BillPayActivity.class);
                    startActivity(billpay);

                }

                else if (allData.get(position).serviceID == KEY_GLOBAL_SERVICE_ID) {

                    Intent global = new Intent(getApplicationContext(),GlobalTopUp.class);
                    startActivity(global);



                }


            }
        });


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's home button; syncState sets the icon to
        // match whether the drawer is open now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void inti(){
        tvUserName = (TextView)findViewById(R.id.tvUserName);
        tvBalance = (TextView)findViewById(R.id.tvUserBalance);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it go to the default
        // back handling and leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the main; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps drawer menu ids to activities; payment entries send the MenuList constant rather than
     * an entry from the session list, and some entries (prepaid, reseller, payment history,
     * report) have no grid tile. Every branch, and an unmatched id too, closes the drawer and
     * returns true, so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.flexiload) {

            Intent flexiload = new Intent(getApplicationContext(),FlexiloadActivity.class);
            flexiload.putExtra(KEY_SERVICEID_FLEXI, MenuList.Flexiload );
            startActivity(flexiload);
        }

        else if (id == R.id.bkash) {

            Intent bkash = new Intent(getApplicationContext(),BkashActivity.class);
            bkash.putExtra(KEY_SERVICED_ID_BKASH, MenuList.bkash);
            startActivity(bkash);
        }

        else if (id == R.id.dbbl) {

            Intent dbbl = new Intent(getApplicationContext(),RocketActivity.class);
            dbbl.putExtra(KEY_SERVICEID_DBBL, MenuList.DBBL);
            startActivity(dbbl);
        }

        else if (id == R.id.sms) {

            Intent sms = new Intent(getApplicationContext(),SmsActivity.class);
            startActivity(sms);
        }

        else if (id == R.id.billpay) {
            Intent billpay = new Intent(getApplicationContext(),BillPayActivity.class);
            startActivity(billpay);
        }

        else if (id == R.id.sure_cash) {


            Intent sure_cash = new Intent(getApplicationContext(),SureCashActivity.class);
            sure_cash.putExtra(KEY_SERVICEID_SURE_CASH, MenuList.SureCash);
            startActivity(sure_cash);

        }

        else if (id == R.id.prepaid) {

            Intent prepaid_card = new Intent(getApplicationContext(),PrepaidActivity.class);
            startActivity(prepaid_card);
        }

        else if (id == R.id.history) {

            Intent history = new Intent(getApplicationContext(),HistoryActivity.class);
            startActivity(history);
        }
        else if (id == R.id.reseller) {

            Intent reseller = new Intent(getApplicationContext(),AddResellerActivity.class);
            startActivity(reseller);
        }

        else if (id == R.id.paymentHistory) {

            Intent paymentHistory = new Intent(getApplicationContext(),PaymentHistory.class);
            startActivity(paymentHistory);
        }



        else if (id == R.id.report) {

            Intent report = new Intent(getApplicationContext(),ReportActivity.class);
            startActivity(report);
        }

        else if (id == R.id.support) {
            Intent support = new Intent(getApplicationContext(),SupportActivity.class);//open support activity
            startActivity(support);
        }

        else if (id == R.id.logut) {
            // Only starts DomainActivity; this activity is not finished here and stays in the back
            // stack.
            Intent logut = new Intent(getApplicationContext(),DomainActivity.class);
            startActivity(logut);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Runs each time the screen returns to the front, so the balance is fetched again after any
     * service screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //check balance--------------------------------------------->>>>
        callBalance();
        reLoadBalace();


        //-----------------------------language change by bangla or english--------------------------------/////

        SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // "1" selects English; any other value, including the "-1" default when the preference was
        // never set, selects Bangla.
        String languagePrefer = prefs.getString("language_preference", "-1");
        if (languagePrefer.equals("1")){
            setLocale("en");
        }
        else {
            setLocale("bn");
        }

    }

    private void callBalance() {

    }

    /**
     * Posts deviceid and token to the user-info endpoint; on status 1 the response message is
     * shown as the balance. Other statuses and network errors are only logged, leaving the last
     * shown balance in place.
     */
    private void reLoadBalace() {

        String uri = "https://" + domainName + "/" + AppConfig.URL_USERINFO;
        StringRequest stringrequest = new StringRequest(com.android.volley.Request.Method.POST, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {

                Log.d("Balance", res);

                // ResponseReader maps the JSON text onto UserInfo; only its status and message
                // fields are used here.
                UserInfo response = ResponseReader.read(res, UserInfo.class);

                if (response.status == 1) {
                    displayBalance =response.message;
                    tvBalance.setText(displayBalance);


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("onErrorResponse", "" + error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends this map as the form-encoded body of the POST.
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
     * Replaces the locale in the app Resources' configuration, so strings looked up afterwards
     * come in that language; text already set on views is not reloaded by this method.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }



}
