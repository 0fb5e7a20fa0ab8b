/*
 * Builds the app's plain alert dialogs: a message with an OK button that only closes it.
 */
package com.alridex.veda.Classes;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alridex.veda.R;

public class PrepareAlertDialog {

    public void alertDialogWithoutTitle(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
