/*
 * Starts SdkServer once, at the address held in the app's to_sdk_server_url string, so test
 * classes call server() before the app and ToSdk.init start. Also runs the main looper until a
 * condition holds.
 */
package com.melvito.promotion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.to.sdkserver.SdkServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the SDK server stand-in once, where the app's setting to_sdk_server_url points, before the
 * app (and so ToSdk.init) starts; and runs the main looper until a condition holds.
 */
public final class TestSupport {

    private static SdkServer sServer;

    public static synchronized SdkServer server() {
        if (sServer == null) {
            try {
                // A path relative to the working directory, so the tests must run from the
                // module's own directory; otherwise the IOException surfaces as an
                // IllegalStateException.
                String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")),
                        StandardCharsets.UTF_8);
                // Takes the text of the first string element whose name attribute is
                // to_sdk_server_url, up to the next '<'.
                Matcher url = Pattern.compile("name=\"to_sdk_server_url\">([^<]+)<").matcher(strings);
                if (!url.find()) {
                    throw new IllegalStateException("no to_sdk_server_url setting");
                }
                sServer = SdkServer.start(url.group(1));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs the main looper's due tasks, then sleeps 10 ms so work on other threads, such
            // as server replies, can progress. The condition is tried before each round, for up to
            // 10 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
