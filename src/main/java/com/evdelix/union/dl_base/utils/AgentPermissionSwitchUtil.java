/*
 * Reads boolean switches from the assets file sdk_permission_switch.json, reading and parsing the
 * file again on every call.
 */
package com.evdelix.union.dl_base.utils;

import android.content.Context;

import com.evdelix.union.dl_common.common.AssetsUtil;
import com.evdelix.union.dl_common.utils.LogUtil;

import org.json.JSONObject;

public class AgentPermissionSwitchUtil {
    public static boolean imeiPermissionSwitch(Context context) {
        // The default true survives only when reading or parsing throws; a parsed file that lacks
        // the imei key, or holds a non-boolean there, yields false from optBoolean.
        boolean imeiStatus = true;
        String json = AssetsUtil.readAssetsFile(context,"sdk_permission_switch.json"); //获取assets目录下CP方设置的json字符串
        try {
            JSONObject jsonObject = new JSONObject(json); //将json字符串转换成jsonObject
            imeiStatus = jsonObject.optBoolean("imei"); //获取imei开关值
            LogUtil.d("imeiStatus:"+imeiStatus);
        } catch (Exception e) {
            // The exception is logged without its message, and the default true is returned.
            LogUtil.e("sdk permission_switch exception and can ");
        }
        return imeiStatus;
    }

    public static boolean sdcardPermissionSwitch(Context context) {
        // Same defaults as imeiPermissionSwitch, applied to the write_sdcard key.
        boolean sdcardStatus = true;
        String json = AssetsUtil.readAssetsFile(context,"sdk_permission_switch.json"); //获取assets目录下CP方设置的json字符串
        try {
            JSONObject jsonObject = new JSONObject(json);//将json字符串转换成jsonObject
            sdcardStatus = jsonObject.optBoolean("write_sdcard"); //获取读写开关值
            LogUtil.d("sdcardStatus:"+sdcardStatus);
        } catch (Exception e) {
            LogUtil.e("sdk permission switch exception and can ");
        }
        return sdcardStatus;
    }
}
