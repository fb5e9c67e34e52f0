/*
 * Exposes one static facade that forwards each call, with its arguments unchanged, to a single
 * shared BaseChannelEntrance built when the class is first loaded. Game code reaches login,
 * payment, account, real-name, device-ID and game-info queries through it, and passes Android
 * Activity lifecycle and result callbacks on to it. Most methods log their name before delegating.
 * The only state held here is that entrance and the Activity saved by init. Results and callbacks
 * come straight back from the entrance.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.xing.protect.NativeUtil;

import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ChannelInterface {
    /**
     * Assigned only in the static block, and every method below reads this same instance. Its
     * concrete type is ChannelEntrance.
     */
    private static BaseChannelEntrance mBaseChannelEntrance;

    /**
     * Written only by init, so it stays null until init has run. The other methods take their own
     * Activity argument and do not read this field.
     */
    public static Activity sActivity;

    // Native class setup has to run before the channel entrance is created
    static {
        NativeUtil.classesInit0(11);
        // Static initialization finishes before any static method body runs. This field is
        // therefore non-null in every method below, even in one called before init.
        mBaseChannelEntrance = new ChannelEntrance();
    }

    public static void init(Activity context, boolean pIsDebug, IDispatcherCb cb){
        LogUtil.d("init");
        // Saved before delegating, so anything that reads sActivity while the entrance's init is
        // running already sees this activity.
        sActivity = context;
        mBaseChannelEntrance.init(context, pIsDebug, cb);
    }

    public static String getUid(){
        LogUtil.d("getUid");
        return mBaseChannelEntrance.getUid();
    }

    public static boolean isLogined(){
        LogUtil.d("isLogined");
        return mBaseChannelEntrance.isLogined();
    }

    public static String getToken(){
        LogUtil.d("  getToken");
        return mBaseChannelEntrance.getToken();
    }
    public static String getPayToken(){
        LogUtil.d("getPayToken");
        return mBaseChannelEntrance.getPayToken();
    }
    /**
     * The raw response is written to the debug log in full. The entrance's boolean is returned as
     * is.
     */
    public static boolean onLoginRsp(String data){
        LogUtil.d("onLoginRsp, rsp=" + data);
        return mBaseChannelEntrance.onLoginRsp(data);
    }

    public static void buy(Activity context, String orderId, String player_id, String player_name, String server_name, String server_id, String level,
                              String productName, String productId, String productDesc, int productCount, int totalPrice,
                              String notifyUrl, String cpInfo, IDispatcherCb cb){
        LogUtil.d("buy begin");
        // The log labels differ from the parameter names: player_id is logged as roleId,
        // productDesc as payInfo and totalPrice as realPayMoney. server_name, level and cpInfo are
        // forwarded but never logged.
        LogUtil.d("orderId="+orderId+"\nroleId="+player_id+"\nroleName="+player_name+"\nserverId="+server_id+"\nproductName="+productName+"\nproductId="+productId
                +"\npayInfo="+productDesc+"\nproductCount="+productCount+"\nrealPayMoney="+totalPrice+"\nnotifyUrl="+notifyUrl+"\n");
        // All fifteen arguments go through in their declared order with no conversion.
        // productCount and totalPrice stay plain ints, and null strings pass through untouched.
        mBaseChannelEntrance.buy(context, orderId, player_id, player_name, server_name, server_id, level, productName, productId, productDesc, productCount, totalPrice, notifyUrl, cpInfo, cb);
    }

    public static void logout(Activity context, IDispatcherCb cb){
        LogUtil.d("logout");
        mBaseChannelEntrance.logout(context, cb);
    }

    public static boolean isSupportSwitchAccount(){
        LogUtil.d("isSupportSwitchAccount");
        return mBaseChannelEntrance.isSupportSwitchAccount();
    }

    public static void onResume(Activity context){
        LogUtil.d("onResume");
        mBaseChannelEntrance.onResume(context);
    }

    public static void onPause(Activity context){
        LogUtil.d("onPause");
        mBaseChannelEntrance.onPause(context);
    }

    public static void onStop(Activity context){
        LogUtil.d("onStop");
        mBaseChannelEntrance.onStop(context);
    }

    public static void onRestart(Activity context){
        LogUtil.d("onRestart");
        mBaseChannelEntrance.onRestart(context);
    }

    public static void onDestroy(Activity context){
        LogUtil.d("onDestroy");
        mBaseChannelEntrance.onDestroy(context);
    }

    public static void exit(Activity context, IDispatcherCb cb){
        LogUtil.d("exit");
        mBaseChannelEntrance.exit(context, cb);
    }

    /**
     * Because args is already an Object[], Java hands the same array to the entrance's varargs
     * parameter instead of wrapping it. For example, onApplicationEvent(3, a, b) arrives there as
     * event 3 with a two-element array.
     */
    public static void onApplicationEvent(int event, Object... args){
        LogUtil.d("onApplicationEvent");
        mBaseChannelEntrance.onApplicationEvent(event, args);
    }

    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data){
        LogUtil.d("onActivityResult");
        mBaseChannelEntrance.onActivityResult(context, requestCode, resultCode, data);
    }

    public static void loadChannelImp(){
        LogUtil.d("load channel implement");
        mBaseChannelEntrance.loadChannelImp();
    }

    public static void uploadUserData(Activity context, HashMap<String,Object> userData) {
        // String concatenation calls the map's toString, so a null map logs as "null" and is still
        // forwarded.
        LogUtil.i("uploadUserData HashMap: "+userData);
        mBaseChannelEntrance.uploadUserData(context,userData);
    }

    public static void onCreate(Activity context) {
        LogUtil.d("onCreate");
        mBaseChannelEntrance.onCreate(context);
    }

    @Deprecated
    public static boolean switchAccount(Activity context, IDispatcherCb cb) {
        // Unlike its neighbours, this method writes no log line before delegating.
        return mBaseChannelEntrance.switchAccount(context, cb);
    }

    public static void onStart(Activity context) {
        LogUtil.d("onStart");
        mBaseChannelEntrance.onStart(context);
    }

    public static void onNewIntent(Activity context, Intent intent) {
        LogUtil.d("onNewIntent");
        mBaseChannelEntrance.onNewIntent(context,intent);
    }

    public static void onWindowFocusChanged(Activity context, boolean hasFocus) {
        LogUtil.d("onWindowFocusChanged");
        // The entrance method takes a third argument that this facade always fills with null.
        // Callers cannot supply it.
        mBaseChannelEntrance.onWindowFocusChanged(context, hasFocus, null);
    }

    public static void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults){
        LogUtil.d("onRequestPermissionsResult");
        mBaseChannelEntrance.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Deprecated
    public static void openMiniGame(IDispatcherCb cb) {
        LogUtil.d("openMiniGame");
        mBaseChannelEntrance.openMiniGame(cb);
    }
    public static void openMiniGame(Map<String, Object> params, IDispatcherCb cb) {
        LogUtil.d("openMiniGame");
        mBaseChannelEntrance.openMiniGame(params,cb);
    }

    public static void handleExtraEvent(Activity activity, String event, String[] extraParams) {
        LogUtil.d("handleExtraEvent");
        mBaseChannelEntrance.handleExtraEvent(activity, event, extraParams);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.d("onSaveInstanceState");
        mBaseChannelEntrance.onSaveInstanceState(activity, outState);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig){
        LogUtil.d("onConfigurationChanged");
        mBaseChannelEntrance.onConfigurationChanged(activity, newConfig);
    }

    @Deprecated
    public static void realName(Activity context) {
        // The realName, hasCertified, getUserAge, getOAID and uploadUserData calls log at info
        // level, while the other calls log at debug level.
        LogUtil.i("realName");
        mBaseChannelEntrance.realName(context);
    }

    public static void realName(Activity context, IDispatcherCb cb) {
        LogUtil.i("realName");
        mBaseChannelEntrance.realName(context,cb);
    }

    public static boolean hasCertified(){
        LogUtil.i("hasCertified");
        return mBaseChannelEntrance.hasCertified();
    }

    public static int getUserAge() {
        LogUtil.i("getUserAge");
        return mBaseChannelEntrance.getUserAge();
    }

    public static void getOAID(Activity context, IDispatcherCb cb) {
        LogUtil.i("getOAID");
        mBaseChannelEntrance.getOAID(context, cb);
    }

    /**
     * This getter and the game-info getters below it write no log line and return the entrance's
     * value unchanged.
     */
    public static String getChannelID() {
        return mBaseChannelEntrance.getChannelID();
    }

    public static String getGameChannelId() {
        return mBaseChannelEntrance.getGameChannelId();
    }

    public static String getGameId() {
        return mBaseChannelEntrance.getGameId();
    }

    public static String getGameName() {
        return mBaseChannelEntrance.getGameName();
    }

    public static String getGameVersion() {
        return mBaseChannelEntrance.getGameVersion();
    }

    public static void login(Activity context, IDispatcherCb loginCallback, IAccountActionListener iAccountActionListener){

        // Login writes no log line. Both the login callback and the account-action listener go to
        // the entrance together in one call.
        mBaseChannelEntrance.login(context,loginCallback,iAccountActionListener);
    }
}
