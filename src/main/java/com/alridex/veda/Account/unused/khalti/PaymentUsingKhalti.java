/*
 * Opens a Khalti checkout for a fee payment and hands the resulting token back to the caller. The
 * constructor stores the context, callback and merchant data.
 * onPaymentInitializeSuccessOnVedaServer then reads the typed amount, converts it to paisa, keeps
 * the extra data map and picks one checkout builder by payment type. Each builder creates a Config
 * limited to a single payment preference, using the same key, product id, amount and extra data,
 * and shows it. On success, the token and amount from the SDK response are packed into a
 * JSONObject and passed to the listener with merchantReferenceId; errors are only logged.
 */
package com.alridex.veda.Account.unused.khalti;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.khalti.checkout.helper.PaymentPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUsingKhalti {

    Context context;
    /**
     * Only the onSuccess handlers call this listener; the onError handlers just log, so nothing
     * reaches it when the SDK reports an error.
     */
    PaymentFeeFromSdkCallback listener;
    /**
     * The constructor replaces merchantKey and merchantReferenceId, while productId stays "Veda"
     * and is the product id given to every Config.
     */
    String merchantKey = "", merchantReferenceId = "", productId = "Veda"; //Product Id is The product info or other name related to payment product id
    /**
     * Stays 0 until onPaymentInitializeSuccessOnVedaServer sets it, which always happens before
     * any builder reads it, since the builders are private and reached only through that method.
     */
    long reqAmount = 0l;
    /**
     * Replaced rather than merged by onPaymentInitializeSuccessOnVedaServer, after which the field
     * refers to the caller's own map object.
     */
    HashMap<String, Object> additionalInfoToKhaltiServer = new HashMap<>(); //Additional info sent along with the payment

    public PaymentUsingKhalti(Context context, PaymentFeeFromSdkCallback listener, String merchantKey, String merchantReferenceId) {
        this.context = context;
        this.listener = listener;
        this.merchantKey = merchantKey;
        this.merchantReferenceId = merchantReferenceId;
    }

    /**
     * The extra data and reqAmount are stored before dispatch because every builder reads them
     * from fields, not from parameters.
     */
    public void onPaymentInitializeSuccessOnVedaServer(String paymentType, EditText etAmount, HashMap<String, Object>
            additionalInfoToKhaltiServer) {
        this.additionalInfoToKhaltiServer = additionalInfoToKhaltiServer;

        // An empty or non-numeric entry makes Double.parseDouble throw NumberFormatException, so
        // no checkout opens and the exception reaches the caller.
        double requestAmount = Double.parseDouble(etAmount.getText().toString()); //Requested amount is the amount to be sent by user
        // Rounded to the nearest paisa, so 0.29 rupees (28.999... times 100) gives 29 paisa.
        reqAmount = Math.round(requestAmount * 100); //Requested amount in paisa | Multiply amount by 100

        //Now initialize the Khalti payment
        processSdkPaymentAfterGettingReferenceNumber(paymentType);
    }

    private void processSdkPaymentAfterGettingReferenceNumber(String paymentType) {
        // paymentType must match one of these labels exactly, case included. Any other value falls
        // through, opening nothing and never calling the listener, and a null value throws
        // NullPointerException.
        switch (paymentType) {
            case "Khalti"://Khalti
                payKhalti();
                break;
            case "E-Banking":
                setCustomEBankingUi();
                break;
            case "SCT":
                setCustomSCTUi();
                break;
            case "CIPS":
                setCustomCIPSUi();
                break;
            case "M-Banking":
                setCustomMBankingUi();
                break;
        }
    }

    private void payKhalti() {
        // The builder takes the merchant key, the product id, a product name ("Khalti" here), the
        // paisa amount and the callback. The other builders differ only in that name and in the
        // preference added below.
        Config config = new Config.Builder(merchantKey, productId, "Khalti", reqAmount, new OnCheckOutListener() {
            public void onError(String action, Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            public void onSuccess(Map<String, Object> data) {
                successLogPrint(data);
                // String.valueOf turns a missing amount into the text "null" rather than failing.
                // The cast on the next line throws ClassCastException if the token is present but
                // not a String.
                String amount = String.valueOf(data.get("amount")); //Amount is in paisa
                String token = (String) data.get("token");
                // The listener receives the amount reported by the SDK, not reqAmount, together
                // with the reference id fixed at construction.
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);

            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {{
            // Double-brace initialisation builds an anonymous ArrayList subclass whose only
            // element is this preference.
            add(PaymentPreference.KHALTI);
        }}).additionalData(additionalInfoToKhaltiServer)
                .build();
        // A new KhaltiCheckOut is built and shown on every call, and no reference to it is kept
        // afterwards.
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();

    }

    /**
     * Same as payKhalti except for the name "M Banking" and the MOBILE_BANKING preference.
     */
    private void setCustomMBankingUi() {
        Config config = new Config.Builder(merchantKey, productId, "M Banking", reqAmount, new OnCheckOutListener() {
            public void onError(String action, Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            public void onSuccess(Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount")); //Amount is in paisa
                String token = (String) data.get("token");
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token,amount),merchantReferenceId);

            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {{
            add(PaymentPreference.MOBILE_BANKING);
        }}).additionalData(additionalInfoToKhaltiServer)
                .build();
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }


    /**
     * Same as payKhalti except for the name "E Banking" and the EBANKING preference.
     */
    private void setCustomEBankingUi() {
        Config config = new Config.Builder(merchantKey, productId, "E Banking", reqAmount, new OnCheckOutListener() {
            public void onError(String action, Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            public void onSuccess(Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount")); //Amount is in paisa
                String token = (String) data.get("token");
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token,amount),merchantReferenceId);

            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {{
            add(PaymentPreference.EBANKING);
        }}).additionalData(additionalInfoToKhaltiServer)
                .build();
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    /**
     * Same as payKhalti except for the name "Connect IPS" and the CONNECT_IPS preference.
     */
    private void setCustomCIPSUi() {
        Config config = new Config.Builder(merchantKey, productId, "Connect IPS", reqAmount, new OnCheckOutListener() {
            public void onError(String action, Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            public void onSuccess(Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount")); //Amount is in paisa
                String token = (String) data.get("token");
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token,amount),merchantReferenceId);

            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {{
            add(PaymentPreference.CONNECT_IPS);
        }}).additionalData(additionalInfoToKhaltiServer)
                .build();
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    /**
     * Same as payKhalti except for the name "SCT" and the SCT preference.
     */
    private void setCustomSCTUi() {
        Config config = new Config.Builder(merchantKey, productId, "SCT", reqAmount, new OnCheckOutListener() {
            public void onError(String action, Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            public void onSuccess(Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount")); //Amount is in paisa
                String token = (String) data.get("token");
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token,amount),merchantReferenceId);

            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {{
            add(PaymentPreference.SCT);
        }}).additionalData(additionalInfoToKhaltiServer)
                .build();
        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    /**
     * Produces {"token": t, "amount": "25075"}, with the amount kept as a string in paisa. A
     * JSONException is only printed, and the possibly partial object is still returned.
     */
    private JSONObject prepareDataToSendToServer(String token, String amount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token); //send token received from khalti sdk
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Both log helpers write at debug level under the tag "Khalti Sdk".
     */
    private void successLogPrint(Map<String, Object> data) {
        Log.d("Khalti Sdk", "Payment response success : "+data);
    }

    private void errorLogPrint(String action, Map<String, String> errorMap) {
        Log.d("Khalti Sdk", "Payment response Failure: "+action+" , errorMap : "+errorMap);
    }
}
