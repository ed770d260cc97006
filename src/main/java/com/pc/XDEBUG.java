package com.pc;

import android.util.Log;

/**
 * Debug log of the game bridge.
 */
public class XDEBUG {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
