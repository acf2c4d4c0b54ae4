/*
 * Wraps android.util.Log under one tag, with every level gated by a volatile flag so a setOpen
 * call from any thread is seen by later log calls. debug, log and print all go through d.
 */
package com.prinodor.exemplifiedstakeskbvvx.unopenedtatic;

import android.util.Log;

/**
 * SDK log, off until the game opens it.
 */
public class Logger {
    private static final String TAG = "SdkLog";
    private static volatile boolean open = false;

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        if (open) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void print(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        if (open) Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (open) Log.e(TAG, String.valueOf(msg));
    }
}
