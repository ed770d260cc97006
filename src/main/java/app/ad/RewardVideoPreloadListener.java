/*
 * Adapts the reward-video listener's request, loaded and failed events to a
 * ToPreloadRewardVideoListener. Each handler runs the base handler first, then forwards the event
 * if a callback was given.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.rewardvideo.ToPreloadRewardVideoListener;
import com.to.ad.rewardvideo.ToRewardVideoAd2;
import com.to.ad.rewardvideo.ToRewardVideoListener;

class RewardVideoPreloadListener extends ToRewardVideoListener {
    private final ToAdManagerImpl mAdManager;
    private final ToPreloadRewardVideoListener mCallback;

    RewardVideoPreloadListener(ToAdManagerImpl adManager, ToPreloadRewardVideoListener callback) {
        mAdManager = adManager;
        mCallback = callback;
    }

    @Override
    public void onRewardedVideoAdRequest(ToAdInfo adInfo) {
        super.onRewardedVideoAdRequest(adInfo);
        if (mCallback != null) {
            mCallback.onRewardedVideoAdRequest(adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded(ToRewardVideoAd2 adWrap, ToAdInfo adInfo, boolean others) {
        super.onRewardedVideoAdLoaded(adWrap, adInfo, others);
        if (mCallback != null) {
            // The others flag is dropped here; the preload callback gets only the ad and its info.
            mCallback.onRewardedVideoAdLoaded(adWrap, adInfo);
        }
    }

    @Override
    public void onRewardedVideoAdFailed(ToAdError error, ToAdInfo adInfo) {
        super.onRewardedVideoAdFailed(error, adInfo);
        if (mCallback != null) {
            // A failure is forwarded with its error and info unchanged.
            mCallback.onRewardedVideoAdFailed(error, adInfo);
        }
    }

}
