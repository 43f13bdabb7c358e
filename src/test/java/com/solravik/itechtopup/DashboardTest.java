/*
 * Checks the dashboard after a full sign-in. The grid must list exactly the expected services in
 * order, and each cell or drawer item must start its matching activity. The balance must be
 * fetched again on every resume. Each test begins with Host.serve, which resets the local server's
 * state, so the tests don't depend on one another.
 */
package com.solravik.itechtopup;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solravik.itechtopup.activity.*;
import com.solravik.itechtopup.reseller.AddResellerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solravik.itechtopup.Host.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theGridShowsThePermittedServicesAndOpensEach() throws Exception {
        MainActivity main = signIn();
        GridView grid = (GridView) main.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.grid_text)).getText().toString());
        }
        // Names are compared exactly, so the trailing space in "Support " must match too.
        assertEquals(Arrays.asList("Flexiload", "bkash", "DBBL", "SureCash", "History", "GLOBAL", "SMS", "BillPay", "Support ", "Setting"), names);

        Class<?>[] opens = {FlexiloadActivity.class, BkashActivity.class, RocketActivity.class, SureCashActivity.class,
                HistoryActivity.class, GlobalTopUp.class, SmsActivity.class, BillPayActivity.class, SupportActivity.class, SettingsActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // Position and id are both i, matching CustomGrid's position-as-id. started then takes
            // that one intent off the queue, so each loop step sees only its own launch.
            grid.performItemClick(null, i, i);
            assertEquals(opens[i].getName(), started(main));
        }
        grid.performItemClick(null, 2, 2);
        // The DBBL cell passes service id 256, which RocketActivity copies over as the SureCash
        // service id.
        assertEquals(256, shadowOf(main).getNextStartedActivity().getIntExtra("KEY_SERVICEID_DBBL", 0));
    }

    @Test
    public void theBalanceReloadsOnResume() throws Exception {
        MainActivity main = signIn();
        // A second dashboard is built from the same intent, so its pause and resume can be driven
        // directly.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        // Points the balance request at the HTML page server. The test then waits for the Balance
        // log to show that page's text rather than for a crash.
        MainActivity.domainName = unreadable();
        again.pause().resume();
        await(() -> ShadowLog.getLogsForTag("Balance").stream().anyMatch(l -> l.msg.contains("Service Unavailable")), true);
        MainActivity.domainName = "topup.example";
        // Changing the server-side balance between resumes shows the value is fetched again, not
        // kept from sign-in; 4321.5 is displayed as "4321.50".
        server.user("topup.example", "reseller").balance = 4321.5;
        again.pause().resume();
        await(() -> ((TextView) again.get().findViewById(R.id.tvUserBalance)).getText().toString(), "4321.50");
    }

    @Test
    public void theDrawerOpensEveryScreenItNames() throws Exception {
        MainActivity main = signIn();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        int[] items = {R.id.flexiload, R.id.bkash, R.id.dbbl, R.id.sms, R.id.billpay, R.id.sure_cash, R.id.prepaid,
                R.id.history, R.id.reseller, R.id.paymentHistory, R.id.report, R.id.support, R.id.logut};
        Class<?>[] opens = {FlexiloadActivity.class, BkashActivity.class, RocketActivity.class, SmsActivity.class,
                BillPayActivity.class, SureCashActivity.class, PrepaidActivity.class, HistoryActivity.class,
                AddResellerActivity.class, PaymentHistory.class, ReportActivity.class, SupportActivity.class, DomainActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // Drains the main looper so any navigation the drawer posted has started before it is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(opens[i].getName(), started(main));
        }
    }
}
