/*
 * Application that runs the same startup as ApplicationWrapper inline, but raises no event before
 * super.onCreate, only event 2 after it.
 */
package com.evdelix.dl_assembly;

import android.app.Application;
import android.content.Context;

import cn.xing.protect.NativeUtil;

import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_common.common.UnionSDKManager;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.utils.LogUtil;

public class EvdelixUnionApplication extends Application {
    static {
        NativeUtil.classesInit0(24);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is attached first because isDebugEnable and the init calls receive this
        // as a Context, which needs its base set.
        super.attachBaseContext(base);
        LogUtil.d("Application init, attachBaseContext");

        if (UnionSdkInfo.isDebugEnable(this)) {
            LogUtil.enableLog();
        } else {
            LogUtil.disableLog();
        }
        UnionSDKManager.init(this);

        UnionSdkInfo.getInstance().initSdk(this);

        // 加载所有渠道的实现
        ChannelInterface.loadChannelImp();
        ChannelInterface.onApplicationEvent(3,this,base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelInterface.onApplicationEvent(2, this);
    }
}
