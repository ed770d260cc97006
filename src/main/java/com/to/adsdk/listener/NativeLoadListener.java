/*
 * Receives a native load's result: either onAdLoaded with the wrapper, or onError.
 */
package com.to.adsdk.listener;

import com.to.ad.ToAdError;
import com.to.adsdk.ttwrap.AdWrapper;

public abstract class NativeLoadListener {

    public abstract void onAdLoaded(AdWrapper ad);

    public abstract void onError(ToAdError error);
}
