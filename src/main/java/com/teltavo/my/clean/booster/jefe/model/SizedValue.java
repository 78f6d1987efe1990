/*
 * Wraps one public long value, set by the constructor.
 */
package com.teltavo.my.clean.booster.jefe.model;

public class SizedValue {

    public long value;

    public SizedValue(long value) {
        this.value = value;
    }
}
