/*
 * The application-level entry point, which hands the application context to DeviceInfo.
 */
package com.evdelix.union.dl_common.common;

import android.app.Application;

public class UnionSDKManager {
    public static void init(Application application) {
        DeviceInfo.getInstance().onApplicationContext(application);
    }
}
