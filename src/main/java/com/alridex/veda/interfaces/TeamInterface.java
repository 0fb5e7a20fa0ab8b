/*
 * Callback run when an online class's attendance request has been recorded.
 */
package com.alridex.veda.interfaces;

public interface TeamInterface {
    void requestComplete();
}
