/*
 * Wraps a loaded TT express ad so it can be shown as an interstitial. show() first attaches an
 * interaction listener that turns the ad's show, click and dismiss events into
 * ToInterstitialListener calls carrying this ad's info, and then shows the ad on the given
 * activity.
 */
package com.to.adsdk.ad.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.ad.ToAdInfo;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.base.common.TLog;

/**
 * A loaded TT template ad shown as an interstitial: show() puts it on screen and passes its show,
 * click and close on.
 */
public class InterstitialAdWrap {

    private final TTNativeExpressAd mAd;
    private final ToAdInfo mAdInfo;

    public InterstitialAdWrap(TTNativeExpressAd ad, ToAdInfo adInfo) {
        mAd = ad;
        mAdInfo = adInfo;
    }

    /**
     * Each call installs a new interaction listener, replacing any earlier one; the listener may
     * be null.
     */
    public void show(Activity activity, final ToInterstitialListener listener) {
        mAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onInterstitialAdClosed(mAdInfo);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onInterstitialAdClicked(mAdInfo);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onInterstitialAdShow(mAdInfo);
                }
            }

            // A render failure is only logged; the listener is not told, so no close or show call
            // follows from it.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                TLog.e("ToSdk", "InterstitialAdWrap", "onRenderFail", msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // Shown only after the listener is attached, so the ad's first events reach it.
        mAd.showInteractionExpressAd(activity);
    }
}
