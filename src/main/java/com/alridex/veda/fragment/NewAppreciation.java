/*
 * Form for sending an appreciation message with a title and description. On submit, sendFeedback
 * checks the stored login flag for the current user name and requires a non-empty description. It
 * then sends the text through ComplainSenderJson with type "feedback" while a progress dialog is
 * shown. The server's message appears in an alert, and the fields are cleared when the reply
 * status is "true".
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.ComplainSenderJson;

import java.util.ArrayList;

public class NewAppreciation extends Fragment implements View.OnClickListener {

    private View view;
    private EditText titleTxt,descriptionTxt;
    private Button submitBtn;
    private String userName,primaryColor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_feedback, container, false);

        initializeViews();

        return view;
    }

     @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Preferences are read after the views exist because configureButton needs primaryColor;
        // listeners are attached last.
        super.onActivityCreated(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        userName = sharedPreferences.getString("userName", "");
        primaryColor=sharedPreferences.getString("primaryColor","");

        configureButton(submitBtn);
        initializeListeners();
    }

    private void initializeViews() {
        submitBtn = view.findViewById(R.id.btn_submit);
        titleTxt = view.findViewById(R.id.txt_title);
        descriptionTxt = view.findViewById(R.id.txt_description);
    }

    private void initializeListeners() {
         submitBtn.setOnClickListener(this);
    }

    /**
     * The button background must be a GradientDrawable and primaryColor a colour Color.parseColor
     * accepts; either failing throws.
     */
    private void configureButton(View v) {
        if (v instanceof Button) {
            ((GradientDrawable) v.getBackground()).setColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            sendFeedback();
        }
    }

    private void sendFeedback() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The login flag is stored per user name, so a missing or different name reads as logged
        // out.
        boolean loggedIn = sharedPreferences.getBoolean("loggedIn" + userName, false);
        if (!loggedIn) {
            setAlertDialog(getResources().getString(R.string.loginToSendComplaint));
            return;
        }

        String messageTitle = titleTxt.getText().toString();
        String messageBody = descriptionTxt.getText().toString();

        // Only the description is required; an empty title is sent as is.
        if (messageBody.equals("")) {
            setAlertDialog(getResources().getString(R.string.writeTitleAndMessage));
        } else {

            String appID = AppConstants.appId;
            // Identity values default to empty strings when absent and are passed on unchecked.
            String appUserID = sharedPreferences.getString("app_user_id", "");
            String key = sharedPreferences.getString("publicKey", "");

            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));
            progressDialog.setMessage(getResources().getString(R.string.sendingFeedback));
            progressDialog.show();

            new ComplainSenderJson(getContext()).sendComplain("feedback", messageTitle, messageBody, appID, appUserID, key, new ArrayList<>(), new JsonResponseHolder() {
                @Override
                public void onResponse(final String status, String message) {
                    // A reply that comes after the user has left the screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    // The progress dialog is dismissed before the result alert is built.
                    progressDialog.dismiss();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    // The server message is rendered as HTML.
                    alertDialog.setMessage(Html.fromHtml(message));
                    alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fields are cleared only on a literal "true" status, after the user
                            // taps OK.
                            if (status.equals("true")) {
                                titleTxt.setText("");
                                descriptionTxt.setText("");
                            }
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();

                }
            });

        }
    }

    /**
     * Shows a plain alert with one OK button that only dismisses it.
     */
    private void setAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }
}
