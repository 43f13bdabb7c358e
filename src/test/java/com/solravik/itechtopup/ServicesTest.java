/*
 * Sends each money service from the dashboard to the server, then checks the reply, the balance,
 * the request type the server recorded and the account history. Every test starts from a reset
 * server and a fresh sign-in, so the account holds 5000.00 and its PIN is 1234. send() opens a
 * screen from the dashboard grid and fills in number and amount, the screen's send button opens a
 * PIN dialog that confirmPin() answers, and the result appears as an alert or a snackbar,
 * depending on the screen.
 */
package com.solravik.itechtopup;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.solravik.itechtopup.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.StandInServer;

import static com.solravik.itechtopup.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        serve();
        // Signing in here makes main a dashboard that shows the reset balance, which send() then
        // uses as its starting point.
        main = signIn();
    }

    private StandInServer.User user() {
        // The server's record of the signed-in account, read directly to check its balance, PIN
        // and history.
        return server.user("topup.example", "reseller");
    }

    private Map<String, Object> lastRequest() {
        List<Map<String, Object>> history = user().history;
        // The newest entry in the account history; this fails on an empty history, so call it only
        // after a successful send.
        return history.get(history.size() - 1);
    }

    private String snackbar(Activity a) throws Exception {
        // Waits until a snackbar exists, since it appears only after the reply comes back on the
        // main looper.
        await(() -> a.findViewById(R.id.snackbar_text) != null, true);
        return ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private <T extends Activity> T send(Class<T> screen, int number, int amount, String n, String a) throws Exception {
        ((android.widget.GridView) main.findViewById(R.id.grid)).performItemClick(null, gridPosition(screen), 0);
        // Host.next checks that the grid cell opened this exact screen class.
        T activity = next(main, screen);
        type(activity, number, n);
        type(activity, amount, a);
        return activity;
    }

    private static int gridPosition(Class<?> screen) {
        // Grid cells are fixed by position; positions 4 and 6 are not used here, and any other
        // class falls through to 7, the cell used for BillPayActivity.
        if (screen == FlexiloadActivity.class) return 0;
        if (screen == BkashActivity.class) return 1;
        if (screen == RocketActivity.class) return 2;
        if (screen == SureCashActivity.class) return 3;
        if (screen == GlobalTopUp.class) return 5;
        return 7;
    }

    @Test
    public void aFlexiloadLowersTheBalanceAndShowsInTheHistory() throws Exception {
        FlexiloadActivity flexi = send(FlexiloadActivity.class, R.id.mobileNumber, R.id.etAmount, "01711000000", "50");
        click(flexi, R.id.btSendFlexiload);
        confirmPin("1234");
        // 5000.00 less 50 leaves 4950.00, and TRX1 shows this is the first transaction since the
        // reset.
        awaitAlert("Recharge of 50.00 to 01711000000 accepted, TRX1. Balance 4950.00");
        // A plain top-up is recorded with type "1".
        assertEquals("1", lastRequest().get("type"));

        // A new dashboard built from the same intent loads the balance again, which must now read
        // 4950.00.
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
        await(() -> ((TextView) dashboard.findViewById(R.id.tvUserBalance)).getText().toString(), "4950.00");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) history.findViewById(R.id.custom_listview_history);
        await(() -> list.getAdapter() == null ? 0 : list.getAdapter().getCount(), 1);
        // The history row shows the number with (1) after it.
        assertEquals("01711000000(1)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvNumberHistory)).getText().toString());
    }

    @Test
    public void bkashSendsCashOut() throws Exception {
        BkashActivity bkash = send(BkashActivity.class, R.id.bkahNumber, R.id.bkashAmount, "01811000000", "200");
        // Choosing the cash-out option is what makes the recorded type "2"; 5000 less 200 leaves
        // 4800.
        click(bkash, R.id.cash_out);
        click(bkash, R.id.btBkashSend);
        confirmPin("1234");
        awaitAlert("bKash of 200.00 to 01811000000 accepted, TRX1. Balance 4800.00");
        assertEquals("2", lastRequest().get("type"));
    }

    @Test
    public void rocketSendsWithTheDbblServiceId() throws Exception {
        RocketActivity rocket = send(RocketActivity.class, R.id.etSureCashmobileNumber, R.id.etSureCashAmount, "01911000000", "300");
        click(rocket, R.id.btSure_Cash_Send);
        confirmPin("1234");
        // The reply's label shows that the server got the service id RocketActivity copies into
        // the SureCash extra; 5000 less 300 leaves 4700.
        awaitAlert("Rocket of 300.00 to 01911000000 accepted, TRX1. Balance 4700.00");
    }

    @Test
    public void sureCashSendsAsAgentOverHttps() throws Exception {
        SureCashActivity sureCash = send(SureCashActivity.class, R.id.etSureCashmobileNumber, R.id.etSureCashAmount, "01611000000", "400");
        // The agent option gives type "2", just as the cash-out option does on the other screen.
        click(sureCash, R.id.sAgent);
        click(sureCash, R.id.btSure_Cash_Send);
        confirmPin("1234");
        awaitAlert("Sure Cash of 400.00 to 01611000000 accepted, TRX1. Balance 4600.00");
        assertEquals("2", lastRequest().get("type"));
    }

    @Test
    public void aGlobalTopUpLoadsCountriesAndOperatorsAndSends() throws Exception {
        GlobalTopUp global = send(GlobalTopUp.class, R.id.GBmobileNumber, R.id.GBAmount, "8801711000000", "100");
        Spinner country = (Spinner) global.findViewById(R.id.spinnerCountry);
        Spinner operator = (Spinner) global.findViewById(R.id.spinnerMobileOperator);
        // Three countries are expected once the list has loaded from the server.
        await(() -> country.getAdapter() == null ? 0 : country.getAdapter().getCount(), 3);
        click(global, R.id.btGlobalTopupSend);
        // Sending with no country or operator chosen is caught on the screen and opens no PIN
        // dialog.
        assertEquals("Please Choose Country And Operator.", snackbar(global));
        // Choosing the third country loads its operators; that list then holds two entries, and
        // the second one is picked.
        country.setSelection(2);
        await(() -> operator.getAdapter() == null ? 0 : operator.getAdapter().getCount(), 2);
        operator.setSelection(1);
        assertEquals("Jio", operator.getSelectedItem());
        click(global, R.id.btGlobalTopupSend);
        confirmPin("1234");
        // 5000.00 less 100 leaves 4900.00; this screen reports by snackbar, not by alert.
        assertEquals("Global of 100.00 to 8801711000000 accepted, TRX1. Balance 4900.00", snackbar(global));
    }

    @Test
    public void aBillIsPaidToTheChosenProvider() throws Exception {
        BillPayActivity bill = send(BillPayActivity.class, R.id.etAccountNumber, R.id.etAmountBillpay, "556677", "700");
        type(bill, R.id.etAccountTitleBillpay, "Karim Ahmed");
        type(bill, R.id.etAreaBillpay, "North Dhaka");
        ((Spinner) bill.findViewById(R.id.spinnerProviderBillpay)).setSelection(2);
        click(bill, R.id.btBillpaySend);
        confirmPin("1234");
        assertEquals("Bill Pay of 700.00 to 556677 accepted, TRX1. Balance 4300.00", snackbar(bill));
        // The third provider, chosen above, is recorded as the type "Gas"; 5000 less 700 leaves
        // 4300.
        assertEquals("Gas", lastRequest().get("type"));
    }

    @Test
    public void theServersRefusalsAreShownAndChargeNothing() throws Exception {
        FlexiloadActivity flexi = send(FlexiloadActivity.class, R.id.mobileNumber, R.id.etAmount, "01711000000", "50");
        click(flexi, R.id.btSendFlexiload);
        // A wrong PIN is refused by the server before any charge.
        confirmPin("9999");
        awaitAlert("Wrong PIN");
        // Number and amount are typed again, so the second try does not depend on what the first
        // one left in the fields.
        type(flexi, R.id.mobileNumber, "01711000000");
        type(flexi, R.id.etAmount, "6000");
        click(flexi, R.id.btSendFlexiload);
        confirmPin("1234");
        // 6000 is more than the 5000.00 balance, so the server refuses it even with the right PIN.
        awaitAlert("Amount past the balance 5000.00");
        SureCashActivity sureCash = send(SureCashActivity.class, R.id.etSureCashmobileNumber, R.id.etSureCashAmount, "01611000000", "400");
        click(sureCash, R.id.btSure_Cash_Send);
        confirmPin("9999");
        awaitAlert("Wrong PIN");
        // After a refusal the screen keeps the number the user typed.
        assertEquals("01611000000", ((TextView) sureCash.findViewById(R.id.etSureCashmobileNumber)).getText().toString());
        // None of the three refusals changed the balance from 5000 or added a history entry.
        assertEquals(5000, user().balance, 0);
        assertEquals(0, user().history.size());
    }

    @Test
    public void anEmptyNumberOrAmountOpensNoPinDialog() throws Exception {
        FlexiloadActivity flexi = send(FlexiloadActivity.class, R.id.mobileNumber, R.id.etAmount, "", "50");
        click(flexi, R.id.btSendFlexiload);
        assertEquals("Please Input Number And Amount.", snackbar(flexi));
        BkashActivity bkash = send(BkashActivity.class, R.id.bkahNumber, R.id.bkashAmount, "01811000000", "");
        click(bkash, R.id.btBkashSend);
        assertEquals("Please Input Number And Amount.", snackbar(bkash));
        SureCashActivity sureCash = send(SureCashActivity.class, R.id.etSureCashmobileNumber, R.id.etSureCashAmount, "", "");
        click(sureCash, R.id.btSure_Cash_Send);
        assertEquals("Please Input Number And Amount.", snackbar(sureCash));
        // None of the three screens opened a PIN dialog, since the latest dialog is not a support
        // AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
    }
}
