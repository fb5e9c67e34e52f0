/*
 * One static switch gates all four levels; while it is off, messages are dropped before they reach
 * Log.
 */
package com.evdelix.union.dl_common.utils;

import android.util.Log;

/**
 * SDK log: writes to android.util.Log under one tag, only while enabled (the manifest's DL_DEBUG).
 */
public class LogUtil {
    public static final String TAG = "EvdelixSDK";
    /**
     * Starts off, so nothing is logged until enableLog runs.
     */
    private static boolean sEnabled = false;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void disableLog() {
        sEnabled = false;
    }

    public static void d(String msg) {
        if (sEnabled) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (sEnabled) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (sEnabled) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (sEnabled) Log.e(TAG, msg);
    }
}
