/*
 * Shows a settings screen whose five buttons open the profile, PIN and password screens, show an
 * about dialog, or ask the user to confirm logging out. onCreate sets the layout, then
 * initialization looks up the buttons, and only after that are click listeners attached. That
 * order must hold, or the listeners would be set on null fields. Logging out starts DomainActivity
 * and finishes this screen; nothing in this class clears stored preferences. The up/home menu item
 * closes the screen.
 */
package com.solravik.itechtopup.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solravik.itechtopup.ChangePassword;
import com.solravik.itechtopup.ChangePin;
import com.solravik.itechtopup.MyProfile;
import com.solravik.itechtopup.R;

public class SettingsActivity extends AppCompatActivity {
    Button btMyProfile, btChangePin, btChangePassword, btAbout, btLogOut;
    /**
     * Kept as a Context for inflating layouts and building dialogs inside the anonymous listeners,
     * where this would refer to the listener rather than the activity.
     */
    final Context c = this;
    private CoordinatorLayout setCoordinator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setCoordinator = (CoordinatorLayout) findViewById(R.id.SETCoordinatorLayout);
        // Must run before the setOnClickListener calls below, because it fills the button fields
        // they use.
        initialization();

        btMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these three buttons opens another screen on top of this one without
                // finishing it, so back returns here.
                Intent myProfile = new Intent(getApplicationContext(), MyProfile.class);
                startActivity(myProfile);
            }
        });

        btChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePin = new Intent(getApplicationContext(), ChangePin.class);
                startActivity(changePin);
            }
        });

        btChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changePassword = new Intent(getApplicationContext(), ChangePassword.class);
                startActivity(changePassword);
            }
        });

        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because the dialog hosts the view; the about dialog
                // has only a Close button, which cancels it and shows a short toast.
                View mView = LayoutInflater.from(c).inflate(R.layout.about_dialog_box, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);
                alertDialogBuilderUserInput.setView(mView);

                alertDialogBuilderUserInput.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        dialogBox.cancel();
                        Toast.makeText(SettingsActivity.this,"Close",Toast.LENGTH_SHORT).show();
                    }
                });

                // create alert dialog
                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();

                alertDialogAndroid.show();
            }
        });

        btLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View mView = LayoutInflater.from(c).inflate(R.layout.logout_dialog_box, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);
                alertDialogBuilderUserInput.setView(mView);

                // Not cancelable, so back or a tap outside does not dismiss it; the user must pick
                // Yes or No.
                alertDialogBuilderUserInput.setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {
                                        // Yes starts DomainActivity, finishes this activity so it
                                        // leaves the back stack, and then confirms with a toast,
                                        // which outlives this finishing screen.
                                        Intent logout = new Intent(getApplicationContext(), DomainActivity.class);
                                        startActivity(logout);
                                        finish();
                                        Toast.makeText(getApplicationContext(), "Logout Successfully!", Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogBox, int id) {
                                        // No only closes the dialog and leaves the user on this
                                        // screen.
                                        dialogBox.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();

                alertDialogAndroid.show();
            }
        });
    }

    /**
     * Binds the five button fields to views in activity_settings; findViewById returns null for an
     * id missing from that layout, which would make the listener setup in onCreate throw.
     */
    private void initialization() {

        btMyProfile = (Button) findViewById(R.id.btMyProfile);
        btChangePin = (Button) findViewById(R.id.btChangePin);
        btChangePassword = (Button) findViewById(R.id.btChangePassword);
        btAbout = (Button) findViewById(R.id.btAbout);
        btLogOut = (Button) findViewById(R.id.btLogOut);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up arrow) item finishes this screen and reports the event as handled; every
        // other item goes to the superclass, and its answer is returned.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    //Destroy run when Activity is closed
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Builds a platform AlertDialog titled Message with the given text; the OK listener does
     * nothing, so pressing OK just dismisses the dialog.
     */
    private void showAlert(String message) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }
}
