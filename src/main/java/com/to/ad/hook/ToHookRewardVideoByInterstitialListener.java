/*
 * Adapts interstitial callbacks to a ToRewardVideoListener, so a reward video request can be
 * served by an interstitial. Every forward is skipped when the wrapped listener is null. Show and
 * click of the interstitial keep the base class's empty methods and are not forwarded.
 */
package com.to.ad.hook;

import android.app.Activity;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.interstitial.ToInterstitialAd;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.ad.rewardvideo.ToRewardVideoAd2;
import com.to.ad.rewardvideo.ToRewardVideoListener;

/**
 * Serves an interstitial as a reward video: the reward video listener hears the request, a loaded
 * reward video that shows the interstitial, the failure, and on close the reward and the close.
 */
public class ToHookRewardVideoByInterstitialListener extends ToInterstitialListener {

    private final ToRewardVideoListener mListener;

    public ToHookRewardVideoByInterstitialListener(ToRewardVideoListener listener) {
        mListener = listener;
    }

    @Override
    public void onInterstitialAdRequest(ToAdInfo adInfo) {
        if (mListener != null) {
            mListener.onRewardedVideoAdRequest(adInfo);
        }
    }

    @Override
    public void onInterstitialAdLoaded(final ToInterstitialAd interstitialAd, ToAdInfo adInfo, boolean others) {
        if (mListener != null) {
            // The wrapper holds no RewardVideoAdWrap, and its show is overridden to show the
            // interstitial, so the base show that would use the null wrap never runs.
            mListener.onRewardedVideoAdLoaded(new ToRewardVideoAd2(null, mListener) {
                @Override
                public void show(Activity activity) {
                    interstitialAd.show(activity);
                }
            }, adInfo, others);
        }
    }

    @Override
    public void onInterstitialAdFailed(ToAdError error, ToAdInfo adInfo) {
        if (mListener != null) {
            mListener.onRewardedVideoAdFailed(error, adInfo);
        }
    }

    @Override
    public void onInterstitialAdClosed(ToAdInfo adInfo) {
        // ToInterstitialListener has no reward callback, so the reward is granted on every close,
        // just before the close is forwarded.
        if (mListener != null) {
            mListener.onReward(adInfo);
            mListener.onRewardedVideoAdClosed(adInfo);
        }
    }
}
