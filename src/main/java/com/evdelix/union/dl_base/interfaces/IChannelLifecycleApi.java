/*
 * Each hook takes the activity it concerns, and BaseChannelEntrance forwards the matching activity
 * callbacks to the user API through them.
 */
package com.evdelix.union.dl_base.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * The game activity's callbacks that a channel receives.
 */
public interface IChannelLifecycleApi {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The only hook with a callback, which lets the channel report a result when focus changes.
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb dispatcherCb);
}
