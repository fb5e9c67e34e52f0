/*
 * Thin helpers over UnionSdkInfo.getMetaValue that read the manifest's meta-data as text or as a
 * boolean.
 */
package com.evdelix.union.dl_base.utils;

import android.content.Context;

import com.evdelix.union.dl_common.common.UnionSdkInfo;

/**
 * Switches and values from the manifest's application meta-data.
 */
public class XmlUtils {
    public static boolean getBooleanValue(Context context, String key) {
        return getBooleanValue(context, key, false);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        String value = getStringValue(context, key);
        // A missing key reads as "" and returns the default; any present value other than "true"
        // (case ignored) parses as false, e.g. "yes" gives false.
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    public static String getStringValue(Context context, String key) {
        return UnionSdkInfo.getMetaValue(context, key);
    }
}
