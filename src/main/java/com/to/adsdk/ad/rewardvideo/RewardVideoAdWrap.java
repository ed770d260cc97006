/*
 * Plays a loaded TT reward video. show() attaches an interaction listener and then starts
 * playback, forwarding reward, close and playback errors to a possibly null ToRewardVideoListener
 * with this ad's info.
 */
package com.to.adsdk.ad.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.rewardvideo.ToRewardVideoListener;

/**
 * A loaded TT reward video: show() plays it and passes its reward, close and play failure on.
 */
public class RewardVideoAdWrap {

    private final TTRewardVideoAd mAd;
    private final ToAdInfo mAdInfo;

    public RewardVideoAdWrap(TTRewardVideoAd ad, ToAdInfo adInfo) {
        mAd = ad;
        mAdInfo = adInfo;
    }

    /**
     * Each call replaces the previous interaction listener before playing.
     */
    public void show(Activity activity, final ToRewardVideoListener listener) {
        mAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A verify result of false grants nothing; onReward fires only when the network
                // confirms the reward.
                if (rewardVerify && listener != null) {
                    listener.onReward(mAdInfo);
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(mAdInfo);
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // Play failures carry error code -2, set apart from AdLoadManager's -1 for a
                    // missing config.
                    listener.onRewardedVideoAdPlayFailed(mAdInfo, new ToAdError(-2, "video play failed"));
                }
            }
        });
        mAd.showRewardVideoAd(activity);
    }
}
