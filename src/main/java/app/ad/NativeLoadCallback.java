/*
 * Handles the result of loading a feed ad for immediate display. A failure is logged and sent to
 * the caller's listener. A loaded ad goes straight to the manager's showNativeAd together with the
 * activity and the listener.
 */
package app.ad;

import android.app.Activity;

import com.to.ad.ToAdError;
import com.to.ad.ToAdParam;
import com.to.ad.nativead.ToNativeAdListener;
import com.to.adsdk.ttwrap.AdWrapper;
import com.to.adsdk.listener.NativeLoadListener;
import com.to.base.common.TLog;

/**
 信息流广告加载回调
 */
class NativeLoadCallback extends NativeLoadListener {

    private final ToAdManagerImpl mAdManager;
    private final ToNativeAdListener mCallback;
    private final ToAdParam mAdParam;
    private final Activity mActivity;

    NativeLoadCallback(ToAdManagerImpl adManager, ToNativeAdListener callback, ToAdParam adParam, Activity activity) {
        mAdManager = adManager;
        mCallback = callback;
        mAdParam = adParam;
        mActivity = activity;
    }

    @Override
    public void onError(ToAdError error) {
        TLog.d("ToSdk", "ToAdManagerImpl", "加载信息流广告失败：" + error.toString());
        if (mCallback != null) {
            mCallback.onError(error);
        }
    }

    @Override
    public void onAdLoaded(AdWrapper ad) {
        // mAdParam must be non-null here, since the log reads its scene id.
        TLog.d("ToSdk", "ToAdManagerImpl", "加载信息流广告成功 场景：" + mAdParam.getAdSceneId());
        // Success is not reported to the listener here; the listener is handed to the show path
        // instead.
        mAdManager.showNativeAd(mActivity, ad, mCallback);
    }
}
