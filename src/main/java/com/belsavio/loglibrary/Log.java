/*
 * Wraps android.util.Log behind one static switch. Each e, d, w, v and i call is forwarded to the
 * platform method with the same name and arguments only while SHOWLOG is true, and is dropped
 * otherwise.
 */
package com.belsavio.loglibrary;

public class Log {
    /**
     * A shared mutable flag read on every call. It starts false, so nothing is logged until some
     * code sets it to true, and the change affects all callers at once.
     */
    public static boolean SHOWLOG = false ;

    public Log() {
    }

    /**
     * These match the platform's priority values, so they can be passed to isLoggable.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public static void e(String tag, String msg) {
        if (SHOWLOG) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (SHOWLOG) {
            android.util.Log.e(tag, msg, throwable);
        }
    }

    public static void d(String tag, String msg) {
        if (SHOWLOG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (SHOWLOG) {
            android.util.Log.d(tag, msg, throwable);
        }
    }

    public static void w(String tag, String msg) {
        if (SHOWLOG) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (SHOWLOG) {
            android.util.Log.w(tag, msg, throwable);
        }
    }

    public static void v(String tag, String msg) {
        if (SHOWLOG) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (SHOWLOG) {
            android.util.Log.v(tag, msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (SHOWLOG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (SHOWLOG) {
            android.util.Log.i(tag, msg, throwable);
        }
    }



    /**
     * Both helpers below ignore SHOWLOG and always call straight through to the platform.
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }
}
