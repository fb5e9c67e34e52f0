/*
 * A single-method result callback shared by every channel call.
 */
package com.evdelix.union.dl_base.interfaces;

import org.json.JSONObject;

/**
 * The game's callback for an SDK call's result.
 */
public interface IDispatcherCb {
    /**
     * MainActivity's back press treats only this value as approval to close.
     */
    int CODE_SUCCESS = 0;
    int CODE_FAIL = -1;

    void onFinished(int code, JSONObject data);
}
