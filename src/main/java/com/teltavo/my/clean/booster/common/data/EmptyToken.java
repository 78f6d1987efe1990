/*
 * Declares an empty class whose instances hold no fields or methods.
 */
package com.teltavo.my.clean.booster.common.data;

public class EmptyToken {

}
