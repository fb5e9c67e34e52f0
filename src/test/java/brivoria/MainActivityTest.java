/*
 * Drives MainActivity's buttons and lifecycle and checks the results in three places: the static
 * ChannelInterface getters, the latest toast, and the messages GuestChannel logs under its tag. A
 * fresh activity is brought to resumed state before each test, and buttons are found by resource
 * name at run time. The expectations follow GuestChannel's answers: login succeeds with a new uid
 * and token, buy always fails and exit succeeds.
 */
package brivoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdelix.dl_assembly.AgentResUtils;
import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(String viewName) {
        activity.findViewById(AgentResUtils.getViewId(activity, viewName)).performClick();
    }

    private static List<String> channelLog() {
        return ShadowLog.getLogsForTag("GuestChannel").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String channelLogOf(String call) {
        // Returns the newest message that begins with the call name and a space, so "buy " does
        // not match another name that merely starts with buy; if the call never logged,
        // orElseThrow fails the test with NoSuchElementException.
        return channelLog().stream().filter(msg -> msg.startsWith(call + " ")).reduce((first, last) -> last).orElseThrow();
    }

    @Test
    public void loginThenLogout() {
        click("bt_login");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(IDispatcherCb.CODE_SUCCESS + " "));
        assertTrue(ChannelInterface.isLogined());
        assertFalse(ChannelInterface.getUid().isEmpty());
        assertFalse(ChannelInterface.getToken().isEmpty());

        click("bt_logout");
        assertFalse(ChannelInterface.isLogined());
    }

    @Test
    public void switchAccountTellsTheGameOfTheLogoutAndSignsInAnotherGuest() {
        click("bt_login");
        String firstUid = ChannelInterface.getUid();
        click("bt_switch_account");
        // GuestChannel.switchAccount calls the listener's onLogout before signing in again, so
        // this toast comes from the listener MainActivity gave at login, and the new login draws
        // another random uid.
        assertTrue(ShadowToast.showedToast("logged out by the channel"));
        assertTrue(ChannelInterface.isLogined());
        assertNotEquals(firstUid, ChannelInterface.getUid());
    }

    @Test
    public void payReachesTheChannelWithTheOrderAndAnswersUnpaid() {
        click("bt_pay");
        String order = channelLogOf("buy");
        // The expected text starts after orderId and stops before notifyUrl and cpInfo, so those
        // are not checked; passing order as the message prints the logged line when the check
        // fails.
        assertTrue(order, order.contains("roleId=role_1001 roleName=Brivor server=s1/Server 1 level=12 product=gems_60/60 gems/A pouch of 60 gems count=1 price=600"));
        // GuestChannel.buy always answers CODE_FAIL, so the pay button must report that code.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(IDispatcherCb.CODE_FAIL + " "));
    }

    @Test
    public void userDataReachesTheChannelAsJson() throws Exception {
        click("bt_upload_user_info");
        JSONObject role = new JSONObject(channelLogOf("uploadUserData").substring("uploadUserData ".length()));
        // Exactly five keys, so any extra field in the uploaded role fails the test.
        assertEquals(5, role.length());
        assertEquals("role_1001", role.getString("roleId"));
        assertEquals("Brivor", role.getString("roleName"));
        assertEquals(12, role.getInt("roleLevel"));
        assertEquals("s1", role.getString("serverId"));
        assertEquals("Server 1", role.getString("serverName"));
    }

    @Test
    public void lifecycleReachesTheChannelAndDestroyReleasesTheBatteryReceiver() {
        // setup already ran create, start and resume; this runs the rest of the lifecycle.
        controller.pause().stop().destroy();
        assertTrue(channelLog().containsAll(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy")));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void backExitsThroughTheChannel() {
        // GuestChannel.exit answers CODE_SUCCESS, and the activity must then be finishing.
        activity.onBackPressed();
        assertTrue(channelLog().contains("exit"));
        assertTrue(activity.isFinishing());
    }
}
