package com.teltavo.my.clean.booster.common.view;

import android.content.Context;

import java.util.List;

// The boost screen's menu entries (PopupMenuAdapter lists them); the menu itself is never shown.
public class PopupMenu {
    public List items;

    public PopupMenu(Context context, List items) {
        this.items = items;
    }
}
