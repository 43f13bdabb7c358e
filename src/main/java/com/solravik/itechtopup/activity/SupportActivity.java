/*
 * Shows the support layout and closes itself when the toolbar's home arrow is tapped. Any other
 * menu item goes to the default handling.
 */
package com.solravik.itechtopup.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.solravik.itechtopup.R;

public class SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the home tap as handled.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
