/*
 * Reward video callbacks, each empty by default. Load failure and play failure are separate
 * methods, and they take their arguments in opposite order, so check which signature an override
 * matches.
 */
package com.to.ad.rewardvideo;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public abstract class ToRewardVideoListener {

    public void onRewardedVideoAdRequest(ToAdInfo adInfo) {
    }

    public void onRewardedVideoAdLoaded(ToRewardVideoAd2 rewardedVideoAd, ToAdInfo adInfo, boolean fromCache) {
    }

    public void onRewardedVideoAdFailed(ToAdError adError, ToAdInfo adInfo) {
    }

    public void onRewardedVideoAdPlayFailed(ToAdInfo adInfo, ToAdError adError) {
    }

    public void onRewardedVideoAdClosed(ToAdInfo adInfo) {
    }

    public void onReward(ToAdInfo adInfo) {
    }
}
