/*
 * Each of the three entry activities, in different packages, must log under WXAPIEventHandler a
 * message that starts with its class name and " response: " and contains the errcode extra. It
 * must do so both when created and when given a new intent, and it must be finishing right after
 * create.
 */
package com.tencent.tmgp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Matching the full class name keeps each entry's check apart from the logs of earlier rounds,
     * which stay in ShadowLog.
     */
    private static boolean handlerGot(Class<?> entry, String response) {
        return ShadowLog.getLogsForTag("WXAPIEventHandler").stream()
                .anyMatch(log -> log.msg.startsWith(entry.getName() + " response: ") && log.msg.contains(response));
    }

    @Test
    public void eachEntryHandsWeChatsIntentsToTheLoginHandler() {
        for (Class<? extends Activity> entry : List.of(com.tencent.tmgp.ttqychwy.wxapi.WXEntryActivity.class,
                com.tencent.tmgp.ywhcchwy.wxapi.WXEntryActivity.class, com.tencent.tmgp.xxsy.jmxyjy.wxapi.WXEntryActivity.class)) {
            Intent launch = new Intent(RuntimeEnvironment.getApplication(), entry).putExtra("_wxapi_baseresp_errcode", "first");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(entry, launch).create();
            assertTrue(handlerGot(entry, "first"));
            assertTrue(controller.get().isFinishing());

            // Delivered to the same instance, which is already finishing.
            controller.newIntent(new Intent().putExtra("_wxapi_baseresp_errcode", "second"));
            assertTrue(handlerGot(entry, "second"));
        }
    }
}
