/*
 * The fees screen. It first asks for the school's payment gateways (AccountJsonV2), which also
 * stores the gateway names the pay card (KhaltiViewHolder) flips through. A school with billing
 * then shows the student's statement (AccountJson.requestAccountDetailsV2 into AccountAdapter);
 * one without lists the student's transactions (AccountJson.noBillingTransactionApi). With a
 * Khalti gateway the pay card opens a form for the amount and the way of paying: the school gives
 * a reference for the payment (initiateEPayment), PaymentUsingKhalti opens the Khalti checkout,
 * and only a payment the checkout reports is posted to the school (postSuccessfulPayment). The
 * link under the card opens the Khalti wallet sign-up with the school's sign-up key.
 */
package com.alridex.veda.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Account.unused.khalti.PaymentUsingKhalti;
import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.alridex.veda.adapter.AccountAdapter;
import com.alridex.veda.interfaces.AccountInterface;
import com.alridex.veda.interfaces.NoBillingTransactionInterface;
import com.alridex.veda.json.AccountJson;
import com.alridex.veda.khalti.KhaltiActivity;
import com.alridex.veda.model.AccountModel;
import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.NoBillingModel;
import com.alridex.veda.model.PayWithGatewayModel;
import com.alridex.veda.viewHolder.KhaltiViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own receiver for three kinds of callback. AccountInterface and
 * NoBillingTransactionInterface carry the statement and transaction answers, and
 * PaymentFeeFromSdkCallback reports a finished Khalti checkout.
 */
public class AccountFragment extends Fragment implements AccountInterface, NoBillingTransactionInterface, PaymentFeeFromSdkCallback {

    /**
     * Each gateway's "gateway" field is compared with this name, ignoring case, to find the Khalti
     * entry.
     */
    private static final String KHALTI = "Khalti Digital Wallet and Payment Gateway";

