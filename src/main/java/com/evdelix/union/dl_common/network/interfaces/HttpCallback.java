/*
 * NetworkClient passes a JSONObject to onSuccess, and an HTTP status or -1 to onFail.
 */
package com.evdelix.union.dl_common.network.interfaces;

/**
 * Result of a NetworkClient request, delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccess(Object obj);

    void onFail(int errCode, String errMsg);
}
