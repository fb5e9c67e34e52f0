/*
 * Launches SplashActivity against UnionServer's HTTP server, which is started at the SDK's server
 * URL and serves a rules JSON whose entry for this game id holds the agreement texts and URLs.
 * setUp parses the shipped rules, so assertions compare the dialog with the values the server
 * sends. Tests change manifest meta-data through the shadow package manager before a launch, and
 * runUntil pumps the main looper while the server runs on its own threads. A test that serves new
 * rules stops the previous server first, since every start uses the same URL.
 */
package brivoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdelix.dl_assembly.AgentResUtils;
import com.evdelix.dl_assembly.splash.BaseAgreeSplashActivity;
import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.evdelix.union.dl_common.utils.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;
    private HttpServer server;
    private JSONObject game;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // getJSONObject throws JSONException when the shipped rules have no entry for this game
        // id, so every test would then error in setUp.
        game = new JSONObject(new String(Files.readAllBytes(UnionServer.RULES.toPath()), StandardCharsets.UTF_8)).getJSONObject(UnionSdkInfo.getInstance().getGameId());
    }

    @After
    public void stopServer() {
        // Null when the test never served, or when it already stopped and cleared the server
        // itself, as consentIsAskedOnceThenTheGameOpens does.
        if (server != null) server.stop(0);
    }

    private void serve(File rules) throws Exception {
        server = UnionServer.start(UnionSdkInfo.getInstance().getServerUrl(), rules);
    }

    /** Serves the app's game with the shipped rules, one value changed. */
    private void serveGameWith(String key, String value) throws Exception {
        File rules = File.createTempFile("union_rules", ".json");
        rules.deleteOnExit();
        // The round trip through toString copies game, so put changes only the copy and the field
        // keeps the shipped values the assertions compare against; the written file holds only
        // this game's entry.
        Files.write(rules.toPath(), new JSONObject().put(UnionSdkInfo.getInstance().getGameId(), new JSONObject(game.toString()).put(key, value))
                .toString().getBytes(StandardCharsets.UTF_8));
        serve(rules);
    }

    private Bundle metaData() {
        // getInternalMutablePackageInfo returns the package's own ApplicationInfo, so meta-data
        // put here is what the next launch reads, for the rest of the test.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Runs the main looper, as time passes and the server answers, until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms and sleeps 20 ms of real time so
        // the server thread can answer; after 20 real seconds the final assertion fails the test.
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Dialog awaitDialog() throws InterruptedException {
        // A dismissed dialog stays the latest one, so it must also be showing.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T view(Dialog dialog, String name) {
        return dialog.findViewById(AgentResUtils.getViewId(dialog.getContext(), name));
    }

    static String text(Dialog dialog, String name) {
        return String.valueOf(((TextView) view(dialog, name)).getText());
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertGameOpens(SplashActivity splash) throws InterruptedException {
        runUntil(splash::isFinishing);
        // Once the splash is finishing, the next activity it started, as recorded by its shadow,
        // must be MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private String stored(String key) {
        return app.getSharedPreferences(PreferenceUtil.FILE_NAME, 0).getString(key, null);
    }

    @Test
    public void consentIsAskedOnceThenTheGameOpens() throws Exception {
        serve(UnionServer.RULES);
        SplashActivity splash = launch();
        Dialog dialog = awaitDialog();
        assertEquals(game.getString("title"), text(dialog, "darkhorse_tv_title"));
        // The tips line is a fixed prefix, the click_agreement text, a fixed joiner and the
        // click_private text.
        assertEquals("点击查看" + game.getString("click_agreement") + "和" + game.getString("click_private"), text(dialog, "darkhorse_tv_tips"));
        assertEquals(game.getString("comment"), text(dialog, "darkhorse_tv_content"));
        view(dialog, "darkhorse_tv_agree").performClick();
        assertFalse(dialog.isShowing());
        assertGameOpens(splash);

        // With no server at all, a second launch must still open the game, so after consent no
        // server answer is needed.
        server.stop(0);
        server = null;
        assertGameOpens(launch());
    }

    @Test
    public void refusalAsksForConfirmationAndBackShowsTheAgreementAgain() throws Exception {
        serve(UnionServer.RULES);
        launch();
        Dialog agreement = awaitDialog();
        view(agreement, "darkhorse_tv_refuse").performClick();
        // Refusing hides the agreement and shows a different dialog, which becomes the latest.
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, confirmation);
        assertFalse(agreement.isShowing());
        assertTrue(confirmation.isShowing());

        view(confirmation, "dl_agent_agree_tv_back").performClick();
        // Back hides the confirmation; the title check shows that the latest dialog is the
        // agreement again.
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(confirmation.isShowing());
        assertTrue(again.isShowing());
        assertEquals(game.getString("title"), text(again, "darkhorse_tv_title"));
    }

    @Test
    public void noConsentIsAskedForAnUnknownGameOrAMissingAgreement() throws Exception {
        serve(UnionServer.RULES);
        // An app id with no entry in the rules gets no dialog; each case stops its server before
        // the next one serves other rules.
        metaData().putInt("DL_APPID", 999999);
        assertGameOpens(launch());
        server.stop(0);

        metaData().putInt("DL_APPID", Integer.parseInt(UnionSdkInfo.getInstance().getGameId()));
        serveGameWith("url", "0");
        assertGameOpens(launch());
        server.stop(0);

        serveGameWith("user_agreement_url", "");
        assertGameOpens(launch());
        // The latest dialog persists across launches within the test, so null here shows that none
        // of the three launches made one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedRequestIsRetriedUntilTheServerAnswers() throws Exception {
        launch();
        // With no server, this waits until the SDK has logged at least two failed agreement
        // requests, which proves a retry; serving afterwards must bring up the dialog without a
        // new launch.
        runUntil(() -> ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(log -> log.msg.startsWith("requestAgreement onFail")).count() >= 2);
        assertNull(ShadowDialog.getLatestDialog());
        serve(UnionServer.RULES);
        awaitDialog();
    }

    @Test
    public void localUrlsReplaceTheServersOnlyWhenBothAreSet() throws Exception {
        serve(UnionServer.RULES);
        // USRE_LOCAL_URL is on but only PRIVATE_URL is set, so both stored URLs still come from
        // the server.
        metaData().putBoolean("USRE_LOCAL_URL", true);
        metaData().putString("PRIVATE_URL", "file:///android_asset/privacy.html");
        launch();
        // Dismissed so that awaitDialog's showing check tells the next launch's dialog apart from
        // this one.
        awaitDialog().dismiss();
        assertEquals(game.getString("url"), stored(BaseAgreeSplashActivity.PRIVATE_URL));
        assertEquals(game.getString("user_agreement_url"), stored(BaseAgreeSplashActivity.USERAGREEMENT_URL));

        metaData().putString("USER_AGREEMENT_URL", "file:///android_asset/user.html");
        launch();
        awaitDialog();
        assertEquals("file:///android_asset/privacy.html", stored(BaseAgreeSplashActivity.PRIVATE_URL));
        assertEquals("file:///android_asset/user.html", stored(BaseAgreeSplashActivity.USERAGREEMENT_URL));
    }

    @Test
    public void permissionSectionShowsOnlyWhenSwitchedOnAndGiven() throws Exception {
        serve(UnionServer.RULES);
        launch();
        Dialog dialog = awaitDialog();
        // With the manifest as shipped, the section shows the server's permission texts.
        assertEquals(View.VISIBLE, view(dialog, "dk_ll_splash_permission").getVisibility());
        assertEquals(game.getString("permission_hint"), text(dialog, "dk_tv_splash_permission_title"));
        assertEquals(game.getString("permission_content"), text(dialog, "dk_tv_splash_permission_content"));
        dialog.dismiss();

        metaData().putBoolean("SHOW_PERMISSION_HINT", false);
        launch();
        assertEquals(View.GONE, view(awaitDialog(), "dk_ll_splash_permission").getVisibility());
        server.stop(0);

        metaData().putBoolean("SHOW_PERMISSION_HINT", true);
        // The switch is back on, but the permission content is empty, which also hides the
        // section.
        serveGameWith("permission_content", "");
        launch();
        assertEquals(View.GONE, view(awaitDialog(), "dk_ll_splash_permission").getVisibility());
    }

    @Test
    public void agreementLinksOpenTheirPagesAndBackClosesThem() throws Exception {
        serve(UnionServer.RULES);
        SplashActivity splash = launch();
        TextView tips = view(awaitDialog(), "darkhorse_tv_tips");
        // Two clickable spans, in the order of urls below: the user agreement first, then url.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] urls = {game.getString("user_agreement_url"), game.getString("url")};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(tips);
            Intent page = shadowOf(splash).getNextStartedActivity();
            AgreementPageActivity activity = Robolectric.buildActivity(AgreementPageActivity.class, page).setup().get();
            WebView webView = activity.findViewById(AgentResUtils.getViewId(activity, "agree_webview"));
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            activity.findViewById(AgentResUtils.getViewId(activity, "dl_agent_image_back")).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
