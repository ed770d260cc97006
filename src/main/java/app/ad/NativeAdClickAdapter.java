/*
 * Relays click, show and close events from an ad wrapper's AdCallback to a ToNativeAdListener.
 * Each event is dropped without notice when no listener was given.
 */
package app.ad;

import android.view.View;

import com.to.ad.nativead.ToNativeAdListener;
import com.to.ad.nativead.ToNativeAdWrap;
import com.to.adsdk.ttwrap.AdCallback;
import com.to.adsdk.ttwrap.AdWrapper;

/**
 原生广告点击回调相关信息
 */
class NativeAdClickAdapter extends AdCallback {

    NativeAdClickAdapter(ToAdManagerImpl adManager, ToNativeAdListener listener, AdWrapper nativeAd) {
        this.mAdManager = adManager;
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    private final ToAdManagerImpl mAdManager;
    private final ToNativeAdListener listener;
    private final AdWrapper nativeAd;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAdClicked(v);
        }
    }

    @Override
    public void onShow(View v) {
        if (listener != null) {
            // Each show builds a new ToNativeAdWrap that pairs the ad with the view it was
            // rendered in.
            listener.onViewRender(new ToNativeAdWrap(nativeAd, v), v);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
