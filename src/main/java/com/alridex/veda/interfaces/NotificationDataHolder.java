/*
 * Callback that receives a notification list as a raw string under the preference key it belongs to.
 */
package com.alridex.veda.interfaces;

public interface NotificationDataHolder {
    void setNotificationDataHolder(String key, String httpResponse);
}
