/**
 * Stand-in for Tencent Turing's TuringFdService (not the real SDK): before init the device id
 * fails with a "not initialised" code; after init with a non-empty key it succeeds with a ticket
 * derived from the key and the device's ANDROID_ID; an empty key fails.
 */
package com.tencent.turingfd.sdk.base;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TuringFdService {
    private static final String TAG = "TuringFdService";
    private static final int ERROR_NOT_INITIALISED = -10001;
    private static final int ERROR_EMPTY_KEY = -10002;

    private static volatile TuringFdConfig sConfig;

    public interface ITuringDID {
        int getErrorCode();

        String getOpenIdTicket();
    }

    public static void init(TuringFdConfig config) {
        sConfig = config;
        Log.i(TAG, "init key=" + (config == null ? null : config.getKey()));
    }

    public static ITuringDID getTuringDID(Context context) {
        TuringFdConfig config = sConfig;
        if (config == null) {
            return result(ERROR_NOT_INITIALISED, null);
        }
        String key = config.getKey();
        if (key == null || key.isEmpty()) {
            return result(ERROR_EMPTY_KEY, null);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String ticket = UUID.nameUUIDFromBytes((key + "|" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        return result(0, ticket);
    }

    private static ITuringDID result(final int errorCode, final String ticket) {
        return new ITuringDID() {
            @Override
            public int getErrorCode() {
                return errorCode;
            }

            @Override
            public String getOpenIdTicket() {
                return ticket;
            }
        };
    }
}
