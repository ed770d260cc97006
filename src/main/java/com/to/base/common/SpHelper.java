/*
 * Reads and writes int values in a named private SharedPreferences file of the SDK context.
 */
package com.to.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.to.tosdk.ToSdk;

/**
 * SharedPreferences of the SDK's context, by file name.
 */
public class SpHelper {

    private final SharedPreferences mSp;

    private SpHelper(String name) {
        // Needs ToSdk.getContext() to be available before the first call.
        mSp = ToSdk.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(String name) {
        return new SpHelper(name);
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() writes to disk asynchronously, but the value can be read back at once.
        mSp.edit().putInt(key, value).apply();
    }
}
