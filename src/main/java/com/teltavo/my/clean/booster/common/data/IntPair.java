/*
 * Mutable pair of public ints; the constructor assigns both, replacing the zero defaults.
 */
package com.teltavo.my.clean.booster.common.data;

public class IntPair {

    public int first = 0;
    public int second =0;

    public IntPair(int first,int second){
        this.second =second;
        this.first =first;
    }

}
