/*
 * Package-private listener that is notified, with no arguments, when a count changes.
 */
package com.alridex.veda.interfaces;

interface UpdateNotificationCountListener {
    public void onNotificationCountUpdated();

}
