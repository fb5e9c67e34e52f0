/*
 * When the splash timer ends, starts the game screen and finishes itself, and opens agreement
 * links inside the app's own page.
 */
package brivoria;

import android.content.Context;
import android.content.Intent;

import com.evdelix.dl_assembly.splash.BaseAgreeSplashActivity;

/**
 * The launcher: asks for consent to the agreements once, then opens the game.
 */
public class SplashActivity extends BaseAgreeSplashActivity {
    @Override
    protected void onTimeout() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in the game never
        // returns here.
        finish();
    }

    @Override
    protected void jumpToBrowser(Context context, String url) {
        AgreementPageActivity.open(context, url);
    }
}
