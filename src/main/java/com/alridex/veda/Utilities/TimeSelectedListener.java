/*
 * Callback that receives a picked time in 24-hour "H:m" form.
 */
package com.alridex.veda.Utilities;

public interface TimeSelectedListener {
    void OnTimeSelected(String time);
}
