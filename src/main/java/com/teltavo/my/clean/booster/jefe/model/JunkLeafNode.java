/*
 * Subclasses BaseJunk as Serializable without adding any fields or methods.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.io.Serializable;

public final class JunkLeafNode extends BaseJunk implements Serializable {
}
