/**
 * Stand-in for the TopOn ad SDK's ATInterstitial (not the real SDK): load() makes a non-empty
 * placement ready (shared by all instances, async) or fails async for an empty one; show() puts a
 * full-screen view with the ad text (content description "ad") and a "关闭" close view (content
 * description "close") into the activity, and the placement stays ready only until shown.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ATInterstitial {
    private static final String TAG = "ATInterstitial";
    private static final Set<String> sReady = Collections.synchronizedSet(new HashSet<>());

    private final Context mContext;
    private final String mPlacementId;
    private ATInterstitialListener mListener;

    public ATInterstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the TopOn SDK, which fetches an ad over the network and can fail for lack of fill,
     * this stub succeeds for every non-empty placement after one main-looper post.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPlacementId == null || mPlacementId.isEmpty()) {
                Log.w(TAG, "load failed: placement id is empty");
                if (mListener != null) {
                    mListener.onInterstitialAdLoadFail(
                            new AdError("4001", "placement id is empty", "-1", "no placement id"));
                }
                return;
            }
            sReady.add(mPlacementId);
            Log.i(TAG, "loaded " + mPlacementId);
            if (mListener != null) {
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mPlacementId != null && sReady.contains(mPlacementId);
    }

    /**
     * TopOn's show takes an Activity argument; this stub uses the constructor's context, only logs
     * when that is not an Activity, and never calls the video start, end or error callbacks.
     */
    public void show() {
        if (!isAdReady()) {
            Log.w(TAG, "show ignored: not ready " + mPlacementId);
            return;
        }
        if (!(mContext instanceof Activity)) {
            Log.w(TAG, "show ignored: context is not an Activity");
            return;
        }
        sReady.remove(mPlacementId);
        Activity activity = (Activity) mContext;
        final ATAdInfo info = new ATAdInfo(15, "tt_" + mPlacementId);

        final FrameLayout root = new FrameLayout(activity);
        root.setClickable(true);

        TextView ad = new TextView(activity);
        ad.setText("TopOn interstitial " + mPlacementId);
        ad.setContentDescription("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInterstitialAdClicked(info);
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            if (mListener != null) {
                mListener.onInterstitialAdClose(info);
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        activity.addContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "shown " + mPlacementId);
        if (mListener != null) {
            mListener.onInterstitialAdShow(info);
        }
    }
}
