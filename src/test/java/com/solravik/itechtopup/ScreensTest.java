/*
 * Opens screens that need no sign-in and checks what they show. Each history or report list holds
 * a single row whose text views carry fixed labels, the support screen closes from the home item,
 * and the reseller screen hosts its fragment below an action bar.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solravik.itechtopup.activity.PrepaidActivity;
import com.solravik.itechtopup.activity.ReportActivity;
import com.solravik.itechtopup.activity.SmsActivity;
import com.solravik.itechtopup.activity.SupportActivity;
import com.solravik.itechtopup.reseller.AddResellerActivity;
import com.solravik.itechtopup.reseller.AddResellerActivityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The list's strings hold one row's values. */
    private static View onlyRow(Activity a, int list) {
        // Fails unless the adapter holds exactly one row, then builds that row's view with no
        // recycled view so that its text views can be read.
        ListView view = (ListView) a.findViewById(list);
        ListAdapter adapter = view.getAdapter();
        assertEquals(1, adapter.getCount());
        return adapter.getView(0, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void smsHistoryShowsItsFragmentsList() {
        Activity sms = Robolectric.buildActivity(SmsActivity.class).setup().get();
        View row = onlyRow(sms, R.id.custom_listview_sms_history);
        // The row shows label text such as "Number:" and "Pending 10", not values that came from a
        // server.
        assertEquals("Number:", text(row, R.id.tvNumber));
        assertEquals("Pending 10", text(row, R.id.tvPendingStatus));
    }

    @Test
    public void prepaidCardHistoryShowsItsList() {
        View row = onlyRow(Robolectric.buildActivity(PrepaidActivity.class).setup().get(), R.id.list);
        assertEquals("Operator", text(row, R.id.tvOperatorName));
        assertEquals("Pending", text(row, R.id.tvPendingStatus));
    }

    @Test
    public void theReportShowsAllThreeValues() {
        View row = onlyRow(Robolectric.buildActivity(ReportActivity.class).setup().get(), R.id.list);
        assertEquals("bKash", text(row, R.id.tvBkashReport));
        assertEquals("Amount", text(row, R.id.tvAmountBkashReport));
        assertEquals("Balance", text(row, R.id.tvBalaceReport));
    }

    @Test
    public void supportClosesFromTheHomeItem() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Returns true and finishes the screen, as tapping the Up button would.
        assertTrue(support.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(support.isFinishing());
    }

    @Test
    public void addResellerHoldsItsFragmentUnderItsToolbar() {
        AddResellerActivity reseller = Robolectric.buildActivity(AddResellerActivity.class).setup().get();
        // A non-null support action bar shows that the toolbar was installed as the action bar.
        assertNotNull(reseller.getSupportActionBar());
        // The fragment is found by the id it was declared with in the layout.
        assertTrue(reseller.getSupportFragmentManager().findFragmentById(R.id.addResellerFragment) instanceof AddResellerActivityFragment);
    }
}
