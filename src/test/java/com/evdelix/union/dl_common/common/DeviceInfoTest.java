/*
 * Checks the two device maps DeviceInfo builds. After ChannelInterface.init on a resumed activity,
 * getExtraData holds this device's values as strings, taken from a seeded ANDROID_ID, the display
 * and a sticky battery broadcast, and onDestroy must unregister the one battery receiver that init
 * registered. getDefaultDevice, read without init, holds numbers and empty placeholders.
 */
package com.evdelix.union.dl_common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.evdelix.union.dl_base.channelapi.ChannelInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static long batteryReceivers(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
    }

    @Test
    public void channelInitCollectsThisDevicesValuesUntilDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2e8a0c91d34b7e");
        // Sticky, so the receiver that init registers later still receives level 73.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 73));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The init callback is ignored; only the collected values are checked.
        ChannelInterface.init(activity, true, (code, data) -> { });
        Map<String, Object> extra = DeviceInfo.getInstance().getExtraData();
        Display display = ((WindowManager) app.getSystemService(WindowManager.class)).getDefaultDisplay();
        assertEquals("5f2e8a0c91d34b7e", extra.get("android_id"));
        assertEquals(HardwareWrapper.getInstance().getDeviceUuid(app), extra.get("device_id"));
        assertFalse(HardwareWrapper.getInstance().getDeviceUuid(app).isEmpty());
        assertEquals("" + display.getWidth(), extra.get("screen_width"));
        assertEquals("" + display.getHeight(), extra.get("screen_height"));
        assertEquals("73", extra.get("battery_level"));
        // The extra data holds "0" for oaid, where the default map holds an empty string.
        assertEquals("0", extra.get("oaid"));
        assertEquals("com.xuanfeinew.test", extra.get("package_name"));
        assertFalse(extra.containsKey("gps"));
        assertEquals(1, batteryReceivers(app));

        ChannelInterface.onDestroy(activity);
        assertEquals(0, batteryReceivers(app));
    }

    @Test
    public void defaultDeviceHoldsPlaceholders() {
        Map<String, Object> device = DeviceInfo.getInstance().getDefaultDevice();
        Display display = ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(WindowManager.class)).getDefaultDisplay();
        // The width is compared as an Integer here, while the extra data holds it as a string.
        assertEquals(display.getWidth(), device.get("screen_width"));
        // device_id is a UUID whose high 64 bits are the android_id string's hashCode and whose
        // low bits are zero; for a hashCode of 96354, as for "abc", it is
        // 00000000-0001-7862-0000-000000000000.
        assertEquals(new UUID(String.valueOf(device.get("android_id")).hashCode(), 0).toString(), device.get("device_id"));
        assertEquals("", device.get("battery_level"));
        assertEquals("", device.get("oaid"));
        assertTrue(!device.containsKey("gps") && !device.containsKey("android_imei2"));
    }
}
