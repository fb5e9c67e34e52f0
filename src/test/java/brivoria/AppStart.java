/*
 * Starts the rules server at the SDK's configured server URL and asks the package manager for the
 * launcher intent. It builds that activity through Robolectric's setup, then waits with
 * SplashActivityTest.awaitDialog for a showing dialog. It prints the app label and the text of
 * seven named views. The server is stopped in finally, so it is stopped even when the wait fails.
 */
package brivoria;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: starts the app under Robolectric, its host here, from
 * its manifest (Application, then the launcher activity) with the union server stand-in on
 * loopback, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = UnionServer.start(UnionSdkInfo.getInstance().getServerUrl(), UnionServer.RULES);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
            // the run would then end here with a NullPointerException.
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
            Dialog dialog = SplashActivityTest.awaitDialog();
            System.out.println("\n" + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + " shows a dialog:");
            for (String view : new String[]{"darkhorse_tv_title", "darkhorse_tv_content", "dk_tv_splash_permission_title",
                    "dk_tv_splash_permission_content", "darkhorse_tv_tips", "darkhorse_tv_refuse", "darkhorse_tv_agree"}) {
                System.out.println("  " + view + ": " + SplashActivityTest.text(dialog, view));
            }
        } finally {
            server.stop(0);
        }
    }
}
