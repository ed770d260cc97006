package com.to.ad.interstitial;

import android.app.Activity;

import com.to.adsdk.ad.interstitial.InterstitialAdWrap;

/**
 * A loaded interstitial; show() puts it on screen and its listener hears the show and the close.
 */
public class ToInterstitialAd {

    private final InterstitialAdWrap mAdWrap;
    private final ToInterstitialListener mListener;

    public ToInterstitialAd(InterstitialAdWrap adWrap, ToInterstitialListener listener) {
        mAdWrap = adWrap;
        mListener = listener;
    }

    public void show(Activity activity) {
        mAdWrap.show(activity, mListener);
    }
}
