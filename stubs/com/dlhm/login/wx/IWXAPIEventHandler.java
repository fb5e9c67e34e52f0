package com.dlhm.login.wx;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the login SDK's WeChat callback handler, a sign-in service that is not here. It
 * takes WeChat's response (the intent's extras), logs it and closes the entry activity.
 */
public class IWXAPIEventHandler {
    private static final String TAG = "WXAPIEventHandler";
    private final Activity mActivity;

    public IWXAPIEventHandler(Activity activity) {
        mActivity = activity;
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, mActivity.getClass().getName() + " response: " + intent.getExtras());
        mActivity.finish();
    }
}
