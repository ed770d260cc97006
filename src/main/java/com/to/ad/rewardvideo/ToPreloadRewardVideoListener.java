/*
 * Preload callbacks for a reward video: request, then either the loaded ToRewardVideoAd2 to show
 * later or the error.
 */
package com.to.ad.rewardvideo;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public interface ToPreloadRewardVideoListener {

    void onRewardedVideoAdRequest(ToAdInfo adInfo);

    void onRewardedVideoAdLoaded(ToRewardVideoAd2 rewardedVideoAd, ToAdInfo adInfo);

    void onRewardedVideoAdFailed(ToAdError adError, ToAdInfo adInfo);
}
