/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.teltavo.my.clean.booster.common.data;

public final class EmptyTag {

}
