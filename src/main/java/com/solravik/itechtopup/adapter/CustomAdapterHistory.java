/*
 * Shows transaction history records as list rows and narrows them by a text query on the record
 * number. The adapter keeps two references. allHistorys is what getCount, getItem, getItemId and
 * getView read, while orginalStoredList keeps the full list given to the constructor. The inner
 * filter builds a matching list from the full list, swaps it into allHistorys and asks the list
 * view to redraw. resetData points allHistorys back at the full list.
 */
package com.solravik.itechtopup.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravik.itechtopup.R;
import com.solravik.itechtopup.app.model.History;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterHistory extends ArrayAdapter implements Filterable {
Context contextHistory;
ColorStateList setTextColor;
List<History> allHistorys;
    /**
     * Both fields start as the same list object, so the shown list and the full list are one until
     * a filter publishes results.
     */
    public CustomAdapterHistory(Context context, List<History> allHistorys) {
        super(context, R.layout.custom_history,allHistorys);


        this.allHistorys=allHistorys;
        this.contextHistory = context;
        orginalStoredList=allHistorys;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row view is inflated on every call and the passed-in view is not reused, so each
        // row shows only the record at this position.
        LayoutInflater myLayoutInfalter = (LayoutInflater) contextHistory.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView=myLayoutInfalter.inflate(R.layout.custom_history,null,true);
        History history= allHistorys.get(position);
        TextView tvNumberHistory= (TextView) mView.findViewById(R.id.tvNumberHistory);
        TextView tvAmountHistory= (TextView) mView.findViewById(R.id.tvAmountHistory);
        TextView tvTrxIDHistory= (TextView) mView.findViewById(R.id.tvTrxidHisotry);
        TextView tvDateHistory= (TextView) mView.findViewById(R.id.tvDateHistory);
        TextView tvSuccessHistory= (TextView) mView.findViewById(R.id.tvSuccessStatusHistory);
        ImageView mimageViewHistory= (ImageView) mView.findViewById(R.id.image_view_history);

        tvNumberHistory.setText(history.number+"("+ history.type+")");
        tvAmountHistory.setText("Amount:"+history.balance+", Cost:"+history.cost+" ,Bal:"+history.prebalance);
        tvTrxIDHistory.setText("TrxID:"+history.trxID);
        tvDateHistory.setText(""+history.time);

        // The status text is shown as it is and only its colour varies: purple for "Pending",
        // green for "Success", red for any other value.
        if(history.status.equals("Pending")){
            tvSuccessHistory.setText(""+history.status);
            tvSuccessHistory.setTextColor(ContextCompat.getColor(contextHistory,R.color.purpleColor));
        }else if(history.status.equals("Success")){
            tvSuccessHistory.setText(""+history.status);
            tvSuccessHistory.setTextColor(ContextCompat.getColor(contextHistory,R.color.greenColor));
        }else{
            tvSuccessHistory.setText(""+history.status);
            tvSuccessHistory.setTextColor(ContextCompat.getColor(contextHistory,R.color.redColor));
        }

        // Only four service names pick an icon, and any other name leaves the image as the layout
        // sets it.
        if(history.serviceName.equals("Recharge")) {
            Drawable drawable = contextHistory.getResources().getDrawable(R.drawable.flexiload);
            mimageViewHistory.setImageDrawable(drawable);
        }
        else if (history.serviceName.equals("bKash")){
            Drawable drawable = contextHistory.getResources().getDrawable(R.drawable.bkash);
            mimageViewHistory.setImageDrawable(drawable);
        }
        else if (history.serviceName.equals("Rocket")){
            Drawable drawable = contextHistory.getResources().getDrawable(R.drawable.rocket);
            mimageViewHistory.setImageDrawable(drawable);
        }
        else if (history.serviceName.equals("Sure Cash")){
            Drawable drawable = contextHistory.getResources().getDrawable(R.drawable.surecash);
            mimageViewHistory.setImageDrawable(drawable);
        }

        return mView;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        if(allHistorys!=null)
        return  allHistorys.size();
        else
            return 0;
    }

    @Override
    public History getItem(int position) {
        return allHistorys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record's hashCode, so it follows the object and not its position.
        return allHistorys.get(position).hashCode();
    }

    private Filter historyFilter;
    List<History> orginalStoredList;
    @Override
    public Filter getFilter() {
        // Each call builds a fresh filter and keeps it in historyFilter.
        return historyFilter = new MyFilter();
    }

    public void resetData() {
        // Restores the unfiltered list without redrawing, so callers must call
        // notifyDataSetChanged to see the change.
        allHistorys = orginalStoredList;
    }

    private class MyFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                ArrayList<History> matchingHistorys = new ArrayList<>();
                for (History history : orginalStoredList) {
                    if (history.getNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matchingHistorys.add(history);
                    }
                }
                results.values = matchingHistorys;
                results.count = matchingHistorys.size();
            } else {
                results.values = orginalStoredList;
                results.count = orginalStoredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the main thread. Replacing allHistorys and then notifying makes getCount and
            // getView read the filtered list.
            allHistorys = (ArrayList<History>) results.values;
            notifyDataSetChanged();
        }


    }
}
