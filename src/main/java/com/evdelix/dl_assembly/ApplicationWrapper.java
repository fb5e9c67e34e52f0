/*
 * Carries an Application through startup for a hosting Application that calls in.
 * attachBaseContext sets logging from the debug flag, initialises the SDK manager and SDK info,
 * loads the channel implementations and raises event 3. onCreateBefore raises event 1 and onCreate
 * raises event 2.
 */
package com.evdelix.dl_assembly;

import android.app.Application;
import android.content.Context;

import cn.xing.protect.NativeUtil;

import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_common.common.UnionSDKManager;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.utils.LogUtil;

public class ApplicationWrapper {

    static {
        NativeUtil.classesInit0(6);
    }

    private Application mApp;

    public ApplicationWrapper(Application app){
        this.mApp = app;
    }

    public void onCreateBefore(){
        // Event 1 passes the wrapper itself, while events 2 and 3 pass the Application.
        ChannelInterface.onApplicationEvent(1,this);
    }

    public void attachBaseContext(Context context) {
        LogUtil.d("Application init, attachBaseContext");

        if (UnionSdkInfo.isDebugEnable(mApp)) {
            LogUtil.enableLog();
        } else {
            LogUtil.disableLog();
        }
        UnionSDKManager.init(mApp);

        UnionSdkInfo.getInstance().initSdk(mApp);

        // 加载所有渠道的实现
        ChannelInterface.loadChannelImp();
        ChannelInterface.onApplicationEvent(3,mApp,context);
    }

    public void onCreate() {
        ChannelInterface.onApplicationEvent(2, mApp);
    }
}
