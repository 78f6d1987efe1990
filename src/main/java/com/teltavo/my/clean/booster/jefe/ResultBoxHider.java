/*
 * Runnable that hides the activity's result box; activity must be set first.
 */
package com.teltavo.my.clean.booster.jefe;

import android.view.View;

class ResultBoxHider implements Runnable{
    MyJunkCleanActivity activity;
    @Override
    public void run(){
        activity.resultBox.setVisibility(View.GONE);
    }
}
