/*
 * A fragment that inflates the SMS history layout and fills its list view from fixed data. A
 * CustomAdapterSMS receives the hosting activity, a one-entry image array and a nine-entry array
 * of label strings.
 */
package com.solravik.itechtopup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SMSHistory extends Fragment {

    String[] androidListViewStrings = {
            "Number:", "SenderID", "Cost 2", "Message 3", "Date 6", "Success 7", "Fail 8", "Cancel 9", "Pending 10"
    };

    Integer[] image_id = {R.drawable.sms};

    public SMSHistory(){
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sms_history, container, false);

        // The adapter is given both arrays as they are, even though their lengths differ: one
        // image and nine labels.
        CustomAdapterSMS customAdapterSMS = new CustomAdapterSMS(getActivity(), image_id, androidListViewStrings);
        ListView androidListView = view.findViewById(R.id.custom_listview_sms_history);
        androidListView.setAdapter(customAdapterSMS);




        return view;
    }


}
