/*
 * Drives the four sign-in screens (domain, user name, password, code) against the server that
 * serve() starts, checking what each one saves in shared preferences and which screen it opens
 * next. Host.type and Host.click act as the user, Host.next waits for the started activity and
 * opens it, and Host.awaitAlert runs the main looper until the expected dialog message appears.
 * Each test begins with the server reset, so the known domain, user, password and balance are back
 * at their first values.
 */
package com.solravik.itechtopup;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.solravik.itechtopup.activity.DomainActivity;
import com.solravik.itechtopup.activity.MainActivity;
import com.solravik.itechtopup.activity.OTPActivity;
import com.solravik.itechtopup.activity.PasswordActivity;
import com.solravik.itechtopup.activity.UserActivity;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.helper.ResponseReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solravik.itechtopup.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Reads the same preferences file that Host.remember writes, so the assertions see exactly
     * what the screens saved.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("domainName", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() throws Exception {
        // Resets the server's accounts before every test, so the issued code and the balance do
        // not carry over from an earlier test.
        serve();
    }

    @Test
    public void aUserSignsInFromTheLauncherToTheDashboard() throws Exception {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        type(domain, R.id.etPassword, "topup.example");
        click(domain, R.id.btnLogin);
        UserActivity user = next(domain, UserActivity.class);
        // The domain is saved only once the server accepts it; the refusal test checks that an
        // unknown domain leaves this key empty.
        assertEquals("topup.example", prefs().getString("domainName", ""));

        type(user, R.id.etPassword, "reseller");
        click(user, R.id.btnLogin);
        PasswordActivity password = next(user, PasswordActivity.class);
        assertEquals("reseller", prefs().getString("userName", ""));

        type(password, R.id.etPassword, "secret");
        click(password, R.id.btnLogin);
        OTPActivity otp = next(password, OTPActivity.class);
        // The password screen saves the server's token under "token" and also as the session's
        // user key, and the two must match.
        String token = prefs().getString("token", "");
        assertEquals(token, new SessionManager(otp).getUserKey());
        // Only the length of the saved device id is checked, 36 characters, not its content.
        assertEquals(36, prefs().getString("deviceID", "").length());

        // lastCode holds the code the server issued for this sign-in, so typing it must pass
        // verification.
        type(otp, R.id.etOTP, server.lastCode);
        click(otp, R.id.btnVerify);
        MainActivity main = next(otp, MainActivity.class);
        assertEquals("reseller", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        // 5000.00 is the balance the reset account starts with, shown with two decimals.
        assertEquals("5000.00", ((TextView) main.findViewById(R.id.tvUserBalance)).getText().toString());
    }

    @Test
    public void storedAnswersSkipTheirScreens() throws Exception {
        remember("topup.example", "reseller");
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        // With the domain and user name already stored, each screen starts the next one on its
        // own, with no input.
        next(domain, UserActivity.class);
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        next(user, PasswordActivity.class);
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        click(domain, R.id.btnLogin);
        // Gives any background request time to answer, so the null checks below would catch a late
        // reply instead of passing before it arrives.
        Thread.sleep(200);
        assertNull(alert());
        assertNull(started(domain));

        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.btnLogin);
        // Unlike the domain screen, this screen and the ones below catch empty fields before any
        // request and alert at once, so alert() needs no waiting.
        assertEquals("Please Input UserName And Password", alert());

        remember("topup.example", "reseller");
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        click(password, R.id.btnLogin);
        assertEquals("Please Input Password", alert());

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class).setup().get();
        click(otp, R.id.btnVerify);
        assertEquals("Enter OTP/PIN", alert());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        type(domain, R.id.etPassword, "nowhere.example");
        click(domain, R.id.btnLogin);
        awaitAlert("Unknown domain");
        // Robolectric gives each test fresh preferences, so an empty value here shows the refused
        // domain was not saved.
        assertEquals("", prefs().getString("domainName", ""));

        // The user name is left empty, since a stored one would make the user screen skip straight
        // to the password screen.
        remember("topup.example", "");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        type(user, R.id.etPassword, "stranger");
        click(user, R.id.btnLogin);
        awaitAlert("Unknown user");

        remember("topup.example", "reseller");
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.etPassword, "guess");
        click(password, R.id.btnLogin);
        awaitAlert("Wrong user name or password");
        // A refused password starts no activity; started() returns null when nothing is queued.
        assertNull(started(password));

        type(password, R.id.etPassword, "secret");
        click(password, R.id.btnLogin);
        OTPActivity otp = next(password, OTPActivity.class);
        // Picks a code that must differ from the issued one: if the server issued 000000 the test
        // types 111111, otherwise 000000.
        type(otp, R.id.etOTP, "000000".equals(server.lastCode) ? "111111" : "000000");
        click(otp, R.id.btnVerify);
        awaitAlert("Wrong code");
        assertNull(started(otp));

        // Points the stored domain at a server that answers with an HTML page, so the reply cannot
        // be parsed and ResponseReader's refusal message is shown.
        remember(unreadable(), "");
        UserActivity unreadable = Robolectric.buildActivity(UserActivity.class).setup().get();
        type(unreadable, R.id.etPassword, "reseller");
        click(unreadable, R.id.btnLogin);
        awaitAlert(ResponseReader.UNREADABLE);
    }
}
