/*
 * Builds the channel objects by reflection from a comma-separated class list and answers the
 * identity getters from UnionSdkInfo. It also brackets the channel's lifetime with DeviceInfo,
 * starting it before the channel's init and stopping it before the channel's onDestroy.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;

import com.evdelix.union.dl_base.interfaces.IChannelPayAPI;
import com.evdelix.union.dl_base.interfaces.IChannelUserAPI;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.DeviceInfo;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.utils.LogUtil;

/**
 * Loads the channels named in the manifest's DL_CHANNEL_IMP and collects the device's data
 * while the game runs.
 */
public class ChannelEntrance extends BaseChannelEntrance {

    /**
     * Creates each named class and keeps it as the user and/or pay channel, by the interfaces
     * that it implements.
     */
    @Override
    public void loadChannelImp() {
        // Reads the list that UnionSdkInfo.initSdk filled; if that has not run, the list is "" and
        // nothing loads.
        for (String className : UnionSdkInfo.getInstance().getChannelImp().split(",")) {
            // Blank entries, as from a trailing comma or "a, ,b", are skipped, and each name is
            // trimmed before use.
            if (className.trim().isEmpty()) continue;
            try {
                // Needs an accessible no-argument constructor; a missing class or constructor, or
                // one that throws, ends in the catch below, and the loop moves on to the next
                // name.
                Object channel = Class.forName(className.trim()).getDeclaredConstructor().newInstance();
                // Both checks run, so one class can fill both roles; when two listed classes
                // implement the same interface, the later one wins.
                if (channel instanceof IChannelUserAPI) mUserApi = (IChannelUserAPI) channel;
                if (channel instanceof IChannelPayAPI) mPayApi = (IChannelPayAPI) channel;
                LogUtil.d("channel loaded: " + className);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("channel " + className + " not loaded: " + e);
            }
        }
    }

    @Override
    public void init(Activity activity, boolean debug, IDispatcherCb cb) {
        // Device data is set up before the channel initializes, so it is ready for anything the
        // channel does in init.
        DeviceInfo.getInstance().init(activity);
        super.init(activity, debug, cb);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Device data is released first, then the channel's own onDestroy runs.
        DeviceInfo.getInstance().onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public String getChannelID() {
        return UnionSdkInfo.getInstance().getChannelId();
    }

    @Override
    public String getGameChannelId() {
        return UnionSdkInfo.getInstance().getGameChannelId();
    }

    @Override
    public String getGameId() {
        return UnionSdkInfo.getInstance().getGameId();
    }

    @Override
    public String getGameName() {
        return UnionSdkInfo.getInstance().getGameName();
    }

    @Override
    public String getGameVersion() {
        return UnionSdkInfo.getInstance().getGameVersion();
    }
}
