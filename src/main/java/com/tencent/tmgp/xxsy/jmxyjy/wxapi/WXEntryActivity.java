/*
 * Loads a handler class by name when the activity is created and relays intents to that handler's
 * onNewIntent. The handler takes this activity in its constructor. It receives the launching
 * intent right away, and each later intent is delivered to the same object. Exceptions from
 * loading, construction or invocation are printed and then rethrown as RuntimeException, which
 * ends the activity's callback with an error.
 */
package com.tencent.tmgp.xxsy.jmxyjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.xing.protect.NativeUtil;

import java.lang.reflect.Method;

public class WXEntryActivity extends Activity {
    
    /**
     * Holds the single handler built in onCreate and reused for every later intent.
     */
    private Object instance;
    private static final String WX_API_HANDLER_CLASS = "com.dlhm.login.wx.IWXAPIEventHandler";

    static {
        // Runs once at class load, before any instance exists, so it always completes before
        // onCreate can run.
        NativeUtil.classesInit0(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            instance = Class.forName(WX_API_HANDLER_CLASS).getConstructor(Activity.class).newInstance(this);
            // The intent that started the activity goes through the same entry point as later
            // ones, so the handler deals with the first and later intents the same way.
            invokeMethod(instance, "onNewIntent", new Class[]{Intent.class}, new Object[] {getIntent()});
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            invokeMethod(instance, "onNewIntent", new Class[]{Intent.class}, new Object[] {intent});
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    private void invokeMethod(Object obj, String methodName, Class[] paramTypes, Object[] value) throws Exception {
        // The lookup needs an exact parameter-type match, here a single Intent. Only methods
        // declared directly on the handler's class are found.
        Method method = obj.getClass().getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        method.invoke(obj, value);
    }

}
