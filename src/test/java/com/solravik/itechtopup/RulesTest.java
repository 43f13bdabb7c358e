/*
 * Checks rules that need no server: SessionManager keeping credentials, token, permissions and
 * login info across instances, the per-thousand commission arithmetic, and the text and colour of
 * MessageHelper's snackbar.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.widget.TextView;

import com.solravik.itechtopup.activity.SettingsActivity;
import com.solravik.itechtopup.app.SessionManager;
import com.solravik.itechtopup.app.model.Credential;
import com.solravik.itechtopup.helper.CommissionCalculator;
import com.solravik.itechtopup.helper.MessageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void theSessionKeepsWhatItIsGivenAcrossInstances() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        Credential c = new Credential();
        c.userName = "reseller";
        c.password = "secret";
        c.domainName = "topup.example";
        c.rememberMe = true;
        session.setCredential(c);
        session.setUserKey("token-1");
        session.setUserPermission("[{\"serviceID\":64,\"serviceName\":\"Flexiload\"}]");
        session.setUserLoginInfo("{\"username\":\"reseller\",\"balance\":\"10.00\"}");
        // The stored login info carries a username, yet this field is expected to stay null here,
        // while the balance reads back further down; the assertion pins that behaviour.
        assertNull(session.getUserInfo().username);
        session.setLogin(true);

        // A second instance sees every value, so the session keeps them outside the object rather
        // than in its fields.
        SessionManager again = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("reseller", again.getCredential().userName);
        assertEquals("secret", again.getCredential().password);
        assertEquals("topup.example", again.getCredential().domainName);
        assertTrue(again.getCredential().rememberMe);
        assertEquals("token-1", again.getUserKey());
        assertEquals(64, again.getUserPermission().get(0).serviceID);
        assertEquals("10.00", again.getUserInfo().balance);

        // Clearing through one instance is seen by the other, which again shows that both read one
        // stored state.
        again.clearSession();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserInfo().balance);
    }

    @Test
    public void commissionIsPerThousand() {
        // The rate is per thousand: 1000 at 25 gives 1000 × 25 / 1000 = 25.
        assertEquals(25, CommissionCalculator.getCommission(1000, 25), 1e-9);
        // 500 at 25 gives a commission of 12.5, and the total adds it to the amount: 500 + 12.5 =
        // 512.5.
        assertEquals(512.5, CommissionCalculator.getTotalAfterCommission(500, 25), 1e-9);
    }

    @Test
    public void messagesShowTheirTextAndColour() {
        Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CoordinatorLayout layout = (CoordinatorLayout) screen.findViewById(R.id.SETCoordinatorLayout);
        // A snackbar must attach to a view, so an activity layout is needed; the looper is idled
        // so the snackbar is shown before it is read.
        MessageHelper.showSnackbarMessage(layout, "Saved", Color.RED);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) layout.findViewById(R.id.snackbar_text);
        assertEquals("Saved", text.getText().toString());
        // The colour is expected on the background of the message's text view, not on its text.
        assertEquals(Color.RED, ((ColorDrawable) text.getBackground()).getColor());

    }
}
