/*
 * Forwards each intent this activity receives to a handler object that is loaded by class name at
 * runtime. onCreate builds the handler by passing this activity to its one-argument constructor,
 * then hands it the launching intent. Later intents that arrive through onNewIntent go to the same
 * handler. Any reflective failure is printed and rethrown unchecked, so the activity fails instead
 * of running without a handler.
 */
package com.tencent.tmgp.ttqychwy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.xing.protect.NativeUtil;

import java.lang.reflect.Method;

public class WXEntryActivity extends Activity {
    /**
     * Assigned only in onCreate, which the activity lifecycle runs before any onNewIntent on the
     * same instance.
     */
    private Object instance;
    private static final String WX_API_HANDLER_CLASS = "com.dlhm.login.wx.IWXAPIEventHandler";

    static {
        // Runs once when the class loads, before any instance exists, so it always precedes
        // onCreate.
        NativeUtil.classesInit0(8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            instance = Class.forName(WX_API_HANDLER_CLASS).getConstructor(Activity.class).newInstance(this);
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
        // getDeclaredMethod looks only in the handler's own class and not its superclasses, so the
        // method must be declared there. setAccessible lets a non-public method be called.
        Method method = obj.getClass().getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        method.invoke(obj, value);
    }
}
