/*
 * Covers the settings screen's buttons and the password and PIN change screens against the server.
 * Each test starts from a reset server, and the change tests sign in first, so the account has its
 * original password and the PIN 1234. A change is confirmed through the next login or through the
 * server's record, and a refused change by finding that record unchanged. Local checks on empty or
 * mismatched fields alert at once, while server replies need awaitAlert.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.solravik.itechtopup.activity.DomainActivity;
import com.solravik.itechtopup.activity.OTPActivity;
import com.solravik.itechtopup.activity.PasswordActivity;
import com.solravik.itechtopup.activity.SettingsActivity;
import com.solravik.itechtopup.helper.ResponseReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solravik.itechtopup.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Resets the accounts, so a password or PIN changed in one test does not reach the next.
        serve();
    }

    /**
     * Taps one button of the newest support AlertDialog, then idles the looper so the button's
     * handler runs.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsOpenTheProfileScreensAboutAndLogout() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.btChangePin);
        // started() takes the queued intent, so each check sees only the screen that the click
        // just before it opened.
        assertEquals(ChangePin.class.getName(), started(settings));
        click(settings, R.id.btChangePassword);
        assertEquals(ChangePassword.class.getName(), started(settings));

        click(settings, R.id.btAbout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative button dismisses the about dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(settings, R.id.btLogOut);
        // Confirming logout opens the domain screen, finishes settings and shows a toast.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DomainActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
        assertEquals("Logout Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        signIn();
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class).setup().get();
        type(change, R.id.etCurrentPass, "secret");
        type(change, R.id.etNewPass, "fresh1");
        type(change, R.id.etConfimPass, "fresh1");
        click(change, R.id.btChangePassword);
        awaitAlert("Password changed");

        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(password, R.id.etPassword, "fresh1");
        click(password, R.id.btnLogin);
        // The new password now reaches the code screen, which shows the server stored it.
        next(password, OTPActivity.class);
    }

    @Test
    public void aChangedPinIsTheOneRequestsTake() throws Exception {
        signIn();
        ChangePin change = Robolectric.buildActivity(ChangePin.class).setup().get();
        type(change, R.id.etCurrentPin, "1234");
        type(change, R.id.etNewPin, "4321");
        type(change, R.id.etConfimPin, "4321");
        click(change, R.id.btnChangePin);
        awaitAlert("PIN changed");
        // The server's record holds the new PIN, so later requests must use 4321.
        assertEquals("4321", server.user("topup.example", "reseller").pin);
    }

    @Test
    public void changesWithAWrongOrMismatchedValueAreRefused() throws Exception {
        signIn();
        ChangePassword password = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // With every field empty, the screen alerts at once and sends no request.
        click(password, R.id.btChangePassword);
        assertEquals("Fill all information!!!", alert());
        type(password, R.id.etCurrentPass, "secret");
        type(password, R.id.etNewPass, "fresh1");
        type(password, R.id.etConfimPass, "fresh2");
        click(password, R.id.btChangePassword);
        // New and confirmed passwords differ, which the screen catches itself.
        assertEquals("Password not matched!!!", alert());
        // The confirmation now matches the new password but the current one is wrong, so only the
        // server can refuse it.
        type(password, R.id.etCurrentPass, "guess");
        type(password, R.id.etConfimPass, "fresh1");
        click(password, R.id.btChangePassword);
        awaitAlert("Wrong current password");

        ChangePin pin = Robolectric.buildActivity(ChangePin.class).setup().get();
        type(pin, R.id.etCurrentPin, "1234");
        type(pin, R.id.etNewPin, "4321");
        type(pin, R.id.etConfimPin, "4322");
        click(pin, R.id.btnChangePin);
        assertEquals("PIN do not matched!!!", alert());
        // Closing the mismatch alert leaves the PIN screen open for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pin.isFinishing());
        // The user name stays stored while the domain points at the server that answers with HTML,
        // so the request is sent but its reply cannot be parsed.
        remember(unreadable(), "reseller");
        type(pin, R.id.etConfimPin, "4321");
        click(pin, R.id.btnChangePin);
        awaitAlert(ResponseReader.UNREADABLE);
        // Neither refused change reached the server's record.
        assertEquals("1234", server.user("topup.example", "reseller").pin);
        assertEquals("secret", server.user("topup.example", "reseller").password);
    }

    @Test
    public void theProfileOpensItsUpdateScreen() throws Exception {
        Activity profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        click(profile, R.id.btUpdateProfile);
        // The update button must start UpDateProfile.
        next(profile, UpDateProfile.class);
    }
}
