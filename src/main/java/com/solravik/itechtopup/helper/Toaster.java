/*
 * Shows long toasts centered vertically, with the message text green by default or in a color the
 * caller gives. The context passed to the constructor is kept and used for every toast.
 */
package com.solravik.itechtopup.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toaster {
    Context applicationContext;
    public Toaster(Context context)
    {
        this.applicationContext=context;
    }

    public  void showToast(String message)
    {

        Toast itecToast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG);
        // The message TextView is looked up by android.R.id.message in the toast's default view so
        // its text color can be changed.
        TextView v = (TextView) itecToast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.GREEN);
        itecToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        itecToast.setDuration(Toast.LENGTH_LONG);
        itecToast.show();
    }

    public void showToast(String message,String color)
    {
        Toast itecToast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG);
        TextView v = (TextView) itecToast.getView().findViewById(android.R.id.message);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot parse.
        v.setTextColor(Color.parseColor(color));
        itecToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        itecToast.setDuration(Toast.LENGTH_LONG);
        itecToast.show();
    }
}
