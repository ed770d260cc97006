/*
 * Connects a Cocos2d-x JavaScript game to two ad stacks and a coins-and-withdrawal service.
 * Script-facing static methods post their SDK calls to the Android UI thread of
 * AppActivity.instance, and SDK results come back through the on* methods, which post a
 * SDKBridge.* call to the GL thread via Cocos2dxJavascriptJavaBridge.evalString. Rewarded video
 * and native ads go through ToAdManager. Interstitial and banner ads use ATInterstitial and
 * ATBannerView directly, with a placement id that ToAdManager maps from the caller's position id,
 * and their events are logged through adTopOnDot. Banner and native views live in static fields,
 * so each show or close step acts on whatever the last load left there, and every method needs
 * AppActivity.instance to be set first.
 */
package com.pc;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.NativeAd;
import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.ToAdManager;
import com.to.ad.ToAdParam;
import com.to.ad.nativead.ToNativeAdListener;
import com.to.ad.nativead.ToNativeAdWrap;
import com.to.ad.rewardvideo.ToPreloadRewardVideoListener;
import com.to.ad.rewardvideo.ToRewardVideoAd2;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.tosdk.ToSdkAdDot;
import com.to.tosdk.ToSdkDotHelper;
import com.to.withdraw.ToCheckInCallback;
import com.to.withdraw.ToCoinsBalanceCallback;
import com.to.withdraw.ToCoinsRewardCallback;
import com.to.withdraw.ToUserInfo;
import com.to.withdraw.ToUserInfoCallback;
import com.to.withdraw.ToWithdrawCallback;
import com.to.withdraw.ToWithdrawManager;
import com.melvito.promotion.App;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * All state is static, so each new banner or native load overwrites what the previous one left in
 * these fields.
 */
public class SDKBridge {
    public static String newNativeAdTraceId;
    /**
     * Replaced with a new trace id at the start of every loadNativeAd run.
     */
    public static String nativeAdTraceId;
    /**
     * Trace id shared by all dots of the current banner; set in loadBanner and replaced on each
     * auto refresh, so later click and close dots carry the newest id.
     */
    public static String bannerAdTraceId;
    public static ATNative atNatives;
    public static NativeAd mNativeAd;
    /**
     * Rendered native view: set by onViewRender after loadNativeAd, attached by showNativeAd, and
     * reset to null by closeNativeAd once it has been detached.
     */
    public static View nativeView;
    public static ATAdInfo entity;

    /**
     * The only banner this class tracks; loadBanner detaches and replaces it, while closeBanner
     * only detaches it and keeps the reference.
     */
    public static ATBannerView mBannerView;

    /**
     * Joins three parts with semicolons: a fixed build string, the literal ToSDK and App.channel,
     * so channel abc gives the fixed string followed by ;ToSDK;abc.
     */
    public static String getNativeVersion() {
        return "2020081301" + ";" + "ToSDK" + ";" + App.channel;
    }

