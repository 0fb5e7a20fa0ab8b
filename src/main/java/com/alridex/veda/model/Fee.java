/*
 * Empty class with no fields; its constructor does nothing.
 */
package com.alridex.veda.model;

public class Fee {
    public Fee() {
    }
}
