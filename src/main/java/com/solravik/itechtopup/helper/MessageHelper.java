/*
 * Shows a long Snackbar on a CoordinatorLayout with its message text centered horizontally, and
 * the second overload also paints the bar and its text in a given color int. Both find the
 * Snackbar's inner TextView by the design library's snackbar_text id, style it, and only then call
 * show.
 */
package com.solravik.itechtopup.helper;

import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solravik.itechtopup.R;

public class MessageHelper {

    public static void showSnackbarMessage(CoordinatorLayout coordinatorLayout, String message) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        if (textView != null) {
            // setTextAlignment exists only from API 17, so it runs only above JELLY_BEAN, while
            // the gravity centering below runs on every version.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }
    public static void showSnackbarMessage(CoordinatorLayout coordinatorLayout, String message,int color) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(color);// change Snackbar's background color;

        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // The text view gets the same color so that its own background matches the bar.
        textView.setBackgroundColor(color);

        if (textView != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        snackbar.show();
    }
}
