/*
 * Callback for a tap on a view in a list row, with the row's position.
 */
package com.alridex.veda.school_meridian.interfaces;

import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v, int position);
}
