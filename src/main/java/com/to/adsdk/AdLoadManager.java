/*
 * Turns an ad scene id into a loaded TT ad, with one loadAd overload for each ad kind. Each
 * overload asks takeItem for the scene's first config item. That call also stamps the shared
 * AdConfig with a fresh trace id and the item's network ad id, and the later callbacks and
 * wrappers read these. Reward video and interstitial loads first go through servedFromKept, which
 * decides between the per-scene kept maps and a network request. Native and banner loads always go
 * to the network.
 */
package com.to.adsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.banner.ToBannerAd;
import com.to.ad.banner.ToBannerAdListener;
import com.to.ad.splash.ToSplashAdListener;
import com.to.adsdk.ad.interstitial.InterstitialAdWrap;
import com.to.adsdk.ad.rewardvideo.RewardVideoAdWrap;
import com.to.adsdk.core.wrap.BannerAdWrap;
import com.to.adsdk.listener.InterstitialLoadListener;
import com.to.adsdk.listener.NativeLoadListener;
import com.to.adsdk.listener.RewardVideoLoadListener;
import com.to.adsdk.ttwrap.ExpressAdWrapper;
import com.to.adsdk.ttwrap.FeedAdWrapper;
import com.to.base.common.TLog;
import com.to.base.config.AdConfigManager;
import com.to.base.network2.AdConfigItem;
import com.to.tosdk.ToSdkDotHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Loads an ad of a scene from the scene's first config item through the TT ad network, wraps it
 * and reports it loaded, or reports the error (also when the scene has no item). A preloaded
 * reward video or interstitial is kept for the next load of its scene.
 */
public class AdLoadManager {

    /**
     * Error code for the no-config case, which every overload reports. It is raised before any
     * network request, so it comes with a null ad info where the listener takes one.
     */
    public static final int ERROR_NO_AD_CONFIG = -1;

    /**
     * Created eagerly, so the kept maps live as long as the class does.
     */
    private static final AdLoadManager INSTANCE = new AdLoadManager();

    /**
     * Only stored and returned here; no load path in this class reads it.
     */
    private ToSplashAdListener mSplashAdListener;

    /**
     * Preloaded reward videos and interstitials, one per ad scene id, each served once to the
     * next load of its scene.
     */
    private final Map<String, Kept<RewardVideoAdWrap>> mKeptRewardVideos = new HashMap<>();
    /**
     * A put on a scene that already has a kept ad replaces the older one.
     */
    private final Map<String, Kept<InterstitialAdWrap>> mKeptInterstitials = new HashMap<>();

    /**
     * Copies the trace and source ids out of the config when the ad loads. A later load of the
     * scene can then report under the ids of the request that fetched the ad, not its own.
     */
    private static class Kept<T> {
        final T wrap;
        final ToAdInfo info;
        final String adTraceId, sourceAdId;

        /**
         * Reads the ids that takeItem wrote into this same config before the network request.
         */
        Kept(T wrap, ToAdInfo info, AdConfig config) {
            this.wrap = wrap;
            this.info = info;
            adTraceId = config.getAdTraceId();
            sourceAdId = config.getSourceAdId();
        }
    }

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public void setSplashAdListener(ToSplashAdListener splashAdListener) {
        mSplashAdListener = splashAdListener;
    }

    public ToSplashAdListener getSplashAdListener() {
        return mSplashAdListener;
    }

    /**
     * The scene's first item, or null when it has none. The config gets a new trace id and the
     * item's network ad id.
     */
    private AdConfigItem takeItem(AdConfig config) {
        // Null when the scene is unknown, an empty list when the scene lists no items; both end in
        // the no-config error.
        LinkedList<AdConfigItem> items = AdConfigManager.getInstance().getAdConfigItems(config.getAdSceneId());
        if (items == null || items.isEmpty()) {
            TLog.e("ToSdk", "AdLoadManager", "no ad config", config.getAdSceneId());
            return null;
        }
        // Only the first item is ever used; any later items of the scene are ignored.
        AdConfigItem item = items.getFirst();
        // Ids are written only when an item exists, so a no-config failure leaves the config's
        // earlier ids untouched.
        config.setAdTraceId(ToSdkDotHelper.generateAdTraceId());
        config.setSourceAdId(item.adSourceAdId);
        return item;
    }

    /**
     * True when the load is done here: a preload for a scene that already has a kept ad loads
     * nothing; a load without preload takes the scene's kept ad, removed, puts its ids on the
     * config and hands it to onLoaded. False when the ad network must load.
     */
    private static <T> boolean servedFromKept(Map<String, Kept<T>> kept, AdConfig config,
                                              BiConsumer<T, ToAdInfo> onLoaded) {
        // Example: with scene "A" already kept, a preload of "A" returns true and starts nothing.
        // With nothing kept it returns false, and the network ad is loaded and then kept.
        if (config.isPreload()) {
            return kept.containsKey(config.getAdSceneId());
        }
        // Removing rather than reading means each kept ad is served once; the next load of the
        // scene goes back to the network.
        Kept<T> ad = kept.remove(config.getAdSceneId());
        if (ad == null) {
            return false;
        }
        // Restores the fetching request's ids, overwriting whatever the config held, so reporting
        // for the served ad matches its load.
        config.setAdTraceId(ad.adTraceId);
        config.setSourceAdId(ad.sourceAdId);
        // Runs synchronously on the caller's thread, before loadAd returns, and with no
        // onAdRequest call before it.
        onLoaded.accept(ad.wrap, ad.info);
        return true;
    }

