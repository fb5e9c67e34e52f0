/*
 * Keeps one shared map from small integer keys to identifier strings, guarded by the instance
 * lock. DeviceInfo fills it through put. Each getter reads one key and turns a missing entry into
 * "", so callers never get null.
 */
package com.evdelix.union.dl_common.common;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide store of the device's identifiers, filled by DeviceInfo.init. Keys: 0 mac,
 * 1 Android ID, 2 device UUID, 3 IMSI, 4 IMEI, 5 second IMEI, 6 Wi-Fi name, 7 SIM serial.
 */
public class HardwareWrapper {
    private static final HardwareWrapper sInstance = new HardwareWrapper();
    private final Map<Integer, String> mValues = new HashMap<>();

    public static HardwareWrapper getInstance() {
        return sInstance;
    }

    public synchronized void put(int key, String value) {
        // A later put for the same key replaces the earlier value.
        mValues.put(key, value);
    }

    private synchronized String get(int key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    public String getAddressMac(Context context) {
        return get(0);
    }

    public String getAndroidId(Context context) {
        return get(1);
    }

    /**
     * Made once from the Android ID, so it stays the same for this device; "" without one.
     */
    public synchronized String getDeviceUuid(Context context) {
        // The lock is held across the check and the put, so two threads cannot both create the
        // value; nothing is made until an Android ID is stored under key 1.
        if (get(2).isEmpty() && !get(1).isEmpty()) {
            // A name-based (version 3) UUID of the Android ID's UTF-8 bytes, so the same Android
            // ID always yields the same UUID.
            put(2, UUID.nameUUIDFromBytes(get(1).getBytes(StandardCharsets.UTF_8)).toString());
        }
        return get(2);
    }

    public String getImsi(Context context) {
        return get(3);
    }

    public String getImei(Context context) {
        return get(4);
    }

    public String getImei2(Context context) {
        return get(5);
    }

    public String getWifiName(Context context) {
        return get(6);
    }
}
