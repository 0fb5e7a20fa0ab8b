/*
 * Callback for a parsed notification page, or a failure message (the server's when its status is not true, else an
 * error text); both carry the preference key.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.NotificationModelV2;

public interface NotificationData {
    void setNotificationData(String key, NotificationModelV2 notificationModelV2);

    void statusFalse(String key, String message);
}
