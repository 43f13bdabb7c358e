/*
 * Shows a list built by CustomAdapterPrepaid from a fixed array of eleven label strings and the
 * flexiload image. Nothing is fetched, so the screen shows the same content every time.
 */
package com.solravik.itechtopup.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.solravik.itechtopup.R;
import com.solravik.itechtopup.adapter.CustomAdapterPrepaid;

public class PrepaidActivity extends AppCompatActivity {

    String[] androidListViewStrings = {
            "Operator", "Amount", "Cost", "Balance", "SL No", "PIN", "Date", "Success", "Cancel", "Fail", "Pending"
    };

    /**
     * A single image, passed as an array to match the adapter's constructor.
     */
    Integer[] image_id = {R.drawable.flexiload};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView androidListView = (ListView) findViewById(R.id.list);
        androidListView.setAdapter(new CustomAdapterPrepaid(this, image_id, androidListViewStrings));
    }
}
