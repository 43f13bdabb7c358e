package com.solravik.itechtopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.solravik.itechtopup.activity.MainActivity;
import com.solravik.itechtopup.activity.OTPActivity;
import com.solravik.itechtopup.activity.PasswordActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server, the main looper, and what a user types, taps and reads. */
public final class Host {
    /** The stand-in started in this JVM; null where one already runs on this machine. */
    public static StandInServer server;
    private static boolean serverTried;
    private static String pageDomain;

    /** Starts the stand-in once, then gives each test its first state. */
    public static void serve() throws Exception {
        if (!serverTried) {
            serverTried = true;
            try {
                server = StandInServer.start(80, 443, System.getProperty("stub.keystore"));
            } catch (BindException e) {
                System.out.println("A stand-in server already runs on this machine: using it");
            }
        }
        if (server != null) server.reset();
    }

    /** A domain whose server answers every request with a web page, not the API's JSON. */
    public static String unreadable() throws Exception {
        if (pageDomain == null) {
            HttpsServer page = HttpsServer.create(new InetSocketAddress(0), 0);
            page.setHttpsConfigurator(new HttpsConfigurator(StandInServer.ssl(System.getProperty("stub.keystore"))));
            page.createContext("/", ex -> {
                ex.getRequestBody().readAllBytes();
                byte[] body = "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            page.start();
            pageDomain = "topup.example:" + page.getAddress().getPort();
        }
        return pageDomain;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static <T> T await(Callable<T> value, T expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T now = value.call();
        while (!expected.equals(now) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            now = value.call();
        }
        assertEquals(expected, now);
        return now;
    }

    /** The message of the latest platform alert that is not a progress dialog. */
    public static String alert() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || d instanceof ProgressDialog ? null : String.valueOf(shadowOf(d).getMessage());
    }

    public static void awaitAlert(String message) throws Exception {
        await(Host::alert, message);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the confirmation dialog that a send button opened, and taps Send. */
    public static void confirmPin(String pin) {
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.userInputDialog)).setText(pin);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity that this one starts, checks its class and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null, true);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The class of the next activity this one started that the test has not taken yet, or null. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Stores what the domain and user name screens store. */
    public static void remember(String domain, String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("domainName", Context.MODE_PRIVATE).edit()
                .putString("domainName", domain).putString("userName", user).commit();
    }

    /** Signs in through the password and code screens and opens the dashboard. */
    public static MainActivity signIn() throws Exception {
        remember("topup.example", "reseller");
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.etPassword, "secret");
        click(password, R.id.btnLogin);
        OTPActivity otp = next(password, OTPActivity.class);
        assertNotNull(server.lastCode);
        type(otp, R.id.etOTP, server.lastCode);
        click(otp, R.id.btnVerify);
        return next(otp, MainActivity.class);
    }
}
