/*
 * Preload callbacks for an interstitial: request, then the loaded ad or the error. No show, click
 * or close stages.
 */
package com.to.ad.interstitial;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public interface ToPreloadInterstitialListener {

    void onInterstitialAdRequest(ToAdInfo adInfo);

    void onInterstitialAdLoaded(ToInterstitialAd interstitialAd, ToAdInfo adInfo);

    void onInterstitialAdFailed(ToAdError error, ToAdInfo adInfo);
}
