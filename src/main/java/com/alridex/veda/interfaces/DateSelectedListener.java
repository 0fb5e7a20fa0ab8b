/*
 * Callback that receives a picked date as yyyy-MM-dd.
 */
package com.alridex.veda.interfaces;

public interface DateSelectedListener {
    void OnDateSelected(String date);
}
