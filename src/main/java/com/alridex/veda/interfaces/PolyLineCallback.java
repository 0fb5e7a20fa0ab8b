/*
 * Callback that receives a route's road path as an encoded polyline string.
 */
package com.alridex.veda.interfaces;

public interface PolyLineCallback {
    void polyLinePointsHolder(String encodedPoints);
}
