/*
 * Adapts a list of UserPermission entries to a grid, one cell per entry in list order. getCount,
 * getItem and getView all read the same list the constructor received.
 */
package com.solravik.itechtopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravik.itechtopup.app.model.UserPermission;

import java.util.List;

/**
 * The dashboard's grid: one cell a service, its image above its name.
 */
public class CustomGrid extends BaseAdapter {
    private Context mContext;
    private List<UserPermission> services;

    public CustomGrid(Context context, List<UserPermission> services) {
        this.mContext = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates a new one only otherwise.
        // Each call still rebinds the image and the text, so a reused cell never keeps an old
        // service.
        View grid = convertView;
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        UserPermission service = services.get(position);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(service.image);
        ((TextView) grid.findViewById(R.id.grid_text)).setText(service.serviceName);
        return grid;
    }
}
