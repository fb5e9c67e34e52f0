/*
 * Holds one guest session in mUid and mToken. login fills both with fresh random values and keeps
 * the account listener, logout clears them, and isLogined only tests mUid for null. switchAccount
 * clears the session, calls the kept listener's onLogout, then runs login again with that
 * listener, so a new uid follows. uploadUserData keeps the last role JSON for getCurRoleInfo, and
 * unsupported calls answer CODE_FAIL with a message naming the call.
 */
package brivoria;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;
import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IChannelPayAPI;
import com.evdelix.union.dl_base.interfaces.IChannelUserAPI;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for a channel's sign-in and billing services, which are not here. Sign-in makes
 * guest accounts with a generated uid and token; billing always answers unpaid. Everything it
 * receives is logged under the tag GuestChannel.
 */
public class GuestChannel implements IChannelUserAPI, IChannelPayAPI {
    private static final String TAG = "GuestChannel";
    private String mUid;
    private String mToken;
    private IAccountActionListener mAccountListener;
    private JSONObject mRoleInfo;

    private void log(String message) {
        Log.i(TAG, message);
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private void notSupported(String call, IDispatcherCb dispatcherCb) {
        log(call);
        dispatcherCb.onFinished(IDispatcherCb.CODE_FAIL, json("msg", call + " is not supported"));
    }

    @Override
    public void init(Activity activity, boolean debug, IDispatcherCb dispatcherCb) {
        log("init debug=" + debug);
        dispatcherCb.onFinished(IDispatcherCb.CODE_SUCCESS, json("msg", "init"));
    }

    @Override
    public void initCfg() {
        log("initCfg");
    }

    @Override
    public void login(Activity activity, IDispatcherCb dispatcherCb, IAccountActionListener accountActionListener) {
        mAccountListener = accountActionListener;
        mUid = "guest_" + UUID.randomUUID().toString().substring(0, 8);
        mToken = UUID.randomUUID().toString();
        log("login uid=" + mUid);
        dispatcherCb.onFinished(IDispatcherCb.CODE_SUCCESS, json("uid", mUid, "token", mToken));
    }

    @Override
    public void logout(Activity activity, IDispatcherCb dispatcherCb) {
        log("logout uid=" + mUid);
        mUid = null;
        mToken = null;
        dispatcherCb.onFinished(IDispatcherCb.CODE_SUCCESS, json("msg", "logout"));
    }

    /**
     * Logs the guest out, telling the account listener, and signs in a new guest.
     */
    @Override
    public boolean switchAccount(Activity activity, IDispatcherCb dispatcherCb) {
        log("switchAccount uid=" + mUid);
        IAccountActionListener listener = mAccountListener;
        mUid = null;
        mToken = null;
        if (listener != null) listener.onLogout();
        login(activity, dispatcherCb, listener);
        return true;
    }

    @Override
    public boolean isSupportSwitchAccount() {
        return true;
    }

    @Override
    public boolean isLogined() {
        return mUid != null;
    }

    @Override
    public DLUserInfo getUserInfo() {
        return new DLUserInfo(mUid, mToken);
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public String getZeusUserId() {
        return mUid;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public String getPayToken() {
        return mToken;
    }

    /**
     * Takes a sign-in answer of the form {"uid": ..., "token": ...}.
     */
    @Override
    public boolean onLoginRsp(String content) {
        log("onLoginRsp " + content);
        try {
            JSONObject response = new JSONObject(content);
            mUid = response.getString("uid");
            mToken = response.getString("token");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void buy(Activity activity, String orderId, String player_id, String player_name, String server_name, String server_id, String level,
                    String productName, String productId, String productDesc, int productCount, int totalPrice,
                    String notifyUrl, String cpInfo, IDispatcherCb dispatcherCb) {
        log("buy orderId=" + orderId + " roleId=" + player_id + " roleName=" + player_name + " server=" + server_id + "/" + server_name
                + " level=" + level + " product=" + productId + "/" + productName + "/" + productDesc + " count=" + productCount
                + " price=" + totalPrice + " notifyUrl=" + notifyUrl + " cpInfo=" + cpInfo);
        dispatcherCb.onFinished(IDispatcherCb.CODE_FAIL, json("orderId", orderId));
    }

    @Override
    public void uploadUserData(Activity activity, JSONObject jsonObject) {
        log("uploadUserData " + jsonObject);
        mRoleInfo = jsonObject;
    }

    @Override
    public JSONObject getCurRoleInfo() {
        return mRoleInfo;
    }

    @Override
    public boolean hasCertified() {
        return false;
    }

    @Override
    public int getUserAge() {
        return 0;
    }

    @Override
    public void getOAID(Activity activity, IDispatcherCb dispatcherCb) {
        DeviceInfo.getInstance().getOAID(activity, oaid -> dispatcherCb.onFinished(IDispatcherCb.CODE_SUCCESS, json("oaid", oaid)));
    }

    @Override
    public void exit(Activity activity, IDispatcherCb dispatcherCb) {
        log("exit");
        dispatcherCb.onFinished(IDispatcherCb.CODE_SUCCESS, json("msg", "exit"));
    }

    @Override
    public void openUserCenter(Activity activity, IDispatcherCb dispatcherCb) {
        notSupported("openUserCenter", dispatcherCb);
    }

    @Override
    public void openMiniGame(Map<String, Object> parmas, IDispatcherCb dispatcherCb) {
        notSupported("openMiniGame " + parmas, dispatcherCb);
    }

    @Override
    public void openMiniGame(IDispatcherCb dispatcherCb) {
        notSupported("openMiniGame", dispatcherCb);
    }

    @Override
    public void realName(Activity mContext) {
        log("realName");
    }

    @Override
    public void realName(Activity activity, IDispatcherCb dispatcherCb) {
        notSupported("realName", dispatcherCb);
    }

    @Override
    public void handleExtraEvent(Activity activity, String eventName, String[] params) {
        log("handleExtraEvent " + eventName + " " + Arrays.toString(params));
    }

    @Override
    public void onApplicationEvent(int eventType, Object... extras) {
        log("onApplicationEvent " + eventType + " " + Arrays.toString(extras));
    }

    @Override
    public void onCreate(Activity activity) {
        log("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        log("onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        log("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        log("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb dispatcherCb) {
        log("onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        log("onSaveInstanceState");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }
}
