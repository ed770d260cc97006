package com.to.ad.nativead;

import android.view.View;

import com.to.adsdk.ttwrap.AdWrapper;

/**
 * A rendered native ad: the ad and the view it was rendered into.
 */
public class ToNativeAdWrap {

    private final AdWrapper mAdWrapper;
    private final View mAdView;

    public ToNativeAdWrap(AdWrapper adWrapper, View adView) {
        mAdWrapper = adWrapper;
        mAdView = adView;
    }
}
