/*
 * Banner preload callbacks: the loaded banner or the error, each with ad info.
 */
package com.to.ad.banner;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public interface ToPreloadBannerListener {

    void onBannerLoaded(ToBannerAd toBannerAd, ToAdInfo info);

    void onBannerFailed(ToAdError error, ToAdInfo info);
}
