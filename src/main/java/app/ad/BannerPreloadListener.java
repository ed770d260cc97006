/*
 * Receives the result of preloading a banner. On success it caches the ad in the manager's banner
 * cache under the preload key, logs the result and forwards it to the optional caller callback.
 * The cache write comes before the callback, so a caller that reads the cache from inside its
 * callback finds the ad.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.banner.ToBannerAd;
import com.to.ad.banner.ToBannerAdListener;
import com.to.ad.banner.ToPreloadBannerListener;
import com.to.base.common.TLog;

import java.lang.ref.WeakReference;

/**
 预加载Banner回调
 */
class BannerPreloadListener extends ToBannerAdListener {

    private final ToAdManagerImpl mAdManager;
    private final String mKey;
    private final ToPreloadBannerListener mCallback;

    BannerPreloadListener(ToAdManagerImpl adManager, String key, ToPreloadBannerListener callback) {
        mAdManager = adManager;
        mKey = key;
        mCallback = callback;
    }

    @Override
    public void onBannerFailed(ToAdError error, ToAdInfo info) {
        super.onBannerFailed(error, info);
        TLog.d("ToSdk", "ToAdManagerImpl", "预加载Banner广告失败", mKey, error.toString());
        if (mCallback != null) {
            mCallback.onBannerFailed(error, info);
        }
    }

    @Override
    public void onBannerLoaded(ToBannerAd toBannerAd, ToAdInfo info, boolean others) {
        super.onBannerLoaded(toBannerAd, info, others);
        // The ad is held weakly, so this entry can read as null once nothing else keeps the ad. A
        // later success for the same key replaces it.
        mAdManager.cachedBannerAds.put(mKey, new WeakReference<>(toBannerAd));
        TLog.d("ToSdk", "ToAdManagerImpl", "预加载Banner广告成功", mKey);
        if (mCallback != null) {
            // The others flag from the load is not passed on; the preload callback gets only the
            // ad and its info.
            mCallback.onBannerLoaded(toBannerAd, info);
        }
    }
}
