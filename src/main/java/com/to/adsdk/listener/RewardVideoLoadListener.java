/*
 * Receives a reward video load's stages. A kept ad arrives through onAdLoaded with others true and
 * no onAdRequest before it.
 */
package com.to.adsdk.listener;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.adsdk.ad.rewardvideo.RewardVideoAdWrap;

public interface RewardVideoLoadListener {

    void onAdRequest(ToAdInfo adInfo);

    void onAdLoaded(RewardVideoAdWrap rewardVideoAdWrap, ToAdInfo adInfo, boolean others);

    void onError(ToAdError error, ToAdInfo adInfo);
}
