/*
 * A click listener that hands the tapped view and a fixed row position to an
 * OnCustomClickListener.
 */
package com.alridex.veda.helper;

import android.view.View;

import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

public class CustomOnClickListener implements View.OnClickListener {
    private OnCustomClickListener callback;
    private int position;

    public CustomOnClickListener(OnCustomClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.OnCustomClick(v, position);
    }
}
