/*
 * Preload callbacks for a cash reward video. Loaded gives only ad info, with no ad object.
 */
package com.to.ad.rewardvideo;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public interface ToPreloadCashRewardVideoListener {

    void onRewardedVideoAdRequest(ToAdInfo adInfo);

    void onRewardedVideoAdLoaded(ToAdInfo adInfo);

    void onRewardedVideoAdFailed(ToAdError toAdError, ToAdInfo adInfo);
}