    private SharedPreferences preferences;
    private View view;
    private RecyclerView accountRecyclerView;
    private ListView transactionListView;
    /**
     * Set from is_billing in showGateways and read by loadAccount, so loadAccount only runs once
     * the gateway answer has been parsed.
     */
    private boolean billing;
    /**
     * An empty merchantKey means no Khalti gateway was found, and the pay card stays hidden.
     * amount holds the last amount typed in the pay form, so onKhaltiPaymentSuccess can post the
     * same figure.
     */
    private String merchantKey = "", signupKey = "", amount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_account, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        accountRecyclerView = view.findViewById(R.id.accountRecyclerView);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionListView = view.findViewById(R.id.transactionListView);
        // Everything else waits on this answer, because showGateways sets billing and the keys and
        // then calls loadAccount. If the gateway request fails, neither the statement nor the
        // transactions load. A failure with an empty message shows no toast.
        new AccountJsonV2(getContext()).getAllPaymentGateways((success, data, message) -> {
            if (success) {
                showGateways(data);
            } else if (!message.isEmpty()) {
                CustomToast.show(message, CustomToast.WARNING);
            }
        });
        return view;
    }

    private void showGateways(String data) {
        try {
            JSONObject gateways = new JSONObject(data);
            JSONArray list = gateways.getJSONArray("data");
            // If several entries match, the last one's keys win. signup_key may be absent, and
            // optString gives "" for it, while a missing merchant_key throws.
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("gateway").equalsIgnoreCase(KHALTI)) {
                    merchantKey = list.getJSONObject(i).getString("merchant_key");
                    signupKey = list.getJSONObject(i).optString("signup_key");
                }
            }
            // Only the string "1" means billing. A missing is_billing, like any other parse error,
            // returns before loadAccount, so nothing is listed.
            billing = gateways.getString("is_billing").equals("1");
        } catch (JSONException e) {
            CustomToast.parsingErrorToast();
            return;
        }
        if (!merchantKey.isEmpty()) {
            View payCard = view.findViewById(R.id.payCard);
            KhaltiViewHolder card = new KhaltiViewHolder(payCard);
            card.cardTitle.setText(R.string.payFees);
            card.cardMessage.setText(R.string.payFeesDesc);
            card.khaltiCardView.setOnClickListener(v -> openPayForm());
            card.viewFlipper.startFlipping();
            // The sign-up link shows only when the matched gateway carries a sign-up key.
            view.findViewById(R.id.khaltiSignUp).setVisibility(signupKey.isEmpty() ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.khaltiSignUp).setOnClickListener(v -> startActivity(
                    new Intent(getContext(), KhaltiActivity.class).putExtra("signup_key", signupKey)));
            payCard.setVisibility(View.VISIBLE);
        }
        loadAccount();
    }

    private void loadAccount() {
        // Both requests identify the student by the stored public key and app user id. Empty
        // strings are sent when nothing is saved.
        String publicKey = preferences.getString("publicKey", "");
        String userId = preferences.getString("app_user_id", "");
        // billing chooses between the statement, answered in onAccountResponseV2, and the
        // transaction list, answered in onNoBillingResponse, which also sends the stored class.
        if (billing) {
            new AccountJson().requestAccountDetailsV2(AppConstants.appId, publicKey, userId, this);
        } else {
            new AccountJson().noBillingTransactionApi(publicKey, AppConstants.appId, userId, preferences.getString("class", ""), this);
        }
    }

    private void openPayForm() {
        View form = getLayoutInflater().inflate(R.layout.dialog_pay_fee, null);
        EditText amountEt = form.findViewById(R.id.payAmount);
        RadioGroup methods = form.findViewById(R.id.payMethod);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.payFees)
                .setView(form)
                .setPositiveButton(R.string.pay, (dialog, which) -> {
                    // The amount is stored in the field before any request, so the later success
                    // callback posts this same amount. An empty amount stops here with a warning,
                    // and the dialog still closes, as AlertDialog buttons dismiss it.
                    amount = amountEt.getText().toString().trim();
                    if (amount.isEmpty()) {
                        CustomToast.show(getString(R.string.enterAmount), CustomToast.WARNING);
                        return;
                    }
                    // The chosen way of paying is passed on as the text label of the checked radio
                    // button.
                    String method = ((RadioButton) form.findViewById(methods.getCheckedRadioButtonId())).getText().toString();
                    // The school first creates a reference for this amount, and the checkout
                    // starts only if that succeeds. A failure does nothing further here.
                    new AccountJsonV2(getContext()).initiateEPayment("khalti", amount, (success, referenceId, message) -> {
                        if (success) {
                            HashMap<String, Object> extra = new HashMap<>();
                            // The student's app user id travels with the payment as extra data.
                            extra.put("merchant_app_user_id", preferences.getString("app_user_id", ""));
                            new PaymentUsingKhalti(getContext(), this, merchantKey, referenceId)
                                    .onPaymentInitializeSuccessOnVedaServer(method, amountEt, extra);
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onKhaltiPaymentSuccess(JSONObject paymentData, String merchantReferenceId) {
        // Posts the checkout's payment data, its token, the stored amount and the reference. Once
        // the school accepts the payment, the statement or transactions reload so the new payment
        // shows.
        new AccountJsonV2(getContext()).postSuccessfulPayment(paymentData, "khalti", amount, merchantReferenceId,
                paymentData.optString("token"), (success, message, error) -> {
                    if (success) {
                        loadAccount();
                    }
                });
    }

    @Override
    public void onAccountResponseV2(String status, AccountModelV2 response) {
        // Only the status "true" fills the list. Any other status shows a generic error toast.
        if (status.equals("true")) {
            accountRecyclerView.setAdapter(new AccountAdapter(getContext(), response.getData()));
        } else {
            CustomToast.somethingWentWrongToast();
        }
    }

    @Override
    public void onNoBillingResponse(String status, NoBillingModel response) {
        if (status.equals("true")) {
            List<String> rows = new ArrayList<>();
            for (NoBillingModel.Transaction transaction : response.getData()) {
                // Each row is the formatted date, "Rs." with the amount, and the gateway,
                // separated by three spaces. For example, amount 1500 through Khalti reads "<date>
                // Rs. 1500   Khalti".
                rows.add(Utilities.formatToClientDate(transaction.getDate()) + "   Rs. " + transaction.getAmount() + "   " + transaction.getGateway());
            }
            transactionListView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
            // The plain list takes the place of the recycler view, since a school without billing
            // shows only transactions.
            accountRecyclerView.setVisibility(View.GONE);
            transactionListView.setVisibility(View.VISIBLE);
        } else {
            CustomToast.somethingWentWrongToast();
        }
    }

    /** The older account, gateway and payment answers; this screen asks for none of them. */
    @Override
    public void onAccountResponse(String status, AccountModel response) {
    }

    @Override
    public void onPaymentWithGatewayResponse(String status, PayWithGatewayModel response) {
    }

    @Override
    public void onPostSuccessfulPayment(String status, String message) {
    }
}
