/*
 * Builds report rows from one flat string array, three consecutive strings per row. Each row fills
 * three text views and shows the first image id.
 */
package com.solravik.itechtopup.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravik.itechtopup.R;

public class CustomAdapterReport extends ArrayAdapter {
    static final int FIELDS = 3;
    String[] androidListViewStringsReport;
    Integer[] imagesId_Report;
    Context contextReport;
    public CustomAdapterReport(Activity context, Integer[] imagesId_Repord, String[] textListView){
        super(context,R.layout.custom_report,textListView);
        androidListViewStringsReport=textListView;
        this.imagesId_Report =imagesId_Repord;
        this.contextReport=context;
    }

    // The strings hold FIELDS values a row, one row after another
    @Override
    public int getCount() {
        // Integer division ignores leftover strings, so 7 strings give 2 rows and the seventh is
        // never shown.
        return androidListViewStringsReport.length / FIELDS;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Row 1 reads indices 3, 4 and 5 into the three text views in order.
        int first = position * FIELDS;
        LayoutInflater myLayoutInfalter = (LayoutInflater) contextReport.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView=myLayoutInfalter.inflate(R.layout.custom_report,null,true);
        TextView tvBkashReport= (TextView) mView.findViewById(R.id.tvBkashReport);
        TextView tvAmountBkashReport= (TextView) mView.findViewById(R.id.tvAmountBkashReport);
        TextView tvBalanceReport= (TextView) mView.findViewById(R.id.tvBalaceReport);
        ImageView mimageViewReport= (ImageView) mView.findViewById(R.id.image_view_bkash_report);
        tvBkashReport.setText(androidListViewStringsReport[first]);
        tvAmountBkashReport.setText(androidListViewStringsReport[first + 1]);
        tvBalanceReport.setText(androidListViewStringsReport[first + 2]);
        // Every row shows imagesId_Report[0], whatever its position.
        mimageViewReport.setImageResource(imagesId_Report[0]); //this is set immage
        return mView;
    }


}
