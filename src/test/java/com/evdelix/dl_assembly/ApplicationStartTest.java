/*
 * Checks what the SDK's start at Application creation leaves behind. Robolectric creates the
 * manifest's application before each test, so the ChannelInterface getters, the SDK's channel-load
 * log and GuestChannel's onApplicationEvent log already hold its results. Each event message is
 * cut to its first 20 characters, onApplicationEvent, a space and one digit, so only the order of
 * event numbers is compared.
 */
package com.evdelix.dl_assembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_common.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    private static List<String> applicationEventsOfTheChannel() {
        return ShadowLog.getLogsForTag("GuestChannel").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("onApplicationEvent")).map(msg -> msg.substring(0, 20)).collect(Collectors.toList());
    }

    private static boolean loggedChannelLoad() {
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(log -> log.msg.equals("load channel implement"));
    }

    private static void assertSdkStartedFromTheManifest() {
        assertEquals("1001", ChannelInterface.getGameId());
        assertEquals("1", ChannelInterface.getChannelID());
        assertEquals("10001", ChannelInterface.getGameChannelId());
        assertEquals("Brivoria", ChannelInterface.getGameName());
        assertEquals("1.0.0", ChannelInterface.getGameVersion());
        assertTrue(loggedChannelLoad());
    }

    @Test
    public void manifestApplicationStartsTheSdk() {
        // The application Robolectric created from the manifest must be this class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EvdelixUnionApplication);
        assertSdkStartedFromTheManifest();
        assertEquals(List.of("onApplicationEvent 3", "onApplicationEvent 2"), applicationEventsOfTheChannel());
    }

    /**
     * Config swaps in BaseUnionApplication, and its start through the wrapper adds event 1 between
     * 3 and 2.
     */
    @Test
    @Config(application = BaseUnionApplication.class)
    public void baseApplicationStartsTheSdkThroughItsWrapper() {
        assertSdkStartedFromTheManifest();
        assertEquals(List.of("onApplicationEvent 3", "onApplicationEvent 1", "onApplicationEvent 2"), applicationEventsOfTheChannel());
    }

    @Test
    public void debugSwitchOffSilencesTheSdkLog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putBoolean("DL_DEBUG", false);
        // The application already ran one start before the test; clearing the log and starting
        // again with DL_DEBUG false checks only the second start, which logs no channel load and
        // reaches only event 3.
        ShadowLog.reset();
        new ApplicationWrapper(app).attachBaseContext(app);
        assertFalse(loggedChannelLoad());
        assertEquals(List.of("onApplicationEvent 3"), applicationEventsOfTheChannel());
    }
}
