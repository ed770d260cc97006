/*
 * Native ad callbacks with empty defaults: render gives the wrapped ad and its view, plus click,
 * error and close.
 */
package com.to.ad.nativead;

import android.view.View;

import com.to.ad.ToAdError;

public abstract class ToNativeAdListener {

    public void onAdClicked(View view) {
    }

    public void onViewRender(ToNativeAdWrap nativeAd, View adView) {
    }

    public void onError(ToAdError adError) {
    }

    public void onAdClosed() {
    }
}