    private static ToAdError noConfigError(AdConfig config) {
        return new ToAdError(ERROR_NO_AD_CONFIG, "no ad config for scene " + config.getAdSceneId());
    }

    public void loadAd(Activity activity, final AdConfig config, final RewardVideoLoadListener listener) {
        // The kept path reports others as true. Trace: preload "A" → network load,
        // onAdLoaded(false), kept. Load "A" → onAdLoaded(true) from the map. Load "A" again →
        // network.
        if (servedFromKept(mKeptRewardVideos, config, (wrap, info) -> listener.onAdLoaded(wrap, info, true))) {
            return;
        }
        AdConfigItem item = takeItem(config);
        if (item == null) {
            // Ad info is null here because no item was found to build it from.
            listener.onError(noConfigError(config), null);
            return;
        }
        final ToAdInfo info = new ToAdInfo(item);
        // Called only on the network path, before the request starts.
        listener.onAdRequest(info);
        new TTAdNative(activity).loadRewardVideoAd(item.adSourceAdId, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(new ToAdError(code, message), info);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                RewardVideoAdWrap wrap = new RewardVideoAdWrap(ad, info);
                // A preloading caller is also handed the wrap with others false, and the same wrap
                // is then kept for the scene's next load.
                listener.onAdLoaded(wrap, info, false);
                if (config.isPreload()) {
                    mKeptRewardVideos.put(config.getAdSceneId(), new Kept<>(wrap, info, config));
                }
            }
        });
    }

    public void loadAd(Activity activity, final AdConfig config, final InterstitialLoadListener listener) {
        if (servedFromKept(mKeptInterstitials, config, (wrap, info) -> listener.onAdLoaded(wrap, info, true))) {
            return;
        }
        AdConfigItem item = takeItem(config);
        if (item == null) {
            listener.onError(noConfigError(config), null);
            return;
        }
        final ToAdInfo info = new ToAdInfo(item);
        listener.onAdRequest(info);
        // Interstitials are fetched as TT express (template) ads.
        new TTAdNative(activity).loadExpressAd(item.adSourceAdId, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(new ToAdError(code, message), info);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                InterstitialAdWrap wrap = new InterstitialAdWrap(ad, info);
                listener.onAdLoaded(wrap, info, false);
                if (config.isPreload()) {
                    mKeptInterstitials.put(config.getAdSceneId(), new Kept<>(wrap, info, config));
                }
            }
        });
    }

    /**
     * An express item gives an ExpressAdWrapper, any other a FeedAdWrapper.
     */
    public void loadAd(final Activity activity, final AdConfig config, final NativeLoadListener listener) {
        // Native loads neither use nor fill the kept maps, and they report no request step.
        AdConfigItem item = takeItem(config);
        if (item == null) {
            listener.onError(noConfigError(config));
            return;
        }
        TTAdNative adNative = new TTAdNative(activity);
        // The item's express flag chooses the TT call and the wrapper type.
        if (item.express) {
            adNative.loadExpressAd(item.adSourceAdId, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(new ToAdError(code, message));
                }

                @Override
                public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                    // Native wrappers receive the config rather than a ToAdInfo.
                    listener.onAdLoaded(new ExpressAdWrapper(config, ad));
                }
            });
        } else {
            adNative.loadFeedAd(item.adSourceAdId, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    listener.onError(new ToAdError(code, message));
                }

                @Override
                public void onFeedAdLoad(TTFeedAd ad) {
                    listener.onAdLoaded(new FeedAdWrapper(config, activity, ad));
                }
            });
        }
    }

    /**
     * The listener may be null: the banner is then loaded for no one.
     */
    public void loadAd(Activity activity, final AdConfig config, final ToBannerAdListener listener) {
        // Banner loads also bypass the kept maps.
        AdConfigItem item = takeItem(config);
        if (item == null) {
            if (listener != null) {
                listener.onBannerFailed(noConfigError(config), null);
            }
            return;
        }
        final ToAdInfo info = new ToAdInfo(item);
        new TTAdNative(activity).loadExpressAd(item.adSourceAdId, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onBannerFailed(new ToAdError(code, message), info);
                }
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                // Wrapping happens only when there is a listener, so with none the loaded ad is
                // neither wrapped nor rendered.
                if (listener != null) {
                    // Banners always report others as false, since none are ever kept.
                    listener.onBannerLoaded(new ToBannerAd(new BannerAdWrap(ad, info, config)), info, false);
                }
            }
        });
    }
}
