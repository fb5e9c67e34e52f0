/*
 * Holds the SDK configuration for the whole process. initSdk copies the manifest values, the app
 * label and the version name into fields that start as "", so every getter returns "" until it
 * runs. The static helpers read meta-data fresh on each call and ignore those fields.
 * ChannelEntrance and NetworkClient take the channel list and server URL from here, so initSdk
 * must run before channels load or requests start.
 */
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

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data is null when the manifest declares none; an empty bundle lets every lookup
            // simply return "".
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    private static String valueOf(Bundle metaData, String key) {
        // Bundle.get returns the raw typed value, so a numeric meta-data entry such as 1001 is
        // read as the text "1001", where getString would not return it.
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A meta-data value of the application as text, "" when it is missing.
     */
    public static String getMetaValue(Context context, String key) {
        return valueOf(getMetaData(context), key);
    }

    public static boolean isDebugEnable(Context context) {
        // Only a value of "true", case ignored, turns debug on; a missing key or anything else
        // gives false.
        return Boolean.parseBoolean(getMetaValue(context, "DL_DEBUG"));
    }

    public void initSdk(Application application) {
        mPackageName = application.getPackageName();
        Bundle metaData = getMetaData(application);
        mChannelId = valueOf(metaData, "DL_CHANNEL_ID");
        mGameId = valueOf(metaData, "DL_APPID");
        mGameChannelId = valueOf(metaData, "DL_GAME_CHANNEL_ID");
        mServerUrl = valueOf(metaData, "DL_SERVER_URL");
        mChannelImp = valueOf(metaData, "DL_CHANNEL_IMP");
        PackageManager packageManager = application.getPackageManager();
        // The label as the launcher shows it, resolved from the app's resources.
        mGameName = String.valueOf(application.getApplicationInfo().loadLabel(packageManager));
        try {
            // A failed lookup only logs, and mGameVersion keeps its earlier value, "" on the first
            // call.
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
