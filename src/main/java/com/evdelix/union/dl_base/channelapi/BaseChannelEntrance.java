/*
 * Dispatches the game-facing calls to whichever channel classes were loaded. It holds one user API
 * and one pay API, and loadChannelImp must fill them before any other call, since every forwarding
 * method calls the matching field directly. Nothing is cached or checked here: return values,
 * callbacks and failures come straight from the channel. The one conversion is the role map,
 * turned into JSON for uploadUserData.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IChannelPayAPI;
import com.evdelix.union.dl_base.interfaces.IChannelUserAPI;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands every ChannelInterface call to the loaded channel: account and lifecycle calls to its
 * user API, payment calls to its pay API. Subclasses load them and answer the game getters.
 */
public abstract class BaseChannelEntrance {
    /**
     * Receives account, identity, real-name, mini-game, extra-event and all lifecycle calls.
     */
    protected IChannelUserAPI mUserApi;
    /**
     * Receives only buy and getPayToken; it is the same object as mUserApi when one loaded class
     * implements both interfaces.
     */
    protected IChannelPayAPI mPayApi;

    /**
     * Must run before init, because it fills mUserApi and mPayApi, which every other method here
     * uses.
     */
    public abstract void loadChannelImp();

    /**
     * These identity getters are left to the subclass; ChannelEntrance answers them from the
     * manifest values that UnionSdkInfo read.
     */
    public abstract String getChannelID();

    public abstract String getGameChannelId();

    public abstract String getGameId();

    public abstract String getGameName();

    public abstract String getGameVersion();

    public void init(Activity activity, boolean debug, IDispatcherCb cb) {
        mUserApi.init(activity, debug, cb);
    }

    public String getUid() {
        return mUserApi.getUid();
    }

    public boolean isLogined() {
        return mUserApi.isLogined();
    }

    public String getToken() {
        return mUserApi.getToken();
    }

    /**
     * The pay token comes from the pay API, while the login token and uid come from the user API.
     */
    public String getPayToken() {
        return mPayApi.getPayToken();
    }

    public boolean onLoginRsp(String data) {
        return mUserApi.onLoginRsp(data);
    }

    /**
     * Every argument passes in the same order: server_name comes before server_id, level is text,
     * and productCount and totalPrice are ints.
     */
    public void buy(Activity activity, String orderId, String player_id, String player_name, String server_name, String server_id, String level,
                    String productName, String productId, String productDesc, int productCount, int totalPrice,
                    String notifyUrl, String cpInfo, IDispatcherCb cb) {
        mPayApi.buy(activity, orderId, player_id, player_name, server_name, server_id, level, productName, productId, productDesc, productCount, totalPrice, notifyUrl, cpInfo, cb);
    }

    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        mUserApi.login(activity, cb, listener);
    }

    public void logout(Activity activity, IDispatcherCb cb) {
        mUserApi.logout(activity, cb);
    }

    /**
     * The channel's answer comes back unchanged; isSupportSwitchAccount lets a caller check for
     * the feature first.
     */
    public boolean switchAccount(Activity activity, IDispatcherCb cb) {
        return mUserApi.switchAccount(activity, cb);
    }

    public boolean isSupportSwitchAccount() {
        return mUserApi.isSupportSwitchAccount();
    }

    public void exit(Activity activity, IDispatcherCb cb) {
        mUserApi.exit(activity, cb);
    }

    public void uploadUserData(Activity activity, HashMap<String, Object> userData) {
        // JSONObject wraps each map entry and keeps its value type, so a number such as roleLevel
        // 12 stays 12 and does not become "12".
        mUserApi.uploadUserData(activity, new JSONObject(userData));
    }

    public void onApplicationEvent(int event, Object... args) {
        // The event code and its arguments pass through untouched, and their meaning is left to
        // the channel.
        mUserApi.onApplicationEvent(event, args);
    }

    public void openMiniGame(IDispatcherCb cb) {
        mUserApi.openMiniGame(cb);
    }

    public void openMiniGame(Map<String, Object> params, IDispatcherCb cb) {
        mUserApi.openMiniGame(params, cb);
    }

    public void handleExtraEvent(Activity activity, String event, String[] extraParams) {
        mUserApi.handleExtraEvent(activity, event, extraParams);
    }

    public void realName(Activity activity) {
        mUserApi.realName(activity);
    }

    public void realName(Activity activity, IDispatcherCb cb) {
        mUserApi.realName(activity, cb);
    }

    public boolean hasCertified() {
        return mUserApi.hasCertified();
    }

    public int getUserAge() {
        return mUserApi.getUserAge();
    }

    public void getOAID(Activity activity, IDispatcherCb cb) {
        mUserApi.getOAID(activity, cb);
    }

    /**
     * From here on, lifecycle forwards go to the user API only; the pay API never sees them.
     */
    public void onCreate(Activity activity) {
        mUserApi.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mUserApi.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mUserApi.onRestart(activity);
    }

    public void onResume(Activity activity) {
        mUserApi.onResume(activity);
    }

    public void onPause(Activity activity) {
        mUserApi.onPause(activity);
    }

    public void onStop(Activity activity) {
        mUserApi.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mUserApi.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mUserApi.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mUserApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Unlike the other lifecycle calls, this one carries a result callback through to the channel.
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
        mUserApi.onWindowFocusChanged(activity, hasFocus, cb);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mUserApi.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mUserApi.onSaveInstanceState(activity, outState);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mUserApi.onConfigurationChanged(activity, newConfig);
    }
}
