/*
 * Checks the two switches read from the asset sdk_permission_switch.json: the shipped file turns
 * the IMEI switch on and the sdcard switch off.
 */
package com.evdelix.union.dl_base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AgentPermissionSwitchUtilTest {

    @Test
    public void switchesFollowTheShippedFile() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AgentPermissionSwitchUtil.imeiPermissionSwitch(context));
        assertFalse(AgentPermissionSwitchUtil.sdcardPermissionSwitch(context));
    }

    @Test
    public void aFileWithoutTheKeyTurnsTheSwitchOffAndNoFileLeavesItOn() throws Exception {
        AssetManager assets = mock(AssetManager.class);
        // The first open returns a file with only write_sdcard, and the second throws. With one
        // open per call, the IMEI check reads a file without its key and gets false, and the
        // sdcard check finds no file and gets true.
        when(assets.open("sdk_permission_switch.json"))
                .thenReturn(new ByteArrayInputStream("{\"write_sdcard\": true}".getBytes(StandardCharsets.UTF_8)))
                .thenThrow(new FileNotFoundException("sdk_permission_switch.json"));
        // ContextWrapper keeps the application's other behavior and swaps only the assets.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertFalse(AgentPermissionSwitchUtil.imeiPermissionSwitch(context));
        assertTrue(AgentPermissionSwitchUtil.sdcardPermissionSwitch(context));
    }
}
