/*
 * Shows the add-reseller layout and installs its toolbar as the action bar.
 */
package com.solravik.itechtopup.reseller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.solravik.itechtopup.R;

public class AddResellerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reseller);
        // This must follow setContentView; before it, the toolbar isn't inflated and the lookup
        // finds nothing.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
