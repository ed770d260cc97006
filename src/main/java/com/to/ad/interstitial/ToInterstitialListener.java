/*
 * Base class for interstitial callbacks, from request through load or failure to show, click and
 * close. Each method is empty, so subclasses override only the stages they use.
 */
package com.to.ad.interstitial;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public abstract class ToInterstitialListener {

    public void onInterstitialAdRequest(ToAdInfo adInfo) {
    }

    public void onInterstitialAdLoaded(ToInterstitialAd interstitialAd, ToAdInfo adInfo, boolean others) {
    }

    public void onInterstitialAdFailed(ToAdError error, ToAdInfo adInfo) {
    }

    public void onInterstitialAdShow(ToAdInfo adInfo) {
    }

    public void onInterstitialAdClosed(ToAdInfo adInfo) {
    }

    public void onInterstitialAdClicked(ToAdInfo adInfo) {
    }
}
