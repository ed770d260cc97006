/*
 * Receives the stages of an interstitial load. On the network path onAdRequest comes first, then
 * onAdLoaded or onError; others is true only for a kept ad.
 */
package com.to.adsdk.listener;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.adsdk.ad.interstitial.InterstitialAdWrap;

public interface InterstitialLoadListener {

    void onAdRequest(ToAdInfo adInfo);

    void onAdLoaded(InterstitialAdWrap adWrap, ToAdInfo adInfo, boolean others);

    void onError(ToAdError error, ToAdInfo adInfo);
}
