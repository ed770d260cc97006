/*
 * Process-wide singleton that forwards every ad request (banner, interstitial, native, reward
 * video, splash, download confirmation and per-scene config lookups) to one ToAdManagerImpl.
 * Callers get it through getInstance() and must call init() before anything else. Until then the
 * isInit flag turns each guarded call into a no-op or a null result. The manager holds no ad state
 * of its own: listeners, preloaded ads and scene configs all live in the impl it owns.
 */
package com.to.ad;

import app.ad.ToAdManagerImpl;

import android.app.Activity;

import com.to.ad.banner.ToBannerAdListener;
import com.to.ad.banner.ToPreloadBannerListener;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.ad.interstitial.ToPreloadInterstitialListener;
import com.to.ad.nativead.ToNativeAdListener;
import com.to.ad.rewardvideo.ToPreloadCashRewardVideoListener;
import com.to.ad.rewardvideo.ToPreloadRewardVideoListener;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.ad.splash.ToSplashAdListener;

import java.util.List;

/**
 * Process-wide facade over ToAdManagerImpl. Before init(), void calls do nothing and lookups return
 * null. getToPreloadCashRewardVideoListener is the only call without this guard.
 */
public class ToAdManager {

    public static final String TAG = "ToAdManager";
    /**
     * Set only after mToAdManagerImpl.init() returns, so if that call throws, the manager stays
     * uninitialised and keeps ignoring requests.
     */
    private boolean isInit;
    /**
     * Created together with the singleton, before init(), so the one unguarded getter can reach it
     * at any time.
     */
    private ToAdManagerImpl mToAdManagerImpl = new ToAdManagerImpl();
    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance() first touches this class, which
     * gives lazy creation without explicit locking.
     */
    static final class InstanceHolder {

        static final ToAdManager INSTANCE = new ToAdManager();
    }

    public static ToAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that the holder's instance is the only one.
     */
    private ToAdManager(){}

    public interface GetAdDownloadConfirmCallback {
        void onGetAdDownloadConfirm(boolean confirm);
    }

    /**
     * Before init the callback is never invoked, so callers waiting on a confirm/deny answer get
     * no reply at all.
     */
    public void getAdDownloadConfirm(GetAdDownloadConfirmCallback callback){
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.getAdDownloadConfirm(callback);
    }

    /**
     * Each of the three ad-id getters reads a different impl accessor for the same sceneId: this
     * one uses getConfigJson, getTopOnAdId uses getConfigText and getTtAdId uses getConfigValue.
     */
    public String getGdtAdId(String sceneId) {
        if (!isInit) {
            return null;
        }
        return mToAdManagerImpl.getConfigJson(sceneId);
    }

    public List<ToAdConfigInfo> getToAdConfigList(String sceneId) {
        if (!isInit) {
            return null;
        }
        return mToAdManagerImpl.getAdConfigList(sceneId);
    }

    /**
     * Works before init, but its setter registerToPreloadCashRewardVideoListener is guarded, so
     * nothing registered through this facade can be returned until init() has run.
     */
    public ToPreloadCashRewardVideoListener getToPreloadCashRewardVideoListener() {
        return mToAdManagerImpl.getPreloadCashRewardVideoListener();
    }

    public String getTopOnAdId(String sceneId) {
        if (!isInit) {
            return null;
        }
        return mToAdManagerImpl.getConfigText(sceneId);
    }

    public String getTtAdId(String sceneId) {
        if (!isInit) {
            return null;
        }
        return mToAdManagerImpl.getConfigValue(sceneId);
    }

    /**
     * Not guarded against repeats: each call runs the impl's init again and sets the flag again.
     */
    public void init() {
        mToAdManagerImpl.init();
        isInit = true;
    }

    public void loadBannerAd(Activity activity, ToAdParam toAdParam,final ToBannerAdListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.loadBannerAd(activity, toAdParam, listener);
    }

    public void loadInterstitialAd(Activity activity, ToAdParam toAdParam,
                                   final ToInterstitialListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.loadInterstitialAd(activity, toAdParam, listener);
    }

    public void loadNativeAd(Activity activity, ToAdParam toAdParam, final ToNativeAdListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.loadNativeAd(activity, toAdParam, listener);
    }

    public void loadRewardVideoAd(Activity activity, ToAdParam toAdParam, ToRewardVideoListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.loadRewardVideoAd(activity, toAdParam, listener);
    }


    public void preloadBannerAd(Activity activity, ToAdParam toAdParam, ToPreloadBannerListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.preloadBannerAd(activity, toAdParam, listener);
    }

    public void preloadInterstitialAd(Activity activity, ToAdParam toAdParam, ToPreloadInterstitialListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.preloadInterstitialAd(activity, toAdParam, listener);
    }

    /**
     * Unlike the other preload calls this takes no listener, so the caller gets no load result
     * through this path.
     */
    public void preloadNativeAd(Activity activity, ToAdParam toAdParam) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.preloadNativeAd(activity, toAdParam);
    }

    public void preloadRewardVideoAd(Activity activity, ToAdParam toAdParam, ToPreloadRewardVideoListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.preloadRewardVideoAd(activity, toAdParam, listener);
    }

    public void registerToPreloadCashRewardVideoListener(ToPreloadCashRewardVideoListener lis) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.setPreloadCashRewardVideoListener(lis);
    }

    /**
     * Ignored before init, so a splash listener registered too early is silently lost and has to
     * be registered again afterwards.
     */
    public void registerToSplashAdListener(ToSplashAdListener listener) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.setSplashAdListener(listener);
    }

    public void showExitSplashAd(Activity activity) {
        if (!isInit) {
            return;
        }
        mToAdManagerImpl.showExitSplashAd(activity);
    }
}
