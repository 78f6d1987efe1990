/*
 * Constants for the system and user process types, 1 and 2; ALL_TYPES lists both.
 */
package com.teltavo.my.clean.booster.boost.bean;

import java.io.Serializable;

public class ProcessType implements Serializable
{
    //进程类型
    public final static int TYPE_SYSTEM = 1;
    public final static int TYPE_USER = 2;

    private static final int[] ALL_TYPES = {
            TYPE_SYSTEM, TYPE_USER
    };         //所有类型

}
