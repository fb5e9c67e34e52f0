/*
 * Wires each named button to one channel call and shows every result code and JSON payload through
 * showResult. onCreate initializes the channel before forwarding onCreate or enabling any button.
 * Every later lifecycle, intent, result, permission and configuration callback goes to
 * ChannelInterface after the framework's own handling, so the channel sees the same sequence as
 * the activity. A back press asks the channel to exit, and the screen closes only when it agrees.
 */
package brivoria;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evdelix.dl_assembly.AgentResUtils;
import com.evdelix.union.dl_base.channelapi.ChannelInterface;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_common.common.UnionSdkInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game screen: each button drives one call of the channel, whose answer shows in a Toast.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime, so the app must ship a layout resource named
        // activity_main; a missing name yields 0, which is not a valid layout.
        setContentView(AgentResUtils.getLayoutId(this, "activity_main"));
        // init comes before onCreate and before any tap can reach the channel; the debug flag is
        // the manifest's DL_DEBUG value, and showResult is handed over as init's callback.
        ChannelInterface.init(this, UnionSdkInfo.isDebugEnable(this), this::showResult);
        ChannelInterface.onCreate(this);
        // login takes two callbacks: showResult for the attempt itself, and a listener that shows
        // a short message when the channel reports a logout.
        onClick("bt_login", v -> ChannelInterface.login(this, this::showResult,
                () -> Toast.makeText(this, "logged out by the channel", Toast.LENGTH_SHORT).show()));
        onClick("bt_logout", v -> ChannelInterface.logout(this, this::showResult));
        // The order id is "order_" followed by the current milliseconds. The arguments follow the
        // channel's order: server name comes before server id, level is text, then 1 item at a
        // total price of 600, with an empty notify URL and cp info.
        onClick("bt_pay", v -> ChannelInterface.buy(this, "order_" + System.currentTimeMillis(), "role_1001", "Brivor", "Server 1", "s1", "12",
                "60 gems", "gems_60", "A pouch of 60 gems", 1, 600, "", "", this::showResult));
        onClick("bt_switch_account", v -> ChannelInterface.switchAccount(this, this::showResult));
        // BaseChannelEntrance turns this map into a JSONObject, so values keep their types and
        // roleLevel reaches the channel as the number 12.
        onClick("bt_upload_user_info", v -> {
            HashMap<String, Object> role = new HashMap<>();
            role.put("roleId", "role_1001");
            role.put("roleName", "Brivor");
            role.put("roleLevel", 12);
            role.put("serverId", "s1");
            role.put("serverName", "Server 1");
            ChannelInterface.uploadUserData(this, role);
        });
    }

    /**
     * The name must match an id in the layout set in onCreate, since the lookup goes by name and
     * not through R.
     */
    private void onClick(String viewName, View.OnClickListener listener) {
        findViewById(AgentResUtils.getViewId(this, viewName)).setOnClickListener(listener);
    }

    /**
     * The shared result sink prints the code and the JSON text, e.g. "0 {...}" on success, or "-1
     * null" when the data is null.
     */
    private void showResult(int code, JSONObject data) {
        Toast.makeText(this, code + " " + data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Leaving is up to the channel: the screen closes only when exit reports CODE_SUCCESS (0),
        // and any other code just shows the result and keeps the game open.
        ChannelInterface.exit(this, (code, data) -> {
            showResult(code, data);
            if (code == IDispatcherCb.CODE_SUCCESS) finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle forward runs after super, so the channel acts on an activity that has
        // already finished its own state change.
        ChannelInterface.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelInterface.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelInterface.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // ChannelEntrance releases its device data here before the channel's own onDestroy runs.
        super.onDestroy();
        ChannelInterface.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelInterface.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ChannelInterface.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChannelInterface.onSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelInterface.onConfigurationChanged(this, newConfig);
    }
}
