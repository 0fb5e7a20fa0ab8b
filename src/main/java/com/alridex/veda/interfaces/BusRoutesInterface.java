/*
 * Callback that receives the bus routes status and message.
 */
package com.alridex.veda.interfaces;

public interface BusRoutesInterface {
    void setBusRoutesInterface(String status, String message);
}
