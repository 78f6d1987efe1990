/*
 * Declares an empty class with no fields or methods.
 */
package com.teltavo.my.clean.booster.jefe.model;

public class JunkCategory {
}
