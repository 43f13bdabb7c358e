/*
 * Builds prepaid card history rows from one flat string array in which each row takes FIELDS
 * consecutive strings. getCount derives the row count from the array length. getView reads that
 * row's slice by offset into eleven text views and always shows the first image id.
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

public class CustomAdapterPrepaid extends ArrayAdapter {
    /**
     * Number of strings per row; getCount and getView both rely on it matching how the array is
     * laid out.
     */
    static final int FIELDS = 11;
    String[] androidListViewStrings;
    Integer[] imagesId;
    Context context;
    public CustomAdapterPrepaid(Activity  context,Integer[] imagesId,String[] textListView){

        super(context,R.layout.custom_prepaid_card_history_item_layout,textListView);
        androidListViewStrings=textListView;
        this.imagesId=imagesId;
        this.context=context;
    }

    // The strings hold FIELDS values a row, one row after another
    @Override
    public int getCount() {
        // Integer division drops trailing strings that don't fill a row, so 25 strings give 2 rows
        // and the last 3 are never shown.
        return androidListViewStrings.length / FIELDS;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Offset of this row's first string; position 2 starts at index 22 and reads indices 22
        // through 32.
        int first = position * FIELDS;

        LayoutInflater myLayoutInfalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView=myLayoutInfalter.inflate(R.layout.custom_prepaid_card_history_item_layout,null,true);
        TextView tvOperatorName= (TextView) mView.findViewById(R.id.tvOperatorName);
        TextView tvAmount= (TextView) mView.findViewById(R.id.tvAmount);
        TextView tvaCost= (TextView) mView.findViewById(R.id.tvaCost);
        TextView tvBalance= (TextView) mView.findViewById(R.id.tvBalance);
        TextView tvSlNo= (TextView) mView.findViewById(R.id.tvSlNo);
        TextView tvPin= (TextView) mView.findViewById(R.id.tvPin);
        ImageView mimageView= (ImageView) mView.findViewById(R.id.image_view);

        TextView tvDate= (TextView) mView.findViewById(R.id.tvDate);
        TextView tvSuccessStatus= (TextView) mView.findViewById(R.id.tvSuccessStatus);
        TextView tvCancelStatus= (TextView) mView.findViewById(R.id.tvCancelStatus);
        TextView tvFailStatus= (TextView) mView.findViewById(R.id.tvFailStatus);
        TextView tvPendingStatus= (TextView) mView.findViewById(R.id.tvPendingStatus);

        // Each slice holds, in order, operator, amount, cost, balance, serial number, pin, date,
        // then four status texts.
        tvOperatorName.setText(androidListViewStrings[first]);
        tvAmount.setText(androidListViewStrings[first + 1]);
        tvaCost.setText(androidListViewStrings[first + 2]);
        tvBalance.setText(androidListViewStrings[first + 3]);
        tvSlNo.setText(androidListViewStrings[first + 4]);
        tvPin.setText(androidListViewStrings[first + 5]);
        tvDate.setText(androidListViewStrings[first + 6]);
        tvSuccessStatus.setText(androidListViewStrings[first + 7]);
        tvCancelStatus.setText(androidListViewStrings[first + 8]);
        tvFailStatus.setText(androidListViewStrings[first + 9]);
        tvPendingStatus.setText(androidListViewStrings[first + 10]);

        // Every row uses imagesId[0], whatever its position.
        mimageView.setImageResource(imagesId[0]); //this is set immage
        return mView;
    }


}
