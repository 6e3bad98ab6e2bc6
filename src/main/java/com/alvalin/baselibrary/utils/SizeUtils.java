package com.alvalin.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;

public class SizeUtils {

    /**
     * dp to px, rounded to the nearest pixel. A null context (a detached Fragment) falls back to
     * the system display metrics.
     */
    public static int dp2px(Context context, float dpValue) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        final float scale = res.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
