/*
 * onCreate schedules one delayed call, and onSplashTimeOut then hands control to the subclass's
 * onTimeout.
 */
package com.evdelix.dl_assembly;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the splash for a short time, then calls onSplashTimeOut.
 */
public abstract class BaseSplashActivity extends Activity {
    private static final long SPLASH_TIME_MS = 1000;
    private final Handler mSplashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts to the handler of the thread running onCreate (the main thread) after 1000 ms;
        // only onDestroy cancels it.
        mSplashHandler.postDelayed(this::onSplashTimeOut, SPLASH_TIME_MS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending message stops onTimeout from firing on an activity that is
        // already gone.
        mSplashHandler.removeCallbacksAndMessages(null);
    }

    protected void onSplashTimeOut() {
        onTimeout();
    }

    /**
     * The splash is over: the game goes on.
     */
    protected abstract void onTimeout();
}
