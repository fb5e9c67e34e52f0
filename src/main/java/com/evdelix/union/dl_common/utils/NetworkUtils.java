package com.evdelix.union.dl_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the kind of active connection in one word.
 */
public class NetworkUtils {
    /**
     * The active network's type as a short word, e.g. "wifi" or "mobile"; "none" when offline.
     */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and a network that is present but not connected both give "none".
        if (info == null || !info.isConnected()) return "none";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // Any other type, such as Bluetooth or VPN, falls back to "other".
                return "other";
        }
    }
}
