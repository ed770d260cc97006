/*
 * Implements the ad manager operations by turning each caller's ToAdParam into an AdConfig and
 * handing it to the AdLoadManager singleton. Each call passes a callback object that is given this
 * instance, so callbacks can reach the package-private fields and reportAdDot. Reward videos take
 * one of three paths: a scene remapped by the advertiser info and loaded as an interstitial, an
 * interstitial hooked to act as a reward video, or a true reward video load. Native and banner ads
 * keep per-scene caches that the matching load call takes from before it starts a new load. Config
 * lookups go to AdConfigManager, and the exit splash depends on a flag that starts off.
 */
package app.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.to.ad.ToAdConfigInfo;
import com.to.ad.ToAdInfo;
import com.to.ad.ToAdManager;
import com.to.ad.ToAdParam;
import com.to.ad.banner.ToBannerAd;
import com.to.ad.banner.ToBannerAdListener;
import com.to.ad.banner.ToPreloadBannerListener;
import com.to.ad.hook.ToHookRewardVideoByInterstitialListener;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.ad.interstitial.ToPreloadInterstitialListener;
import com.to.ad.nativead.ToNativeAdListener;
import com.to.ad.rewardvideo.ToPreloadCashRewardVideoListener;
import com.to.ad.rewardvideo.ToPreloadRewardVideoListener;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.ad.splash.ToSplashAdListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdLoadManager;
import com.to.adsdk.ttwrap.AdWrapper;
import com.to.base.common.TLog;
import com.to.base.common.ThreadChecker;
import com.to.base.config.AdConfigManager;
import com.to.base.core.AdvertiserInfo;
import com.to.base.core.AdvertiserInfoConfig;
import com.to.base.network2.AdConfigItem;
import com.to.base.network2.NetworkApi;
import com.to.tosdk.ToSdkAdDot;
import com.to.tosdk.ToSdkDotHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToAdManagerImpl {

    /**
     * The response is handled by ConfigStatusCallback, which is given this instance; init does
     * nothing beyond starting this request.
     */
    private void fetchAdConfig() {
        NetworkApi.getExitAdConfig(new ConfigStatusCallback(this));
    }

    public String getConfigValue(String adSceneId) {
        return AdConfigManager.getInstance().getConfigValue(adSceneId);
    }

    public void init() {
        fetchAdConfig();
    }

    public String getConfigText(String adSceneId) {
        return AdConfigManager.getInstance().getConfigText(adSceneId);
    }

    /**
     * Stored and returned as-is; nothing in this class invokes it, so whichever code reads it
     * through the getter decides when it fires.
     */
    private ToPreloadCashRewardVideoListener preloadCashRewardVideoListener;
    /**
     * Preloaded native ads keyed by ad scene id, package-private so load callbacks can reach it;
     * loadNativeAd removes an entry when it uses it, so one preloaded ad serves one load call.
     */
    Map<String, AdWrapper> preloadedNativeAds = new HashMap<>();
    /**
     * Banners are held by weak reference so a cached banner can still be garbage collected; both
     * banner methods treat a cleared reference the same as a missing entry.
     */
    Map<String, WeakReference<ToBannerAd>> cachedBannerAds = new HashMap<>();
    /**
     * Gates showExitSplashAd; it starts false and is not set anywhere in this class.
     */
    boolean exitSplashEnabled = false;


    /**
     * 加载返现视频的内部实现.
     */
    private void loadRewardVideoInternal(final Activity activity, final ToAdParam toAdParam,
                                         final boolean isPreload,
                                         final ToRewardVideoListener listener) {
        // A null parameter returns without touching the listener, so the caller gets no callback
        // at all.
        if (toAdParam == null) {
            return;
        }

        final String adSceneId = toAdParam.getAdSceneId();
        final String adScene = toAdParam.getAdScene();

        // The advertiser mapping is checked before the interstitial switch, so a mapped scene
        // never reaches the other two paths. Example: if scene "a" maps to "b", the AdConfig is
        // built for "b" while setOriginAdSceneId keeps "a" on it.
        AdvertiserInfo advertiserInfo = AdvertiserInfoConfig.getAdvertiserInfo();
        if (advertiserInfo != null) {
            String douBaoAdScene = advertiserInfo.getMappedAdSceneId(adSceneId);
            // A null or empty mapped id falls through to the normal routing below.
            if (!TextUtils.isEmpty(douBaoAdScene)) {
                final AdConfig config = new AdConfig.Builder()
                        .setAdSceneId(douBaoAdScene)
                        .setFullScreen(true)
                        .setPreload(isPreload)
                        .setAdScene(adScene)
                        .build();
                config.setOriginAdSceneId(adSceneId);
                // The mapped scene is loaded as an interstitial, and RewardVideoHookListener
                // adapts its callbacks to the reward video listener.
                loadRewardVideoWithConfig(activity, config, isPreload, listener);
                return;
            }
        }

        if (AdConfigManager.getInstance().useInterstitialAsRewardVideo(adSceneId)) {
            // 插屏广告,hook回调,实现返现视频的效果.
            loadRewardVideoViaInterstitial(activity, toAdParam, isPreload, listener);
            return;
        }

        // Plain path: a full-screen reward video load whose result goes to RewardVideoLoadCallback
        // together with this config.
        AdConfig adConfig = new AdConfig.Builder()
                .setAdSceneId(adSceneId)
                .setFullScreen(true)
                .setPreload(isPreload)
                .setAdScene(adScene)
                .build();
        AdLoadManager.getInstance().loadAd(activity, adConfig,
                new RewardVideoLoadCallback(this, adConfig, listener));
    }

    public List<ToAdConfigInfo> getAdConfigList(String adSceneId) {
        // Never returns null: a scene with no items yields an empty list, and null entries are
        // skipped, so the result can be shorter than the source list.
        List<ToAdConfigInfo> result = new ArrayList<>();
        LinkedList<AdConfigItem> list = AdConfigManager.getInstance().getAdConfigItems(adSceneId);
        if (list != null) {
            for (AdConfigItem item : list) {
                if (item != null) {
                    result.add(new ToAdConfigInfo(item));
                }
            }
        }
        return result;
    }

    public void setPreloadCashRewardVideoListener(
            ToPreloadCashRewardVideoListener cashPreloadRewardVideoListener) {
        this.preloadCashRewardVideoListener = cashPreloadRewardVideoListener;
    }

    public ToPreloadCashRewardVideoListener getPreloadCashRewardVideoListener() {
        return this.preloadCashRewardVideoListener;
    }

    public void preloadRewardVideoAd(Activity uiAvoidActivity, ToAdParam toAdParam,
                                     ToPreloadRewardVideoListener preloadListener) {
        TLog.d("ToSdk",
                "ToAdManagerImpl", "preloadRewardVideoAd");
        // Null is rejected before the preload listener is wrapped; loadRewardVideoInternal repeats
        // the same check.
        if (toAdParam == null) {
            return;
        }

        // The preload flag is written into the AdConfig, and RewardVideoPreloadListener adapts the
        // reward video callbacks to the preload listener.
        loadRewardVideoInternal(uiAvoidActivity, toAdParam, true,
                new RewardVideoPreloadListener(this, preloadListener));
    }

    public void loadRewardVideoAd(Activity uiAvoidActivity, ToAdParam toAdParam,
                                  ToRewardVideoListener listener) {
        TLog.d("ToSdk", "ToAdManagerImpl", "loadRewardVideoAd");
        loadRewardVideoInternal(uiAvoidActivity, toAdParam, false, listener);
    }

    /**
     * 通过插屏广告实现返现视频这个功能,而不是真正的返现视频.
     */
    private void loadRewardVideoViaInterstitial(Activity activity, ToAdParam toAdParam,
                                                boolean isPreload, ToRewardVideoListener listener) {
        // The reward listener is wrapped so interstitial events reach it through
        // ToHookRewardVideoByInterstitialListener.
        loadInterstitialInternal(activity, toAdParam, isPreload,
                new ToHookRewardVideoByInterstitialListener(listener));
    }

    /**
     * Takes a ready AdConfig, unlike loadRewardVideoViaInterstitial, so the remapped scene id and
     * origin id set by the caller are kept.
     */
    private void loadRewardVideoWithConfig(Activity activity, AdConfig config, boolean isPreload,
                                           ToRewardVideoListener listener) {
        loadInterstitialWithConfig(activity, config, isPreload,
                new RewardVideoHookListener(this, listener));
    }


    public void preloadInterstitialAd(Activity activity, ToAdParam toAdParam,
                                      ToPreloadInterstitialListener listener) {
        TLog.d("ToSdk", "ToAdManagerImpl", "preloadRewardVideoAd");
        if (toAdParam == null) {
            return;
        }

        // InterstitialPreloadListener wraps the preload listener so it receives the interstitial
        // load results.
        loadInterstitialInternal(activity, toAdParam, true,
                new InterstitialPreloadListener(this, listener));
    }

    public void loadInterstitialAd(Activity activity, ToAdParam toAdParam,
                                   ToInterstitialListener listener) {
        TLog.d("ToSdk", "ToAdManagerImpl", "loadInterstitialAd");
        loadInterstitialInternal(activity, toAdParam, false, listener);
    }

    /**
     * 加载插屏广告.
     */
    private void loadInterstitialInternal(Activity activity, ToAdParam toAdParam,
                                          boolean isPreload,
                                          ToInterstitialListener adListener) {
        if (toAdParam == null) {
            return;
        }

        String adScene = toAdParam.getAdScene();
        // Interstitials are always marked full screen; only the scene id, scene and preload flag
        // come from the caller.
        final AdConfig adConfig = new AdConfig.Builder()
                .setAdSceneId(toAdParam.getAdSceneId())
                .setFullScreen(true)
                .setPreload(isPreload)
                .setAdScene(adScene)
                .build();

        loadInterstitialWithConfig(activity, adConfig, isPreload, adListener);
    }

    private void loadInterstitialWithConfig(Activity activity, AdConfig adConfig,
                                           boolean isPreload,
                                           ToInterstitialListener adListener) {
        // Both hooked reward paths and plain interstitials end here, each with its own listener
        // wrapped in InterstitialLoadCallback along with the config.
        AdLoadManager.getInstance().loadAd(activity, adConfig,
                new InterstitialLoadCallback(this, adConfig, adListener));
    }

    void reportAdDot(String action, String adType, AdConfig adConfig,
                             ToAdInfo toAdInfo) {

        // Without a config there is no trace or scene id, so nothing is reported.
        if (adConfig == null) {
            return;
        }

        // The agency is always "1"; platform and source fields are added only when ad info is
        // given, e.g. passing null ad info sends only action, type, trace id, scene id and scene.
        ToSdkAdDot.Builder builder = new ToSdkAdDot.Builder()
                .adAction(action)
                .adType(adType)
                .adAgency("1")
                .adTraceId(adConfig.getAdTraceId())
                .adSceneId(adConfig.getAdSceneId())
                .adScene(adConfig.getAdScene());

        if (toAdInfo != null) {
            builder.adPlatform(toAdInfo.getAdPlatform())
                    .adPlatformAdId(toAdInfo.getAdPlatformAdId())
                    .adSource(toAdInfo.getAdSource())
                    .adSourceAdId(toAdInfo.getAdSourceAdId());
        }
        ToSdkDotHelper.adDot(builder.build());
    }

    public String getConfigJson(String adSceneId) {
        return AdConfigManager.getInstance().getConfigJson(adSceneId);
    }

    public void preloadNativeAd(Activity activity, ToAdParam toAdParam) {
        // Only one preload per scene: an existing key, even one mapped to null, stops a second
        // request.
        if (preloadedNativeAds.containsKey(toAdParam.getAdSceneId())) {
            TLog.d("ToSdk", "ToAdManagerImpl", "已预加载广告 场景：" + toAdParam.getAdSceneId());
            return;
        }

        // Native configs set no full-screen or preload flag; the layout resource comes from the
        // caller.
        AdConfig config = new AdConfig.Builder()
                .setAdSceneId(toAdParam.getAdSceneId())
                .setAdScene(toAdParam.getAdScene())
                .setNativeAdLayoutRes(toAdParam.getNativeAdLayoutRes())
                .build();

        AdLoadManager.getInstance().loadAd(activity, config, new PreloadInfoCallback(this, toAdParam));
    }

    public void loadNativeAd(Activity activity, ToAdParam toAdParam,
                             ToNativeAdListener nativeAdListener) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAdSceneId(toAdParam.getAdSceneId())
                .setAdScene(toAdParam.getAdScene())
                .setNativeAdLayoutRes(toAdParam.getNativeAdLayoutRes())
                .build();

        // 优先使用preloaded的广告
        if (preloadedNativeAds.containsKey(toAdParam.getAdSceneId())) {
            // remove consumes the cached ad, so a second call for the same scene triggers a fresh
            // load. refreshInfo gives the reused ad this call's config, since the preload may have
            // used a different scene or layout. A key mapped to null is removed and the call falls
            // through to a new load.
            AdWrapper preloadedAd = preloadedNativeAds.remove(toAdParam.getAdSceneId());
            if (preloadedAd != null) {
                preloadedAd.refreshInfo(adConfig);
                showNativeAd(activity, preloadedAd, nativeAdListener);
                return;
            }
        }

        // The activity goes to the callback as well as to the loader.
        AdLoadManager.getInstance().loadAd(activity, adConfig, new NativeLoadCallback(this, nativeAdListener, toAdParam,
                activity));
    }

    void showNativeAd(Activity activity, AdWrapper adWrapper,
                              ToNativeAdListener nativeAdListener) {
        // bindView runs only on the main thread; from any other thread the binding is posted to
        // the activity's UI thread through NativeAdShowTask.
        if (ThreadChecker.isMainThread()) {
            bindNativeAd(adWrapper, nativeAdListener);
        } else {
            activity.runOnUiThread(new NativeAdShowTask(this, adWrapper, nativeAdListener));
        }
    }

    void bindNativeAd(AdWrapper adWrapper, ToNativeAdListener listener) {
        if (adWrapper != null) {
            // A null wrapper is ignored; NativeAdClickAdapter is given both the listener and the
            // wrapper.
            adWrapper.bindView(new NativeAdClickAdapter(this, listener, adWrapper));
        }
    }

    public void preloadBannerAd(Activity activity, final ToAdParam toAdParam,
                                final ToPreloadBannerListener preloadListener) {
        final String adSceneId = toAdParam.getAdSceneId();
        // A live cached banner stops the preload; a missing entry or a cleared reference starts a
        // new load.
        WeakReference<ToBannerAd> existingAd = cachedBannerAds.get(adSceneId);
        TLog.d("ToSdk", "ToAdManagerImpl", "preloadBannerAd", existingAd != null, adSceneId);
        if (existingAd != null) {
            ToBannerAd bannerAd = existingAd.get();
            if (bannerAd != null) {
                TLog.d("ToSdk", "ToAdManagerImpl", "Banner广告 已存在", adSceneId);
                return;
            }
        }
        AdConfig config = new AdConfig.Builder()
                .setAdSceneId(adSceneId)
                .setAdScene(toAdParam.getAdScene())
                .setAcceptedViewWidth(toAdParam.getAcceptedViewWidth())
                .setAcceptedViewHeight(toAdParam.getAcceptedViewHeight())
                .build();
        // BannerPreloadListener is given the scene id, the same key used in cachedBannerAds.
        AdLoadManager.getInstance().loadAd(activity, config, new BannerPreloadListener(this, adSceneId, preloadListener));
    }

    public void loadBannerAd(Activity activity, ToAdParam toAdParam,
                                   final ToBannerAdListener listener) {
        final String adSceneId = toAdParam.getAdSceneId();
        AdConfig config = new AdConfig.Builder()
                .setAdSceneId(adSceneId)
                .setAdScene(toAdParam.getAdScene())
                .setAcceptedViewWidth(toAdParam.getAcceptedViewWidth())
                .setAcceptedViewHeight(toAdParam.getAcceptedViewHeight())
                .build();

        // 优先使用预加载的Banner广告.
        WeakReference<ToBannerAd> toBannerAdWeakReference =
                cachedBannerAds.remove(adSceneId);
        // The entry was removed before this check, so it is gone even when its banner was
        // collected or no listener is given.
        if (toBannerAdWeakReference != null) {
            ToBannerAd ad = toBannerAdWeakReference.get();
            if (ad != null) {
                // With a null listener the cached banner is dropped and no new load starts.
                // Otherwise the banner gets this call's config and listener, and onBannerLoaded
                // fires synchronously with true, matching the flag passed to updateAdInfo.
                if (listener != null) {
                    ad.updateAdInfo(config, true);
                    ad.updateBannerListener(listener);
                    listener.onBannerLoaded(ad, ad.getLoadedAdInfo(), true);
                }
                return;
            }
        }

        // The caller's listener is handed straight to the loader without a wrapper.
        AdLoadManager.getInstance().loadAd(activity, config, listener);
    }

    public void getAdDownloadConfirm(final ToAdManager.GetAdDownloadConfirmCallback adDownloadConfirmCallback) {
        // If the setting is already present the callback is answered at once; otherwise a
        // DownloadConfirmTimer is started with 10000L and 200L and given the callback. The null
        // check on the callback applies only to the immediate path.
        if (AdvertiserInfoConfig.config.adDownloadConfirm != null) {
            if (adDownloadConfirmCallback != null) {
                adDownloadConfirmCallback.onGetAdDownloadConfirm(AdvertiserInfoConfig.getAdDownloadConfirm());
            }
        } else {
            DownloadConfirmTimer timer = new DownloadConfirmTimer(this, 10000L, 200L,
                    adDownloadConfirmCallback);
            timer.start();
        }
    }

    public void showExitSplashAd(Activity activity) {
        // While the flag is false only a debug log is written and no activity starts.
        if (exitSplashEnabled) {
            ToExitSplashAdActivity.startSelf(activity);
        } else {
            TLog.d("ToSdk", "ToAdManagerImpl", "退出应该闪屏广告开关为关!");
        }
    }

    public void setSplashAdListener(ToSplashAdListener splashAdListener) {
        // The listener is handed to the AdLoadManager singleton rather than kept by this instance.
        AdLoadManager.getInstance().setSplashAdListener(splashAdListener);
    }
}
