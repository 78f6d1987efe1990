/*
 * Declares an empty final class with no fields or methods.
 */
package com.teltavo.my.clean.booster.jefe.model;

public final class JunkDetailNode {
}
