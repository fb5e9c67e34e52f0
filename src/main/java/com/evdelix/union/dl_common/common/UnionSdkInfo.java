package com.evdelix.union.dl_common.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evdelix.union.dl_common.utils.LogUtil;

/**
 * The SDK's configuration: the manifest's application meta-data, read once by initSdk.
 */
public class UnionSdkInfo {
    private static final UnionSdkInfo sInstance = new UnionSdkInfo();
    private String mPackageName = "";
    private String mChannelId = "";
    private String mGameId = "";
    private String mGameChannelId = "";
    private String mGameName = "";
    private String mGameVersion = "";
    private String mServerUrl = "";
    private String mChannelImp = "";

    public static UnionSdkInfo getInstance() {
        return sInstance;
    }

    /**
     * A meta-data value of the application as text, "" when it is missing.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebugEnable(Context context) {
        return Boolean.parseBoolean(getMetaValue(context, "DL_DEBUG"));
    }

    public void initSdk(Application application) {
        mPackageName = application.getPackageName();
        mChannelId = getMetaValue(application, "DL_CHANNEL_ID");
        mGameId = getMetaValue(application, "DL_APPID");
        mGameChannelId = getMetaValue(application, "DL_GAME_CHANNEL_ID");
        mServerUrl = getMetaValue(application, "DL_SERVER_URL");
        mChannelImp = getMetaValue(application, "DL_CHANNEL_IMP");
        PackageManager packageManager = application.getPackageManager();
        mGameName = String.valueOf(application.getApplicationInfo().loadLabel(packageManager));
        try {
            mGameVersion = packageManager.getPackageInfo(mPackageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("no package info for " + mPackageName);
        }
        LogUtil.d("sdk info: game " + mGameId + " channel " + mChannelId + " server " + mServerUrl);
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGameChannelId() {
        return mGameChannelId;
    }

    public String getGameName() {
        return mGameName;
    }

    public String getGameVersion() {
        return mGameVersion;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    /**
     * The channel implementation classes, comma separated.
     */
    public String getChannelImp() {
        return mChannelImp;
    }
}
