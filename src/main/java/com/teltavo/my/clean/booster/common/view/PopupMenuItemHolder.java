/*
 * A plain holder with a single public TextView field.
 */
package com.teltavo.my.clean.booster.common.view;

import android.widget.TextView;

public class PopupMenuItemHolder {
    public TextView textView;
}
