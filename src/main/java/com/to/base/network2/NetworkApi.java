/*
 * Wraps the SDK server's four endpoints, each tied to a request code. request() builds the URL on
 * the caller's thread and runs the call on a single background thread, so requests go one at a
 * time in submission order. It logs the outcome and, when there is a callback, posts onSuccess or
 * onFailure to the main thread. The two posts have no callback, so their results are only logged.
 */
package com.to.base.network2;

import android.os.Handler;
import android.os.Looper;

import com.to.adsdk.R;
import com.to.base.common.TLog;
import com.to.tosdk.ToSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP calls to the SDK server, whose base address is the app setting R.string.to_sdk_server_url.
 * Requests run off the main thread; callbacks come back on the main thread.
 */
public class NetworkApi {

    /**
     * Returned to the callback so that one callback can tell its requests apart.
     */
    public static final int REQUEST_SDK_CONFIG = 1;
    public static final int REQUEST_EXIT_AD_CONFIG = 2;
    public static final int REQUEST_AD_DOT = 3;
    public static final int REQUEST_STATUS_REPORT = 4;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getSdkConfig(HttpCallback2<String> callback) {
        request(REQUEST_SDK_CONFIG, "sdk/config", null, callback);
    }

    public static void getExitAdConfig(HttpCallback2<String> callback) {
        request(REQUEST_EXIT_AD_CONFIG, "sdk/exit_ad_config", null, callback);
    }

    public static void postAdDot(String body) {
        request(REQUEST_AD_DOT, "sdk/dot", body, null);
    }

    public static void postStatusReport(String body) {
        request(REQUEST_STATUS_REPORT, "sdk/report", body, null);
    }

    /**
     * A GET without a body, a POST with one. Any status other than 200, or no answer at all, is a
     * failure.
     */
    private static void request(final int requestCode, final String path, final String body,
                                final HttpCallback2<String> callback) {
        // The path is appended as it stands, so the base URL must end with a slash.
        final String url = ToSdk.getContext().getString(R.string.to_sdk_server_url) + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception comes before any status, which makes the call a
                // failure.
                int status = -1;
                String response;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // A body makes it a POST; without one the connection keeps its default method,
                    // GET.
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    status = connection.getResponseCode();
                    // A non-200 answer reads the error body instead; that stream may be null,
                    // which read turns into an empty string. Example: 404 with body "x" →
                    // onFailure(code, "x").
                    try (InputStream in = status == 200
                            ? connection.getInputStream() : connection.getErrorStream()) {
                        response = read(in);
                    }
                } catch (Exception e) {
                    // On an exception, such as a timeout after 5000 ms, the exception text becomes
                    // the response that is handed to onFailure.
                    response = String.valueOf(e);
                }
                TLog.d("ToSdk", "NetworkApi", url, status, response);
                if (callback == null) {
                    return;
                }
                // Copied into final locals so the main-thread runnable can capture them.
                final boolean success = status == 200;
                final String result = response;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(requestCode, result);
                        } else {
                            callback.onFailure(requestCode, result);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        // Null gives an empty string rather than an error.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Always decoded as UTF-8, whatever the response headers say.
        return out.toString("UTF-8");
    }
}
