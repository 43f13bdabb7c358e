package com.solravik.itechtopup.activity;

import android.os.Bundle;

/**
 * Rocket (DBBL) mobile money: the SureCash form (number, amount, personal or agent, PIN) sent with
 * the service id that the dashboard hands on under KEY_SERVICEID_DBBL.
 */
public class RocketActivity extends SureCashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("KEY_SERVICEID_SURE_CASH", getIntent().getIntExtra("KEY_SERVICEID_DBBL", 0));
        super.onCreate(savedInstanceState);
    }
}
