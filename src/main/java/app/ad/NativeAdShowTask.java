/*
 * Packages a call to the manager's bindNativeAd for one ad and listener as a Runnable, so the
 * binding happens when the task is run rather than when it is created.
 */
package app.ad;

import com.to.ad.nativead.ToNativeAdListener;
import com.to.adsdk.ttwrap.AdWrapper;

class NativeAdShowTask implements Runnable {

    private final AdWrapper nativeAd;
    private final ToNativeAdListener listener;
    private final ToAdManagerImpl mAdManager;

    NativeAdShowTask(ToAdManagerImpl adManager, AdWrapper nativeAd, ToNativeAdListener listener) {
        mAdManager = adManager;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        mAdManager.bindNativeAd(nativeAd, listener);
    }
}
