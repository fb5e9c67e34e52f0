package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID library, which asks the device vendor's identifier service. This host has
 * no such service, so every request reports an error.
 */
public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        // This stub never calls onOAIDGetComplete, while the library passes the identifier to it
        // when a vendor service answers.
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID vendor service on this device"));
    }
}
