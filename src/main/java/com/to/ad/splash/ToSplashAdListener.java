/*
 * Stages of the exit splash ad: request, loaded or error, shown, clicked, countdown finished and
 * dismissed, each with its ad info.
 */
package com.to.ad.splash;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public interface ToSplashAdListener {

    void onAdRequest(ToAdInfo adInfo);

    void onAdLoaded(ToAdInfo adInfo);

    void onAdError(ToAdError error, ToAdInfo adInfo);

    void onAdDismissed(ToAdInfo adInfo);

    void onAdClicked(ToAdInfo adInfo);

    void onAdShown(ToAdInfo adInfo);

    void onAdCountdownFinished(ToAdInfo adInfo);
}
