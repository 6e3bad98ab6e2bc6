/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager.
 */
package com.alvalin.baselibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private KeyboardUtils() {
        // Throwing here also stops instantiation when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showSoftInput( View view,Context context) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The view is made focusable and given focus first, so the input method has a focused view
        // to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; then the keyboard is not shown.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftInput(View view,Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Only the view's window token is used, so the view just identifies which window's
        // keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
