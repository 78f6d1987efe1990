/*
 * Stores a name through a setter; nothing here reads it back.
 */
package com.teltavo.my.clean.booster.jefe.model;

public final class NameHolder {
    private String name;

    public final void setName(String name) {
        this.name = name;
    }
}
