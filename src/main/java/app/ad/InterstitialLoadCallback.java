/*
 * Bridges the ad SDK's interstitial load events to a ToInterstitialListener, reporting a tracking
 * dot with type "13" before forwarding each event. Request dots are sent only for platform "2",
 * load dots only when others is false, and error dots on every failure. A loaded ad reaches the
 * caller wrapped in a ToInterstitialAd that is bound to the same listener.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.interstitial.ToInterstitialAd;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.ad.interstitial.InterstitialAdWrap;
import com.to.adsdk.listener.InterstitialLoadListener;
import com.to.base.common.TLog;

class InterstitialLoadCallback implements InterstitialLoadListener {

    private final ToAdManagerImpl mAdManager;
    private final AdConfig mAdConfig;
    private final ToInterstitialListener mCallback;

    InterstitialLoadCallback(ToAdManagerImpl adManager, AdConfig adConfig, ToInterstitialListener callback) {
        this.mAdManager = adManager;
        this.mAdConfig = adConfig;
        mCallback = callback;
    }

    @Override
    public void onAdRequest(ToAdInfo adInfo) {
        // A null adInfo skips the report but is still forwarded to the listener.
        if (adInfo != null && "2".equals(adInfo.getAdPlatform())) {
            mAdManager.reportAdDot("9000000038", "13", mAdConfig, adInfo);
        }
        if (mCallback != null) {
            mCallback.onInterstitialAdRequest(adInfo);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAdWrap adWrap, ToAdInfo adInfo, boolean others) {
        TLog.d("ToSdk", "ToAdManagerImpl", "onInterstitialAdLoaded", others);
        // Loads flagged as others are forwarded without a load dot.
        if (!others) {
            mAdManager.reportAdDot("9000000039", "13", mAdConfig, adInfo);
        }
        if (mCallback != null) {
            // The wrapper is built only when there is a listener to hand it to.
            ToInterstitialAd interstitialAd = new ToInterstitialAd(adWrap, mCallback);
            mCallback.onInterstitialAdLoaded(interstitialAd, adInfo, others);
        }
    }

    @Override
    public void onError(ToAdError error, ToAdInfo adInfo) {
        TLog.d("ToSdk", "ToAdManagerImpl", "onError", error);
        mAdManager.reportAdDot("9000000040", "13", mAdConfig, adInfo);
        if (mCallback != null) {
            mCallback.onInterstitialAdFailed(error, adInfo);
        }
    }

}
