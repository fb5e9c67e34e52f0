/*
 * Declares what a channel's user module provides to the rest of the SDK: setup through init and
 * initCfg, account actions such as login, logout, switchAccount, realName and openUserCenter,
 * queries for login state, token, ids, age and current role, and hooks for forwarding Activity
 * lifecycle, configuration, permission and application events. Most actions take the Activity to
 * act on together with an IDispatcherCb.
 */
package com.evdelix.union.dl_base.interfaces;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * Extends IChannelLifecycleApi, so an implementer must also supply every method of that interface
 * alongside the account methods here.
 */
public interface IChannelUserAPI extends IChannelLifecycleApi {
    /**
     * 初始化相关信息
     */
    void init(final Activity activity, boolean debug, IDispatcherCb dispatcherCb);

    /**
     * 初始化相关配置信息
     */
    void initCfg();

    /**
     * 展示登录界面
     */
    void login(Activity activity, IDispatcherCb dispatcherCb, IAccountActionListener accountActionListener);

    /**
     * 登出关闭
     */
    void logout(Activity activity, IDispatcherCb dispatcherCb);

    void onConfigurationChanged(Activity activity,android.content.res.Configuration newConfig);


    /**
     * 是否支持切换账号
     */
    boolean isSupportSwitchAccount();

    /**
     * 是否已登录
     */
    boolean isLogined();

    DLUserInfo getUserInfo();

    /**
     * 特殊事件处理
     */
    void handleExtraEvent(Activity activity,String eventName, String[] params);


    /**
     * 用户中心
     */
    void openUserCenter(Activity activity,IDispatcherCb dispatcherCb);

    /**
     * 上传用户数据
     */
    void uploadUserData(Activity activity,final JSONObject jsonObject);

    /**
     * 解析渠道返回的登录信息
     */
    boolean onLoginRsp(String content);

    /**
     * 是否已实名认证
     */
    boolean hasCertified();

    /**
     * 切换账号
     */
    boolean switchAccount(Activity activity,IDispatcherCb dispatcherCb);

    /**
     * 获取渠道 token
     */
    String getToken();

    /**
     * 用户中心，获取当前用户ID
     */
    String getUid();

    /**
     * 用户中心，获取userId
     */
    String getZeusUserId();

    /**
     * 获取用户实名信息
     */
    int getUserAge();

    void getOAID(Activity activity,IDispatcherCb dispatcherCb);

    void exit(Activity activity,IDispatcherCb dispatcherCb);

    /**
     * 打开小游戏
     */
    void openMiniGame(Map<String, Object> parmas, IDispatcherCb dispatcherCb);

    /**
     * Overload that takes only the callback, with no parameter map.
     */
    void openMiniGame(IDispatcherCb dispatcherCb);

    /**
     * The single-argument form is deprecated; the overload below also takes an IDispatcherCb.
     */
    @Deprecated
    void realName(Activity mContext);

    void realName(Activity activity,IDispatcherCb dispatcherCb);

    JSONObject getCurRoleInfo();

    /**
     * APP事件处理
     *
     * @param eventType 事件类型
     * @param extras    额外的参数
     */
    void onApplicationEvent(int eventType, Object... extras);

    /**
     * 通知生命周期
     */
    void onSaveInstanceState(final Activity activity, final Bundle outState);

    /**
     * Parameters match Activity.onRequestPermissionsResult, with the Activity added so a host can
     * forward each result as it arrives.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
