/*
 * Callback that receives the school's theme payload as a raw string.
 */
package com.alridex.veda.interfaces;

public interface ThemeHolder {
    void setThemeDataHolder(String httpResponse);
}