    /**
     * Asks ToAdManager to preload a reward video; pointId becomes adScene and adPos becomes
     * adSceneId, the same mapping loadAd uses, and the empty listener means the outcome never
     * reaches the script.
     */
    public static void preloadAd(String pointId, String adPos) {
        final Activity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToAdParam param = new ToAdParam.Builder()
                        .adSceneId(adPos)
                        .adScene(pointId)
                        .build();
                ToAdManager.getInstance().preloadRewardVideoAd(activity, param, new ToPreloadRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdRequest(ToAdInfo adInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdLoaded(ToRewardVideoAd2 rewardedVideoAd, ToAdInfo adInfo) {

                    }

                    @Override
                    public void onRewardedVideoAdFailed(ToAdError adError, ToAdInfo adInfo) {

                    }

                });
            }
        });
    }

    /**
     * Loads a reward video with the same scene mapping as preloadAd and shows it as soon as it
     * arrives, so one call does both load and display; the script hears back only through
     * onAdReward, onAdClose or onAdError.
     */
    public static void loadAd(String pointId, String adPos) {
        final AppActivity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToAdParam toAdParam = new ToAdParam.Builder()
                        .adSceneId(adPos)
                        .adScene(pointId)
                        .build();
                ToAdManager.getInstance().loadRewardVideoAd(activity, toAdParam, new ToRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded(ToRewardVideoAd2 rewardedVideoAd, ToAdInfo adInfo, boolean fromCache) {
                        super.onRewardedVideoAdLoaded(rewardedVideoAd, adInfo, fromCache);
                        // Display starts inside the loaded callback, using the same activity the
                        // load was made with.
                        rewardedVideoAd.show(activity);
                    }


                    @Override
                    public void onRewardedVideoAdClosed(ToAdInfo adInfo) {
                        super.onRewardedVideoAdClosed(adInfo);
                        // Before the script is told, a new preload with the same parameters is
                        // queued with no listener, so its success or failure is not reported.
                        ToAdManager.getInstance().preloadRewardVideoAd(activity, toAdParam, null);
                        onAdClose(adInfo);
                    }

                    @Override
                    public void onRewardedVideoAdFailed(ToAdError adError, ToAdInfo adInfo) {
                        super.onRewardedVideoAdFailed(adError, adInfo);
                        // Load and play failures both end up in onAdError, so the script can only
                        // tell them apart by the code and message.
                        onAdError(adError, adInfo);
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(ToAdInfo adInfo, ToAdError adError) {
                        super.onRewardedVideoAdPlayFailed(adInfo, adError);
                        onAdError(adError, adInfo);
                    }

                    @Override
                    public void onReward(ToAdInfo adInfo) {
                        super.onRewardedVideoAdClosed(adInfo);
                        onAdReward(adInfo);
                    }
                });
            }
        });
    }


    /**
     * Creates an ATInterstitial for the mapped placement and calls load on the UI thread; the
     * object is kept only in this method and its listener ignores every event, so nothing from
     * this preload reaches the script or the dot log.
     */
    public static void preloadInsVideoAd(String platform, String posId) {
        final AppActivity activity = AppActivity.instance;
        // getTopOnAdId turns the caller's position id into the placement id the interstitial is
        // built with; loadInsVideoAd and loadBanner use the same mapping.
        String topOnAdId = ToAdManager.getInstance().getTopOnAdId(posId);
        final ATInterstitial interstitialAd = new ATInterstitial(activity, topOnAdId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {

                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }
                });
                interstitialAd.load();
            }
        });

    }

    /**
     * Shows an interstitial for posId and logs each step through adTopOnDot with ad type 13;
     * platform is the adScene of every dot and also decides whether closing counts as a reward.
     */
    public static void loadInsVideoAd(String platform, String posId) {
        AppActivity activity = AppActivity.instance;
        activity.runOnUiThread(() -> {
            final String placementId = ToAdManager.getInstance().getTopOnAdId(posId);
            final ATInterstitial interstitialAd = new ATInterstitial(activity, placementId);
            // One trace id per call ties together the request, load, show, click and close dots of
            // this interstitial.
            final String adTraceId = ToSdkDotHelper.generateAdTraceId();
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // On the load path the ad is shown from here, and the 9000000039 dot is sent
                    // right after show is called.
                    interstitialAd.show();
                    adTopOnDot("13", adTraceId, "9000000039", placementId, "", "", platform, posId);
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // A failed load sends only a dot; the script gets no error call from this
                    // path, unlike the reward-video path.
                    adTopOnDot("13", adTraceId, "9000000040", placementId, "", "", platform, posId);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    // The network firm id and network placement id from ATAdInfo fill adSource and
                    // adSourceAdId; the request, load and failure dots leave both empty.
                    String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                    String firmPlacementId = atAdInfo.getNetworkPlacementId();
                    adTopOnDot("13", adTraceId, "9000000042", placementId, firmId, firmPlacementId, platform, posId);

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                    String firmPlacementId = atAdInfo.getNetworkPlacementId();
                    adTopOnDot("13", adTraceId, "9000000041", placementId, firmId, firmPlacementId, platform, posId);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // The comparison is exact and case-sensitive: with platform Interstitial the
                    // close sends nothing to the script, while any other value, including
                    // interstitial in lower case, gets onAdReward then onAdClose, both with null
                    // info; platform must not be null.
                    if (!platform.equals("Interstitial")) {
                        onAdReward(null);
                        onAdClose(null);
                    }

                    // Each close starts a fresh preload for the same platform and position before
                    // the close dot is sent.
                    preloadInsVideoAd(platform, posId);
                    String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                    String firmPlacementId = atAdInfo.getNetworkPlacementId();
                    adTopOnDot("13", adTraceId, "9000000043", placementId, firmId, firmPlacementId, platform, posId);
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });

            // A fresh ATInterstitial is made on every call; if isAdReady already reports true it
            // is shown at once and no 9000000038 dot is sent, otherwise load starts, that dot is
            // sent, and onInterstitialAdLoaded shows the ad later.
            if (interstitialAd.isAdReady()) {
                interstitialAd.show();
            } else {
                interstitialAd.load();
                adTopOnDot("13", adTraceId, "9000000038", placementId, "", "", platform, posId);
            }
        });


    }

    /**
     * Builds and sends one ToSdkAdDot with adPlatform fixed to 2; callers pass 13 for
     * interstitials or 12 for banners as adType, the mapped placement id as adPlatformAdId, and
     * their platform and position ids as adScene and adSceneId.
     */
    public static void adTopOnDot(String adType, String adTraceId, String adAction, String adPlatformAdId, String adSource, String adSourceAdId, String adScene, String adSceneId) {
        ToSdkDotHelper.adDot(new ToSdkAdDot.Builder()
                .adTraceId(adTraceId)
                .adAction(adAction)
                .adType(adType)
                .adPlatform("2")
                .adPlatformAdId(adPlatformAdId)
                .adSource(adSource)
                .adSourceAdId(adSourceAdId)
                .adScene(adScene)
                .adSceneId(adSceneId)
                .build());
    }

    /**
     * Fetches the user profile and hands it to the script as code 1 with the JSON from
     * SDKHelper.SDKUser2Json, or as code 0 with the error text; every account callback here uses 1
     * for success and 0 for failure.
     */
    public static void getUserInfo() {
        XDEBUG.d("SDK", "call getUserInfo");
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToWithdrawManager.getInstance().getToUserInfo(new ToUserInfoCallback() {
                    @Override
                    public void onGetUserInfoSuccess(ToUserInfo userInfo) {
                        XDEBUG.d("SDK", "onGetUserInfoSuccess:" + userInfo.toString());
                        onUserInfo(1, SDKHelper.SDKUser2Json(userInfo).toString());
                    }

                    @Override
                    public void onGetUserInfoFailed(String errStr) {
                        XDEBUG.d("SDK", "onGetUserInfoFailed:" + errStr);
                        onUserInfo(0, errStr);
                    }
                });
            }
        });
    }

    /**
     * Opens the withdrawal page for the given price index; success reports cash and coins, failure
     * reports zeros plus the error, and a check-in request from that page reaches the script
     * through onShowCheckIn.
     */
    public static void showWithdrawPage(final int priceIndex) {
        final AppActivity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToWithdrawManager.getInstance().showWithdrawPage(activity, priceIndex, new ToWithdrawCallback() {
                    @Override
                    public void onWithdrawApplySuccess(float cash, int coins) {
                        onWithdrawResult(1, cash, coins, "");
                    }

                    @Override
                    public void onWithdrawApplyFailed(String errStr) {
                        onWithdrawResult(0, 0, 0, errStr);
                    }

                    @Override
                    public void onGoCheckIn() {
                        onShowCheckIn();
                    }
                });
            }
        });
    }

    /**
     * Opens the lottery page only; no result is returned to the script.
     */
    public static void showLotteryPage() {
        final AppActivity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToWithdrawManager.getInstance().showLotteryPage(activity);
            }
        });
    }

    /**
     * Grants coins through ToWithdrawManager and reports the new total; the float total is cut to
     * an int, so 12.9 becomes 12.
     */
    public static void getCoinReward(final int coins) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToWithdrawManager.getInstance().getCoinsReward(coins, new ToCoinsRewardCallback() {
                    @Override
                    public void onCoinsRewardSuccess(float total) {
                        onCoinRewardCallback(1, (int) total, "");
                    }

                    @Override
                    public void onCoinsRewardFailed(String errStr) {
                        onCoinRewardCallback(0, 0, errStr);
                    }
                });
            }
        });
    }

    /**
     * Reports the coin balance the same way, with the same truncation of the float total.
     */
    public static void getCoinBalance() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToWithdrawManager.getInstance().getCoinsBalance(new ToCoinsBalanceCallback() {
                    @Override
                    public void onGetCoinsBalanceSuccess(float total) {
                        onCoinBalanceCallback(1, (int) total, "");
                    }

                    @Override
                    public void onGetCoinsBalanceFailed(String errStr) {
                        onCoinBalanceCallback(0, 0, errStr);
                    }
                });
            }
        });
    }

    /**
     * Sends a check-in worth the given coins; success reports the check-in day count and the
     * truncated total, and failure reports zeros and the error.
     */
    public static void doCheckIn(final int coins) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToWithdrawManager.getInstance().doCheckIn(coins, new ToCheckInCallback() {
                    @Override
                    public void onCheckInSuccess(int checkInDays, float total) {
                        onCheckInCallback(1, checkInDays, (int) total, "");
                    }

                    @Override
                    public void onCheckInFailed(String errStr) {
                        onCheckInCallback(0, 0, 0, errStr);
                    }
                });
            }
        });
    }


    //广告
    //BANNER START
    public static void loadBanner(final String platform, final String bannerUnitID, final float height) {
        // height is a width-to-height ratio, not pixels: the banner spans the full screen width
        // and is width / height tall, so 1080 px wide with height 6.4 gives 168 px; a height of 0
        // makes the float division infinite, which the int cast turns into Integer.MAX_VALUE.
        final Activity activity = AppActivity.instance;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 开始加载banner
                final String placementId = ToAdManager.getInstance().getTopOnAdId(bannerUnitID);
                // A banner still shown from an earlier call is taken off before this one replaces it.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                // A new trace id is made for every loadBanner call before the view exists, so the
                // request dot sent after loadAd and every later listener dot share it.
                bannerAdTraceId = ToSdkDotHelper.generateAdTraceId();
                mBannerView = new ATBannerView(activity);
                mBannerView.setUnitId(placementId);
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int h = (int) (width / height);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, h);
                layoutParams.gravity = Gravity.BOTTOM;

                // The view is added at the bottom edge of the content before its listener is set
                // and loadAd is called, so it loads while already in the layout.
                activity.addContentView(mBannerView, layoutParams);
                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                        adTopOnDot("12", bannerAdTraceId, "9000000039", placementId, "", "", platform, bannerUnitID);

                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        adTopOnDot("12", bannerAdTraceId, "9000000040", placementId, "", "", platform, bannerUnitID);
                        // Failure details are only logged; the script is not told that the banner
                        // failed.
                        XDEBUG.d("BANNER", adError.getCode() + adError.getDesc() + adError.getPlatformMSG() + adError.getPlatformCode());
                        XDEBUG.d("BANNER", bannerUnitID);
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo atAdInfo) {
                        String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                        String firmPlacementId = atAdInfo.getNetworkPlacementId();
                        adTopOnDot("12", bannerAdTraceId, "9000000042", placementId, firmId, firmPlacementId, platform, bannerUnitID);
                    }

                    @Override
                    public void onBannerShow(ATAdInfo atAdInfo) {
                        String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                        String firmPlacementId = atAdInfo.getNetworkPlacementId();
                        adTopOnDot("12", bannerAdTraceId, "9000000041", placementId, firmId, firmPlacementId, platform, bannerUnitID);
                    }

                    @Override
                    public void onBannerClose(ATAdInfo atAdInfo) {
                        // When the SDK closes the banner, the view is detached here, the close dot
                        // is sent, and then the script is told through onBannerClose; mBannerView
                        // still holds the view afterwards.
                        if (mBannerView != null && mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }

                        String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                        String firmPlacementId = atAdInfo.getNetworkPlacementId();
                        adTopOnDot("12", bannerAdTraceId, "9000000043", placementId, firmId, firmPlacementId, platform, bannerUnitID);

                        SDKBridge.onBannerClose();
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                        // An auto refresh is logged as a new ad: it gets a new trace id and sends,
                        // all at once, the same three codes that a first load spreads across
                        // loadAd, onBannerLoaded and onBannerShow.
                        bannerAdTraceId = ToSdkDotHelper.generateAdTraceId();
                        adTopOnDot("12", bannerAdTraceId, "9000000038", placementId, "", "", platform, bannerUnitID);
                        adTopOnDot("12", bannerAdTraceId, "9000000039", placementId, "", "", platform, bannerUnitID);
                        String firmId = String.valueOf(atAdInfo.getNetworkFirmId());
                        String firmPlacementId = atAdInfo.getNetworkPlacementId();
                        adTopOnDot("12", bannerAdTraceId, "9000000041", placementId, firmId, firmPlacementId, platform, bannerUnitID);
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {

                    }
                });
                // loadAd is called first, then the request dot is sent under the trace id set
                // above.
                mBannerView.loadAd();
                adTopOnDot("12", bannerAdTraceId, "9000000038", placementId, "", "", platform, bannerUnitID);
            }
        });

    }

    //关闭banner
    public static void closeBanner() {
        // Detaching here neither notifies the script nor sends a dot, unlike an SDK-driven close,
        // and the view stays in mBannerView until the next loadBanner replaces it.
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }
        });
    }

    //BANNER END

    //NATIVE AD START
    public static void initNativeAd(String platform, String nativeUnitID) {
        // Only starts a load; showNativeAd attaches the result later.
        loadNativeAd(platform, nativeUnitID);
    }

    /**
     * Converts pixels to dp with the display density, rounding to nearest by adding 0.5 before the
     * int cast: 100 px at density 2.75 is 36.36 + 0.5, giving 36. For negative input the cast
     * rounds toward zero instead.
     */
    public static int px2dip(float pxValue) {
        final float scale = AppActivity.instance.getResources()
                .getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The reverse conversion, rounded the same way: 10.5 dp at density 3 is 31.5 + 0.5, giving 32.
     */
    public static int dip2px(float dpValue) {
        final float scale = AppActivity.instance.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Requests a native ad with render type NATIVE_AD_TYPE_3; platform becomes adScene and
     * nativeUnitID becomes adSceneId, and the rendered view lands in nativeView through
     * onViewRender. Click and error events are not passed on.
     */
    public static void loadNativeAd(final String platform, final String nativeUnitID) {
        final Activity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToAdManager.getInstance().getTopOnAdId(nativeUnitID);

                ToAdParam param = new ToAdParam.Builder()
                        .adSceneId(nativeUnitID)
                        .adScene(platform)
                        .nativeAdRenderType(ToAdParam.NATIVE_AD_TYPE_3)
                        .build();

                // Overwritten on each load, so only the id of the most recent request is kept.
                nativeAdTraceId = ToSdkDotHelper.generateAdTraceId();

                ToNativeAdListener adListener = new ToNativeAdListener() {

                    @Override
                    public void onAdClicked(View ad) {

                    }


                    @Override
                    public void onViewRender(ToNativeAdWrap nativeAd, View adView) {
                        // Only the view is kept, and showNativeAd adds nothing until this has run,
                        // so a show called before rendering finishes displays nothing.
                        nativeView = adView;
                    }

                    @Override
                    public void onError(ToAdError adError) {

                    }
                };
                ToAdManager.getInstance().loadNativeAd(activity, param, adListener);
            }
        });
    }

    /**
     * Places the rendered native view centred on screen, sized from the screen width and pushed
     * down by a top margin derived from height, which is compared against the screen height in
     * pixels.
     */
    public static void showNativeAd(final String platform, final String nativeUnitID, float height) {
        final Activity activity = AppActivity.instance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;

                // This local density is a divisor for the top margin, not the display density that
                // dip2px reads; heightPixels / 400 is integer division, so 2340 gives 5 and 1920
                // gives 4, and the cap keeps it at most 5 before the loop adds to it.
                float density = heightPixels / 400;
                if (density > 5) {
                    density = 5;
                }
                // shrink the view until it fits on screen together with the given height, or down
                // to 2 px, the narrowest width whose h below (width * 0.9) is still at least 1
                while (width > 2 && width + height >= activity.getResources().getDisplayMetrics().heightPixels) {
                    // Each pass divides width by 1.1 and adds 0.9 to density. With width 1080,
                    // height 1500 and screen height 2340, the loop runs 1080 → 981 → 891 → 810 and
                    // density goes 5 → 7.7. The loop ends when width + height drops below the
                    // screen height, or at width 2 when the height alone (nearly) fills the screen.
                    width = (int) (width / 1.1);
                    density = (float) (density + 0.9);
                }
                // The ad box is 90% as tall as it is wide, so 1080 wide gives 972.
                int h = (int) (width * 0.9);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, h);

                // With width 1080, height 300, screen height 2340 and display density 3, the loop
                // does not run, h is 972, 2340 / 972 is 2 by integer division, (300 + 972 + 2) / 5
                // is 254.8, and dip2px makes it 764.
                int topMargin = dip2px((height + h + heightPixels / h) / density);

                layoutParams.gravity = Gravity.CENTER;

                // The margin is capped against the screen: a 2340 px screen gives a limit of 936,
                // so 764 stays, while any value at or above 936 is replaced by h / 1.5, which is
                // 648 for h 972.
                if (topMargin >= heightPixels / 2.5) {
                    topMargin = (int) (h / 1.5f);
                }
                if (nativeView != null) {
                    if (layoutParams.gravity == Gravity.CENTER) {
                        layoutParams.setMargins(0, topMargin, 0, 0);
                    }
                    // A view that already has a parent cannot be added again, so a second show
                    // without closeNativeAd takes it off first.
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                    }
                    // addContentView puts the view over the game content with the computed size,
                    // centre gravity and top margin.
                    activity.addContentView(nativeView, layoutParams);

                }
            }
        });
    }

    /**
     * Only a view that is currently attached is removed, cleared and reloaded; a rendered view
     * that was never shown stays as it is and no reload starts. pointId is passed to loadNativeAd
     * as platform and adPos as the unit id.
     */
    public static void closeNativeAd(String pointId, String adPos) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeView != null) {
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                        nativeView = null;
                        // The next ad is loaded right after closing, so a later showNativeAd can
                        // use it once it has rendered.
                        loadNativeAd(pointId, adPos);
                    }
                }
            }
        });
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value becomes the text null, which arrives inside the quotes as the string null
        // rather than as a null value.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so that the ones added for quotes and line breaks are not
        // doubled again; it's becomes it\'s.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Cocos2d-x runs its JavaScript engine on the GL thread, so every call into the script from
     * here is posted there with runOnGLThread; adInfo is not used.
     */
    public static void onAdReward(final ToAdInfo adInfo) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onAdReward()");
            }
        });
    }

    public static void onAdError(final ToAdError err, final ToAdInfo adInfo) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only the message goes through escapeJs; the error code is placed between the
                // quotes as it is, and err must not be null.
                XDEBUG.d("SDK", "onAdError call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onAdError('" + err.getErrorCode() + "', '" + escapeJs(err.getErrorMsg()) + "')"));
            }
        });
    }

    public static void onAdClose(ToAdInfo adInfo) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onAdClose()");
            }
        });
    }

    public static void onUserInfo(final int code, final String userInfo) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // On success this builds SDKBridge.onUserInfo(1, '{...}'), so the profile reaches
                // the script as a JSON string, not as an object.
                XDEBUG.d("SDK", "onUserInfo call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onUserInfo(" + code + ", '" + escapeJs(userInfo) + "')"));
            }
        });
    }

    public static void onWithdrawResult(final int code, final float cash, final int coins, final String errStr) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // cash is written with Java's float formatting: cash 0.3, coins 3000 and no error
                // give SDKBridge.onWithdrawResult(1, 0.3, 3000, '').
                XDEBUG.d("SDK", "onWithdrawResult call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onWithdrawResult(" + code + ", " + cash + ", " + coins + ", '" + escapeJs(errStr) + "')"));
            }
        });
    }

    public static void onShowCheckIn() {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sent when the withdrawal page asks for check-in; the script call carries no
                // arguments.
                XDEBUG.d("SDK", "onShowCheckIn call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onShowCheckIn()"));
            }
        });
    }

    public static void onCoinRewardCallback(final int code, final int coins, final String errStr) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same code, coins and message shape as onCoinBalanceCallback; failures
                // send 0 coins.
                XDEBUG.d("SDK", "onCoinRewardCallback call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onCoinRewardCallback(" + code + ", " + coins + ", '" + escapeJs(errStr) + "')"));
            }
        });
    }

    public static void onCoinBalanceCallback(final int code, final int coins, final String errStr) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                XDEBUG.d("SDK", "onCoinBalanceCallback call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onCoinBalanceCallback(" + code + ", " + coins + ", '" + escapeJs(errStr) + "')"));
            }
        });
    }

    public static void onFirstWxLogin(ToUserInfo userInfo) {
        // The JSON is built on the calling thread before posting, and the script receives it as
        // one quoted string.
        final JSONObject userJson = SDKHelper.SDKUser2Json(userInfo);
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                XDEBUG.d("SDK", "onFirstWxLogin call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onFirstWxLogin('" + escapeJs(userJson.toString()) + "')"));
            }
        });
    }

    public static void onCheckInCallback(final int code, final int checkInDays, final int coins, final String errStr) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // checkInDays and coins arrive as ints because doCheckIn has already truncated the
                // float total.
                XDEBUG.d("SDK", "onCheckInCallback call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onCheckInCallback(" + code + ", " + checkInDays + ", " + coins + ", '" + escapeJs(errStr) + "')"));
            }
        });
    }

    public static void onBannerClose() {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Reached after the SDK-driven banner close has detached the view; closeBanner
                // does not call this.
                Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onBannerClose()");
            }
        });
    }

    public static void AdError(final AdError adError) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sends an AdError to the same script function that onAdError uses, taking getCode
                // and getPlatformMSG; the code is placed between the quotes unescaped, and adError
                // must not be null.
                XDEBUG.d("SDK", "onAdError call js:" + Cocos2dxJavascriptJavaBridge.evalString("SDKBridge.onAdError('" + adError.getCode() + "', '" + escapeJs(adError.getPlatformMSG()) + "')"));
            }
        });
    }
}
