/*
 * Drives the real login flow screen by screen. Each step fills the visible field from a system
 * property or its default, taps the screen's button, and requires the expected next activity to
 * start before going on. Once the dashboard opens, it prints the signed-in user, the balance and
 * every grid cell's service name in grid order.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solravik.itechtopup.activity.MainActivity;
import com.solravik.itechtopup.activity.OTPActivity;
import com.solravik.itechtopup.activity.PasswordActivity;
import com.solravik.itechtopup.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solravik.itechtopup.Host.*;

/**
 * Runs the app in its host, Robolectric, from the launcher activity that the manifest names, against
 * the stand-in server (the one already running on this machine, else one of its own), and enters
 * what a user would: -Dapp.domain, -Dapp.user, -Dapp.password and -Dapp.code (the SMS code, or the PIN).
 * Not a test: README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static String field(Activity screen, int id, String key, String value) {
        // A -D property wins over the default, and the value used is printed so the run log shows
        // what was entered.
        value = System.getProperty(key, value);
        type(screen, id, value);
        System.out.println(screen.getClass().getSimpleName() + ": " + value);
        return value;
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) throws Exception {
        try {
            return next(from, screen);
        } catch (AssertionError e) {
            // When no next screen starts, the failure carries the latest alert's message, or null
            // if no alert was shown.
            throw new AssertionError(from.getClass().getSimpleName() + " stayed open: " + alert(), e);
        }
    }

    @Test
    public void run() throws Exception {
        serve();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solravik.itechtopup");
        // The launcher class is loaded by the name in the launch intent, so the run starts
        // wherever the manifest points.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The domain and user name screens reuse the etPassword and btnLogin ids.
        field(screen, R.id.etPassword, "app.domain", "topup.example");
        click(screen, R.id.btnLogin);
        screen = open(screen, UserActivity.class);
        field(screen, R.id.etPassword, "app.user", "reseller");
        click(screen, R.id.btnLogin);
        screen = open(screen, PasswordActivity.class);
        field(screen, R.id.etPassword, "app.password", "secret");
        click(screen, R.id.btnLogin);
        screen = open(screen, OTPActivity.class);
        // The code defaults to the one the server in this JVM last issued. When another process's
        // server is in use, server is null and "1234" is tried instead.
        field(screen, R.id.etOTP, "app.code", server != null ? server.lastCode : "1234");
        click(screen, R.id.btnVerify);
        screen = open(screen, MainActivity.class);

        StringBuilder services = new StringBuilder();
        GridView grid = (GridView) screen.findViewById(R.id.grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            services.append(i == 0 ? "" : ", ").append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_text)).getText());
        }
        System.out.println("MainActivity: user " + ((TextView) screen.findViewById(R.id.tvUserName)).getText()
                + ", balance " + ((TextView) screen.findViewById(R.id.tvUserBalance)).getText() + "\nServices: " + services);
    }
}
