/*
 * Seeds the signed-in reseller's server-side records, opens the history screens and waits for them
 * to load over the network. One test checks the transaction list's order and its search by number.
 * The other checks that the payment screen shows the balance of the first payment entry.
 */
package com.solravik.itechtopup;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravik.itechtopup.activity.HistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static com.solravik.itechtopup.Host.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private StandInServer.User user;

    @Before
    public void setUp() throws Exception {
        serve();
        signIn();
        user = server.user("topup.example", "reseller");
    }

    private void recorded(String number, String prebalance) {
        Map<String, Object> r = new LinkedHashMap<>();
        // Every other field is "1", so only the number and the previous balance differ between
        // rows.
        for (String key : new String[]{"trxID", "type", "cost", "balance", "time"}) r.put(key, "1");
        r.put("number", number);
        r.put("prebalance", prebalance);
        r.put("serviceName", "Recharge");
        r.put("status", "Success");
        user.history.add(r);
    }

    private List<String> numbers(ListView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvNumberHistory)).getText().toString());
        }
        return shown;
    }

    @Test
    public void theHistoryIsSortedByPreviousBalanceAndSearchedByNumber() throws Exception {
        recorded("01711000001", "4950.00");
        recorded("01811000002", "5000.00");
        recorded("01711000003", "900.50");
        recorded("01911000004", "");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.custom_listview_history);
        // The adapter is null until the history reply arrives, so the count reads 0 until then.
        await(() -> list.getAdapter() == null ? 0 : list.getAdapter().getCount(), 4);
        // Sorted ascending by previous balance as numbers: 900.50, 4950.00, 5000.00, with the
        // empty one last. Compared as text, "900.50" would sort after "5000.00".
        assertEquals(Arrays.asList("01711000003(1)", "01711000001(1)", "01811000002(1)", "01911000004(1)"), numbers(list));

        // A bare MenuBuilder lets onCreateOptionsMenu inflate the search item without a toolbar.
        MenuBuilder menu = new MenuBuilder(history);
        history.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        search.setQuery("0171", false);
        await(() -> list.getAdapter().getCount(), 2);
        // Filtering keeps the sorted order, and only the two 0171 numbers remain.
        assertEquals(Arrays.asList("01711000003(1)", "01711000001(1)"), numbers(list));
        search.setQuery("01", false);
        await(() -> list.getAdapter().getCount(), 4);
        // Clearing the query brings back every row.
        search.setQuery("", false);
        await(() -> list.getAdapter().getCount(), 4);
    }

    @Test
    public void paymentHistoryShowsTheBalanceOfTheLatestPayment() throws Exception {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("amount", "2000.00");
        payment.put("Balance", "7000.00");
        // Inserted at index 0, ahead of any payment the server already holds; the screen must show
        // this entry's "Balance" value.
        user.payments.add(0, payment);
        PaymentHistory payments = Robolectric.buildActivity(PaymentHistory.class).setup().get();
        await(() -> ((TextView) payments.findViewById(R.id.tvBalancePaymentHistory)).getText().toString(), "7000.00");
    }
}
