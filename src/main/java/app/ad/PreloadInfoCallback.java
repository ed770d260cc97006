/*
 * Receives the result of preloading a feed ad and stores a loaded ad in the manager's preloaded-ad
 * map, keyed by the scene id. A failure is only logged, and the map is not touched.
 */
package app.ad;

import com.to.ad.ToAdError;
import com.to.ad.ToAdParam;
import com.to.adsdk.ttwrap.AdWrapper;
import com.to.adsdk.listener.NativeLoadListener;
import com.to.base.common.TLog;

/**
 预加载信息流广告
 */
class PreloadInfoCallback extends NativeLoadListener {
    private final ToAdManagerImpl mAdManager;
    private final ToAdParam mAdParam;

    PreloadInfoCallback(ToAdManagerImpl adManager, ToAdParam adParam) {
        mAdManager = adManager;
        mAdParam = adParam;
    }

    @Override
    public void onError(ToAdError error) {
        TLog.d("ToSdk", "ToAdManagerImpl", "预加载信息流广告失败：" + error.toString());
    }

    @Override
    public void onAdLoaded(AdWrapper ad) {
        TLog.d("ToSdk", "ToAdManagerImpl", "预加载信息流广告成功 场景：" + mAdParam.getAdSceneId());
        // A null ad is not stored, so any earlier entry for the scene stays; a non-null ad
        // replaces it.
        if (ad != null) {
            mAdManager.preloadedNativeAds.put(mAdParam.getAdSceneId(), ad);
        }
    }
}
