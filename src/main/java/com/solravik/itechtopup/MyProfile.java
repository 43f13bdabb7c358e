/*
 * Shows the profile screen. Its update button opens UpDateProfile as a new activity, and the
 * action bar Up/Home item closes this screen.
 */
package com.solravik.itechtopup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class MyProfile extends AppCompatActivity {

    Button btUpdate;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);

        btUpdate = (Button)findViewById(R.id.btUpdateProfile);
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here, so it stays on the back stack beneath
                // UpDateProfile.
                Intent updateProfile = new Intent(getApplicationContext(), UpDateProfile.class);
                startActivity(updateProfile);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up/Home is handled here; finishing returns to the screen that started this one.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
