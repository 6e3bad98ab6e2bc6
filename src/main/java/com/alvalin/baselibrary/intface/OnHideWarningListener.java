/*
 * Single-method callback interface; onHide takes no arguments and returns nothing.
 */
package com.alvalin.baselibrary.intface;

public interface OnHideWarningListener {
    void onHide();
}
