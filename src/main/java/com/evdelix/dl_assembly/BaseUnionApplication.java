/*
 * Application that hands its startup to an ApplicationWrapper, so event 1 fires before
 * super.onCreate and event 2 after it.
 */
package com.evdelix.dl_assembly;

import android.app.Application;
import android.content.Context;

import cn.xing.protect.NativeUtil;

public class BaseUnionApplication extends Application {
    private ApplicationWrapper mAppWrapper;

    static {
        NativeUtil.classesInit0(15);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 第一步： 建立ApplicationWrapper
        super.attachBaseContext(base);
        // The wrapper is created here, so onCreate depends on attachBaseContext having run first.
        mAppWrapper = new ApplicationWrapper(this);
        mAppWrapper.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        mAppWrapper.onCreateBefore();
        super.onCreate();
        mAppWrapper.onCreate();
    }
}
