/*
 * Fills the shared list layout through CustomAdapterReport with three fixed strings and the bKash
 * image. The screen always shows the same content and loads nothing.
 */
package com.solravik.itechtopup.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.solravik.itechtopup.R;
import com.solravik.itechtopup.adapter.CustomAdapterReport;

public class ReportActivity extends AppCompatActivity {

    String[] androidListViewStrings = {"bKash", "Amount", "Balance"};

    Integer[] image_id = {R.drawable.bkash};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView androidListView = (ListView) findViewById(R.id.list);
        androidListView.setAdapter(new CustomAdapterReport(this, image_id, androidListViewStrings));
    }
}
