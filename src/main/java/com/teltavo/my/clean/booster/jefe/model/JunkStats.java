/*
 * Holds a type code and two size counters that JunkMergeGroup raises and resets.
 */
package com.teltavo.my.clean.booster.jefe.model;

public final class JunkStats {
    public int type;
    public long totalSize;
    public long selectedSize;
}
