/*
 * Callback that receives a route items string and the current route ID.
 */
package com.alridex.veda.interfaces;

public interface GpsDetailsInterface {
    void setBusRoutesInterface(String items, String mCurrentRouteID);
}
