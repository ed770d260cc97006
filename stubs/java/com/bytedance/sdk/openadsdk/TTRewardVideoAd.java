/**
 * Stand-in for the Pangle/TT ad SDK's TTRewardVideoAd (not the real SDK): a reward video built from
 * one entry of tt_inventory.json. It shows once, as a full-screen plain view over the activity (title
 * text, content description "ad"; a "关闭" close view, content description "close"); closing counts
 * as watched: the view goes, the reward is verified, then the ad closes. A second show, or a show on
 * a missing, finishing or destroyed activity, reports a video error.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class TTRewardVideoAd {
    private static final String TAG = "TTRewardVideoAd";

    private final String mTitle;
    private RewardAdInteractionListener mListener;
    private boolean mShown;
    private boolean mClosed;

    TTRewardVideoAd(JSONObject entry) {
        mTitle = entry.optString("title");
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (mShown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "cannot show: " + (mShown ? "already shown" : "no usable activity"));
            if (mListener != null) {
                mListener.onVideoError();
            }
            return;
        }
        mShown = true;
        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);

        TextView title = new TextView(activity);
        title.setText("▶ " + mTitle);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setContentDescription("ad");
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (mClosed) {
                return;
            }
            mClosed = true;
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            if (mListener != null) {
                mListener.onRewardVerify(true);
                mListener.onAdClose();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        activity.addContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onAdShow();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();

        void onVideoError();
    }
}
