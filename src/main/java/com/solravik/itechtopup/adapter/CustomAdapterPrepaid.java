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
    String[] androidListViewStrings;
    Integer[] imagesId;
    Context context;
    public CustomAdapterPrepaid(Activity  context,Integer[] imagesId,String[] textListView){

        super(context,R.layout.custom_prepaid_card_history_item_layout,textListView);
        androidListViewStrings=textListView;
        this.imagesId=imagesId;
        this.context=context;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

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

        tvOperatorName.setText(androidListViewStrings[0]);
        tvAmount.setText(androidListViewStrings[1]);
        tvaCost.setText(androidListViewStrings[2]);
        tvBalance.setText(androidListViewStrings[3]);
        tvSlNo.setText(androidListViewStrings[4]);
        tvPin.setText(androidListViewStrings[5]);
        tvDate.setText(androidListViewStrings[6]);
        tvSuccessStatus.setText(androidListViewStrings[7]);
        tvCancelStatus.setText(androidListViewStrings[8]);
        tvFailStatus.setText(androidListViewStrings[9]);
        tvPendingStatus.setText(androidListViewStrings[10]);

        mimageView.setImageResource(imagesId[0]); //this is set immage
        return mView;
    }


}
