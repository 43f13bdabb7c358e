/*
 * Feeds an SMS history list from one flat string array, where every nine strings in a row make one
 * list row. getCount decides how many rows the list asks for, and getView maps a row position to
 * its slice of the array. Each slice is read in a fixed order into the number, sender, cost,
 * message and date views, then the success, cancel, fail and pending views of a newly inflated row
 * layout. Because of this, both methods depend on FIELDS matching that order.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapterSMS extends ArrayAdapter {
    /**
     * The number of strings per row; changing it changes both the row count and which slice each
     * row reads.
     */
    static final int FIELDS = 9;

    Integer [] imagesId;
    String [] androidListViewStrings;
    Context context;

    public CustomAdapterSMS(Activity mainActivity, Integer[] imagesId, String[] androidListViewStrings ) {
       super(mainActivity,R.layout.custom_prepaid_card_history_item_layout,androidListViewStrings);
       this.androidListViewStrings = androidListViewStrings;
       this.imagesId = imagesId;
       this.context = mainActivity;

    }

    // The strings hold FIELDS values a row, one row after another
    @Override
    public int getCount() {
        // Integer division drops any strings that don't fill a whole row: 20 strings give 20 / 9 =
        // 2 rows, and the last two strings are never shown.
        return androidListViewStrings.length / FIELDS;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Row 2 starts at 2 * 9 = 18 and reads indices 18 to 26.
        int first = position * FIELDS;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_sms_history_iitem, null,true);


        TextView number = (TextView) customView.findViewById(R.id.tvNumber);
        TextView sernder = (TextView) customView.findViewById(R.id.tvSenderId);
        TextView amount = (TextView) customView.findViewById(R.id.tvaCost);
        TextView message = (TextView) customView.findViewById(R.id.tvMessage);
        ImageView image = (ImageView) customView.findViewById(R.id.image_view);
        TextView date = (TextView) customView.findViewById(R.id.tvDate);
        TextView success = (TextView) customView.findViewById(R.id.tvSuccessStatus);
        TextView cancel = (TextView) customView.findViewById(R.id.tvCancelStatus);
        TextView fail = (TextView) customView.findViewById(R.id.tvFailStatus);
        TextView pending = (TextView) customView.findViewById(R.id.tvPendingStatus);

        number.setText(androidListViewStrings[first]);
        sernder.setText(androidListViewStrings[first + 1]);
        amount.setText(androidListViewStrings[first + 2]);
        message.setText(androidListViewStrings[first + 3]);
        date.setText(androidListViewStrings[first + 4]);
        success.setText(androidListViewStrings[first + 5]);
        cancel.setText(androidListViewStrings[first + 6]);
        fail.setText(androidListViewStrings[first + 7]);
        pending.setText(androidListViewStrings[first + 8]);
        // Every row shows the first image, so imagesId needs at least one entry or this line
        // throws.
        image.setImageResource(imagesId[0]);
        return customView;

    }

}
