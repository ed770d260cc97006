/*
 * Banner load callbacks with empty defaults, so subclasses override only what they need.
 */
package com.to.ad.banner;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;

public abstract class ToBannerAdListener {

    public void onBannerLoaded(ToBannerAd toBannerAd, ToAdInfo info, boolean others) {
    }

    public void onBannerFailed(ToAdError error, ToAdInfo info) {
    }
}
