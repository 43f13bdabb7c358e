/*
 * Only sets the activity_sms layout; all of its behaviour comes from what that layout declares.
 */
package com.solravik.itechtopup.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solravik.itechtopup.R;

/**
 * Hosts the SMSHistory fragment.
 */
public class SmsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
    }
}
