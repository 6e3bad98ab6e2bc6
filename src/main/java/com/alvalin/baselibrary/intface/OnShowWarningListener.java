/*
 * Single-method callback interface; onShow takes no arguments and returns nothing.
 */
package com.alvalin.baselibrary.intface;

public interface OnShowWarningListener {
    void onShow();
}
