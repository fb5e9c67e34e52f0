/*
 * Builds the request address by prefixing the configured server URL, makes the request on a new
 * thread, and posts the outcome through a handler bound to the main looper. A non-200 status, a
 * network error or a body that is not a JSON object each lead to onFail; only a parsed object
 * reaches onSuccess.
 */
package com.evdelix.union.dl_common.network;

import android.os.Handler;
import android.os.Looper;

import com.evdelix.union.dl_common.common.UnionSdkInfo;
import com.evdelix.union.dl_common.network.interfaces.HttpCallback;
import com.evdelix.union.dl_common.utils.LogUtil;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 * Requests to the union server (the manifest's DL_SERVER_URL). Each runs on its own thread; its
 * callback runs on the main thread.
 */
public class NetworkClient {
    private static final NetworkClient sInstance = new NetworkClient();
    private static final int TIMEOUT_MS = 10000;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static NetworkClient getInstance() {
        return sInstance;
    }

    /**
     * GET of path, whose body must be a JSON object.
     */
    public void get(final String path, final HttpCallback callback) {
        // Plain concatenation, so the path must bring its own leading slash; an empty server URL
        // leaves a bare path, which new URL rejects and which ends in onFail with -1.
        final String address = UnionSdkInfo.getInstance().getServerUrl() + path;
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(address);
                // The multi-argument URI quotes what a query may not hold as it is, such as [ ].
                URI uri = new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null);
                connection = (HttpURLConnection) uri.toURL().openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // getResponseCode sends the request; the 10 s limits apply to connecting and to
                // each read.
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    // The HTTP status itself becomes the error code, e.g. 404 with its reason
                    // phrase.
                    fail(callback, code, connection.getResponseMessage());
                    return;
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    // The whole body is read as UTF-8 and must be one JSON object; an array or
                    // plain text throws JSONException, which the catch below handles.
                    JSONObject json = new JSONObject(reader.lines().collect(Collectors.joining("\n")));
                    mMainHandler.post(() -> callback.onSuccess(json));
                }
            } catch (Exception e) {
                LogUtil.w("GET " + address + " failed: " + e);
                // -1 marks failures that have no HTTP status, and the message is the exception's
                // text.
                fail(callback, -1, String.valueOf(e));
            } finally {
                // Runs on every path, including the early return after a non-200 status.
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    private void fail(HttpCallback callback, int code, String message) {
        mMainHandler.post(() -> callback.onFail(code, message));
    }
}
