/*
 * Adapts the interstitial listener's request, loaded and failed events to a
 * ToPreloadInterstitialListener. Each handler runs the base handler first, then forwards the event
 * if a callback was given, so callers of a preload see only these three events.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.interstitial.ToInterstitialAd;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.ad.interstitial.ToPreloadInterstitialListener;

class InterstitialPreloadListener extends ToInterstitialListener {
    private final ToAdManagerImpl mAdManager;
    private final ToPreloadInterstitialListener mCallback;

    InterstitialPreloadListener(ToAdManagerImpl adManager, ToPreloadInterstitialListener callback) {
        mAdManager = adManager;
        mCallback = callback;
    }

    @Override
    public void onInterstitialAdRequest(ToAdInfo adInfo) {
        super.onInterstitialAdRequest(adInfo);
        if (mCallback != null) {
            mCallback.onInterstitialAdRequest(adInfo);
        }
    }

    @Override
    public void onInterstitialAdLoaded(ToInterstitialAd adWrap, ToAdInfo adInfo, boolean others) {
        super.onInterstitialAdLoaded(adWrap, adInfo, others);
        if (mCallback != null) {
            // The others flag is dropped here; the preload callback gets only the ad and its info.
            mCallback.onInterstitialAdLoaded(adWrap, adInfo);
        }
    }

    @Override
    public void onInterstitialAdFailed(ToAdError error, ToAdInfo adInfo) {
        super.onInterstitialAdFailed(error, adInfo);
        if (mCallback != null) {
            mCallback.onInterstitialAdFailed(error, adInfo);
        }
    }

}
