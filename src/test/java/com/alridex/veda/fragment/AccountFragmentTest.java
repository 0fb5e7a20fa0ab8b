/*
 * Robolectric tests of the fees screen against the test school server. They cover the billing
 * statement with invoices that expand one at a time, the transaction list for a school without
 * billing, Khalti checkout that pays and checkout that pays nothing, the bill page opened with the
 * student's Public-key header, and payment calls that report failure when the server is down.
 * Aarav is logged in and a primary colour preference is set before each test. The fees screen is
 * opened from its home menu entry, and lists are laid out tall enough for every row to exist.
 * PayingCheckOut is active only in the test whose Config names it.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Account.unused.BillWebViewActivity;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.interfaces.AccountInterface;
import com.alridex.veda.json.AccountJson;
import com.alridex.veda.model.AccountModel;
import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.PayWithGatewayModel;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.gson.JsonObject;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AccountFragmentTest extends ServerTest {

    /** The Khalti service paying every checkout, as only a test may make it. */
    @Implements(value = KhaltiCheckOut.class, isInAndroidSdk = false)
    public static class PayingCheckOut {
        @RealObject
        private KhaltiCheckOut checkOut;

        /**
         * Shows no checkout UI at all. It reads the amount and the listener from the checkout's
         * private config by reflection and reports success at once, with a fixed token and that
         * same amount. It takes effect only where Config lists it, together with the instrumented
         * Khalti helper package; without instrumentation a shadow on a class outside the Android
         * SDK is not applied.
         */
        @Implementation
        protected void show() {
            Config config = ReflectionHelpers.getField(checkOut, "config");
            Map<String, Object> data = new HashMap<>();
            data.put("token", "khalti-token-1");
            data.put("amount", ReflectionHelpers.getField(config, "amount"));
            ((OnCheckOutListener) ReflectionHelpers.getField(config, "listener")).onSuccess(data);
        }
    }

    @Before
    public void logInAarav() {
        logIn("aarav");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
    }

    /** Opens the fees screen from its home menu entry. */
    private FragmentHostActivity openFees() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        // Matches the menu name exactly and clicks every matching entry.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.menuName)).getText().toString().equals(home.getString(R.string.fees))) {
                menu.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentHostActivity.class, next).setup().get();
    }

    private RecyclerView statement(FragmentHostActivity fees) {
        RecyclerView list = fees.findViewById(R.id.accountRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        // 8000 pixels is tall enough for every statement row to be laid out.
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean expanded(View row) {
        return ((ExpansionLayout) row.findViewById(R.id.expansion_view_layout)).isExpanded();
    }

    private AlertDialog payForm(FragmentHostActivity fees, String amount) {
        // The pay card appears only after the statement has loaded. Tapping the Khalti card opens
        // the amount form as the latest dialog, and the caller presses its button.
        waitFor(() -> fees.findViewById(R.id.payCard).getVisibility() == View.VISIBLE);
        fees.findViewById(R.id.khaltiCardView).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.payAmount)).setText(amount);
        return form;
    }

    @Test
    public void showsTheStatementWithOneInvoiceOpenAtATime() {
        RecyclerView list = statement(openFees());
        assertEquals("Rs. 2500/-", text(list.getChildAt(0), R.id.total_due_ammount));
        // Row 0 holds the total due. Rows 2 to 4 are Baisakh's invoice, a paid bill and Jestha's
        // invoice.
        View baisakh = list.getChildAt(2), paid = list.getChildAt(3), jestha = list.getChildAt(4);
        assertEquals("Baisakh", text(baisakh, R.id.month_name));
        assertEquals("Rs. 3000", text(baisakh, R.id.total_amount));
        assertEquals("Bill - Paid", text(paid, R.id.month_name));
        assertEquals("Rs. 2900", text(paid, R.id.total_paid_amount));
        assertEquals("Rs. 100.0", text(paid, R.id.discount_ammount));
        assertEquals("Jestha", text(jestha, R.id.month_name));

        baisakh.findViewById(R.id.month_content).performClick();
        assertTrue(expanded(baisakh));
        assertTrue(baisakh.findViewById(R.id.current_fee_content).isShown());
        // Expanding Jestha collapses Baisakh and hides its content, so only one invoice is open at
        // a time.
        jestha.findViewById(R.id.month_content).performClick();
        assertFalse(expanded(baisakh));
        assertFalse(baisakh.findViewById(R.id.current_fee_content).isShown());
        assertTrue(expanded(jestha));
    }

    @Test
    public void aStatementWithoutEntriesShowsItsTotalDue() {
        server.school.getAsJsonObject("fees").getAsJsonObject("statements").getAsJsonObject("5001").remove("invoice_payments");
        RecyclerView list = statement(openFees());
        // With no invoice_payments the list keeps two rows, the first being the total due.
        assertEquals(2, list.getChildCount());
        assertEquals("Rs. 2500/-", text(list.getChildAt(0), R.id.total_due_ammount));
    }

    @Test
    public void listsTheTransactionsOfASchoolWithoutBilling() {
        // An is_billing value of "0" switches the screen to a plain transaction list and hides the
        // statement list.
        server.school.getAsJsonObject("fees").addProperty("is_billing", "0");
        FragmentHostActivity fees = openFees();
        ListView transactions = fees.findViewById(R.id.transactionListView);
        waitFor(() -> transactions.getAdapter() != null);
        assertEquals(2, transactions.getAdapter().getCount());
        assertEquals("20 Apr, 2024   Rs. 3000   Khalti", transactions.getAdapter().getItem(0));
        assertEquals(View.GONE, fees.findViewById(R.id.accountRecyclerView).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = PayingCheckOut.class, instrumentedPackages = "com.khalti.checkout.helper")
    public void aPaidCheckoutIsPostedInPaisaAndShownOnTheStatement() {
        FragmentHostActivity fees = openFees();
        statement(fees);
        // 0.29 rupees is posted as 29 paisa (0.29 × 100). The fixed token is stored both as the
        // token and as the transaction id.
        payForm(fees, "0.29").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.school.getAsJsonArray("e_payments").size() == 1);
        JsonObject payment = server.school.getAsJsonArray("e_payments").get(0).getAsJsonObject();
        // The payment record is created first and marked paid later, so its status is polled.
        waitFor(() -> payment.get("status").getAsString().equals("paid"));
        assertEquals("29", payment.get("paisa").getAsString());
        assertEquals("khalti-token-1", payment.get("token").getAsString());
        assertEquals("khalti-token-1", payment.get("transaction_id").getAsString());

        RecyclerView list = fees.findViewById(R.id.accountRecyclerView);
        // The statement reloads with one more row. The total due drops from 2500 to 2499.71, and
        // row 5 shows the 0.29 just paid.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.layout(0, 0, 1080, 8000);
        assertEquals("Rs. 2499.71/-", text(list.getChildAt(0), R.id.total_due_ammount));
        assertEquals("Rs. 0.29", text(list.getChildAt(5), R.id.total_paid_amount));
    }

    @Test
    public void theCheckoutAnswersUnpaidSoNothingIsPosted() {
        FragmentHostActivity fees = openFees();
        statement(fees);
        // The paying shadow is not active here. The test expects a toast saying nothing was paid,
        // the payment record still marked initiated, and the server's total due still at 2500.
        payForm(fees, "2500").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("nothing was paid"));
        JsonObject payment = server.school.getAsJsonArray("e_payments").get(0).getAsJsonObject();
        assertEquals("initiated", payment.get("status").getAsString());
        assertEquals("2500", server.school.getAsJsonObject("fees").getAsJsonObject("statements")
                .getAsJsonObject("5001").get("total_due_amount").getAsString());
    }

    @Test
    public void tappingAnInvoiceOpensItsBillWithTheStudentsKey() throws Exception {
        FragmentHostActivity fees = openFees();
        // Row 2 is Baisakh's invoice. Tapping it starts the bill screen.
        statement(fees).getChildAt(2).findViewById(R.id.main_container).performClick();
        Intent next = shadowOf(fees).getNextStartedActivity();
        assertEquals(BillWebViewActivity.class.getName(), next.getComponent().getClassName());
        BillWebViewActivity bill = Robolectric.buildActivity(BillWebViewActivity.class, next).setup().get();
        WebView page = bill.findViewById(R.id.webview1);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL carries the invoice path and the user and app ids. The Public-key header carries
        // the student's key.
        assertEquals(server.url() + "/school/billingApi/getBillView/invoice/7/101?app_user_id=5001&app_id=202", url);
        String key = shadowOf(page).getLastAdditionalHttpHeaders().get("Public-key");
        assertEquals("pk-5001-aarav", key);

        // Requests the same URL with the same header, to check that the server serves that
        // invoice's page.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Public-key", key);
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Invoice 101") && html.contains("Baisakh") && html.contains("3000"));
        }
    }

    @Test
    public void paymentRequestsThatCannotReachTheSchoolReportAFailure() {
        // With the server stopped, every request fails.
        server.stop();
        List<String> answers = new ArrayList<>();
        // Each of the four calls answers through its own callback, so each adds one entry to
        // answers.
        new AccountJsonV2(RuntimeEnvironment.getApplication()).postSuccessfulPayment(new JSONObject(), "khalti", "29", "ref-1",
                "khalti-token-1", (success, data, message) -> answers.add("recorded " + success));
        AccountInterface account = new AccountInterface() {
            public void onAccountResponse(String status, AccountModel response) {
            }

            public void onAccountResponseV2(String status, AccountModelV2 response) {
                answers.add("statement " + status);
            }

            public void onPaymentWithGatewayResponse(String status, PayWithGatewayModel response) {
                answers.add("gateway " + status);
            }

            public void onPostSuccessfulPayment(String status, String message) {
                answers.add("posted " + status);
            }
        };
        new AccountJson().payWithPaymentGateway("202", "pk-5001-aarav", "5001", null, true, account);
        new AccountJson().postSuccessfulPayment("202", "pk-5001-aarav", "5001", "khalti", "Ten", "A", "{}", "1", account);
        new AccountJson().requestAccountDetailsV2("202", "pk-5001-aarav", "5001", account);
        // The answers can come back in any order, so they are compared as a set once all four have
        // arrived.
        waitFor(() -> answers.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("recorded false", "gateway false", "posted false", "statement false")), new HashSet<>(answers));
    }
}
