package com.to.base.common;

import android.util.Log;

/**
 * SDK log. Every call joins its parts with spaces and logs them under the given tag; nothing is
 * logged while it is off (ToSdk.init sets it from ToSdkConfig.logEnable).
 */
public class TLog {

    private static boolean sEnable;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String tag, Object... parts) {
        if (sEnable) {
            Log.d(tag, join(parts));
        }
    }

    public static void i(String tag, Object... parts) {
        if (sEnable) {
            Log.i(tag, join(parts));
        }
    }

    public static void e(String tag, Object... parts) {
        if (sEnable) {
            Log.e(tag, join(parts));
        }
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
