/*
 * Bridges the ad SDK's reward-video load events to a ToRewardVideoListener, reporting a tracking
 * dot with type "14" before forwarding each event. Request dots are sent only for platform "2",
 * load dots only when others is false, and error dots on every failure. A loaded ad reaches the
 * caller wrapped in a ToRewardVideoAd2 that is bound to the same listener.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.rewardvideo.ToRewardVideoAd2;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.ad.rewardvideo.RewardVideoAdWrap;
import com.to.adsdk.listener.RewardVideoLoadListener;
import com.to.base.common.TLog;

/**
 激励视频加载相关回调
 */
class RewardVideoLoadCallback implements RewardVideoLoadListener {

    private final ToAdManagerImpl mAdManager;
    private final AdConfig mAdConfig;
    private final ToRewardVideoListener mCallback;

    RewardVideoLoadCallback(ToAdManagerImpl adManager, AdConfig adConfig, ToRewardVideoListener callback) {
        this.mAdManager = adManager;
        this.mAdConfig = adConfig;
        mCallback = callback;
    }

    @Override
    public void onAdRequest(ToAdInfo adInfo) {
        // A null adInfo skips the report but is still forwarded to the listener.
        if (adInfo != null && "2".equals(adInfo.getAdPlatform())) {
            mAdManager.reportAdDot("9000000038", "14", mAdConfig, adInfo);
        }
        if (mCallback != null) {
            mCallback.onRewardedVideoAdRequest(adInfo);
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAdWrap rewardVideoAdWrap, ToAdInfo adInfo, boolean others) {
        TLog.d("ToSdk", "ToAdManagerImpl", "onRewardVideoAdLoad", others);
        // Loads flagged as others are forwarded without a load dot.
        if (!others) {
            mAdManager.reportAdDot("9000000039", "14", mAdConfig, adInfo);
        }
        if (mCallback != null) {
            // The wrapper is built only when there is a listener to receive it.
            ToRewardVideoAd2 rewardVideoAd = new ToRewardVideoAd2(rewardVideoAdWrap, mCallback);
            mCallback.onRewardedVideoAdLoaded(rewardVideoAd, adInfo, others);
        }
    }

    @Override
    public void onError(ToAdError error, ToAdInfo adInfo) {
        TLog.d("ToSdk", "ToAdManagerImpl", "onError", error);
        // The error dot is sent whether or not a listener is present.
        mAdManager.reportAdDot("9000000040", "14", mAdConfig, adInfo);
        if (mCallback != null) {
            mCallback.onRewardedVideoAdFailed(error, adInfo);
        }
    }

}
