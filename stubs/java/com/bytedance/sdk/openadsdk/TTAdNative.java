/**
 * Stand-in for the Pangle/TT ad SDK's TTAdNative (not the real SDK): loads ads from the class-path
 * inventory /tt_inventory.json, keyed by code id. Loads are async (posted to the main looper); a code
 * id that is missing, or whose entry has another type, fails with onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A class built from a Context here; in the Pangle SDK TTAdNative is an interface obtained from
 * TTAdManager.createAdNative.
 */
public class TTAdNative {
    private static final String TAG = "TTAdNative";

    private final Context mContext;

    public TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * Takes a bare code id, unlike the Pangle SDK, whose load methods take an AdSlot describing
     * the request.
     */
    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject entry = find(codeId, "reward_video", listener::onError);
            if (entry != null) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(entry));
            }
        });
    }

    /**
     * Hands the listener one ad, whereas the Pangle SDK's onFeedAdLoad receives a list of ads.
     */
    public void loadFeedAd(String codeId, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject entry = find(codeId, "feed", listener::onError);
            if (entry != null) {
                listener.onFeedAdLoad(new TTFeedAd(mContext, entry));
            }
        });
    }

    /**
     * Named loadExpressAd and delivering one ad here; the Pangle SDK has loadNativeExpressAd, and
     * its listener receives a list of ads.
     */
    public void loadExpressAd(String codeId, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject entry = find(codeId, "express", listener::onError);
            if (entry != null) {
                listener.onNativeExpressAdLoad(new TTNativeExpressAd(mContext, entry));
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /** The inventory entry for codeId if it has the given type; otherwise reports an error and returns null. */
    private static JSONObject find(String codeId, String type, ErrorSink errors) {
        JSONObject inventory;
        try (InputStream in = TTAdNative.class.getResourceAsStream("/tt_inventory.json")) {
            if (in == null) {
                throw new IOException("/tt_inventory.json not on the class path");
            }
            inventory = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "cannot read inventory", e);
            errors.onError(40000, "inventory unavailable: " + e.getMessage());
            return null;
        }
        JSONObject entry = codeId == null ? null : inventory.optJSONObject(codeId);
        if (entry == null) {
            Log.w(TAG, "code id not found: " + codeId);
            errors.onError(40006, "code id not found: " + codeId);
            return null;
        }
        if (!type.equals(entry.optString("type"))) {
            Log.w(TAG, "code id " + codeId + " is not a " + type + " ad");
            errors.onError(40007, "code id " + codeId + " is not a " + type + " ad");
            return null;
        }
        return entry;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(TTFeedAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }
}
