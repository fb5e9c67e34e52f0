/*
 * Each getter wraps one platform query in orEmpty, which turns a null result or any thrown
 * exception, such as a SecurityException for a missing permission, into "" and logs the failure.
 */
package com.evdelix.union.dl_common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

/**
 * Hardware and network identifiers as the platform gives them; "" where it refuses (no
 * permission, no radio) or has none.
 */
public class DeviceUtil {

    /**
     * Catching Exception covers checked and runtime failures alike, including a system service
     * that comes back null.
     */
    private static String orEmpty(Callable<String> platformValue) {
        try {
            String value = platformValue.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            LogUtil.w("device value unavailable: " + e);
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiInfo wifi(Context context) {
        // Uses the application context for the Wi-Fi service and fetches the connection info anew
        // on each call.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static String getAddressMac(Context context) {
        return orEmpty(() -> wifi(context).getMacAddress());
    }

    public static String getWifiName(Context context) {
        return orEmpty(() -> wifi(context).getSSID());
    }

    public static String getAndroidId(Context context) {
        return orEmpty(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getImei(Context context) {
        return orEmpty(() -> telephony(context).getImei());
    }

    public static String getImei2(Context context) {
        // Index 1 asks for the second SIM slot; no value there gives "".
        return orEmpty(() -> telephony(context).getImei(1));
    }

    public static String getImsi(Context context) {
        return orEmpty(() -> telephony(context).getSubscriberId());
    }

    public static String getSimSerialNumber(Context context) {
        return orEmpty(() -> telephony(context).getSimSerialNumber());
    }
}
