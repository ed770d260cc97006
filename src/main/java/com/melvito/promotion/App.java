/*
 * Sets up the app process once at start. It reads a CHANNEL value from the manifest meta-data into
 * a static field, then initialises the To ad SDK with keys for each ad network, then registers
 * listeners with the ad and withdraw managers. The splash and preloaded cash reward video
 * listeners only write debug logs through TLog. The WeChat login callback hands the logged-in user
 * to SDKBridge. All of this runs in onCreate, with SDK initialisation before any listener
 * registration.
 */
package com.melvito.promotion;

import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.pc.SDKBridge;
import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.ToAdManager;
import com.to.ad.rewardvideo.ToPreloadCashRewardVideoListener;
import com.to.ad.splash.ToSplashAdListener;
import com.to.base.common.TLog;
import com.to.tosdk.ToSdk;
import com.to.tosdk.ToSdkConfig;
import com.to.withdraw.ToUserInfo;
import com.to.withdraw.ToWithdrawManager;
import com.to.withdraw.ToWxLoginSuccessCallback;

public class App extends MultiDexApplication {
    /**
     * Set by onCreate from the manifest meta-data key CHANNEL. It stays null if the package lookup
     * throws or the key is absent.
     */
    public static String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // GET_META_DATA is needed, otherwise the returned ApplicationInfo carries no metaData
            // bundle to read from.
            channel = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught. It is printed and startup goes on with channel
            // unset.
            e.printStackTrace();
        }
        //InitToSdk
        initToSdk();
        // Application.onCreate runs once per process, so each listener is registered once per
        // process start, after the SDK init above.
        registerToSplashAdListener();
        registerToPreloadCashRewardVideoListener();
        registerWxLoginCallback();
    }

    // Ad SDK setup with the keys of each ad platform
    private void initToSdk() {
        // Builds a single config with logging off and the test server off, so the production
        // server is used, and actionType set to 1.
        ToSdk.init(this, new ToSdkConfig.Builder()
                // ToSdk 应用程序ID
                .appKey("YOUR_TO_APP_KEY")
                // 是否开启日志
                .logEnable(false)
                // 是否使用测试服务器
                .useTestServer(false)
                .actionType(1)

                // 友盟 APP KEY
                .umengAppKey("YOUR_UMENG_APP_KEY")

                .jrttAppId("YOUR_JRTT_APP_ID") //头条 AppId
                .gdtAppIdAndAppKey("YOUR_GDT_APP_ID", "YOUR_TO_APP_KEY") //广点通 AppId
                .kshouAppId("YOUR_KSHOU_APP_ID") //快手 AppId
                .toponAppIdAndAppKey("YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY") //TopOn AppId
                .build());
    }

    private void initTopOnSDK() {

    }

    private void initUMeng() {

    }

    private void registerToSplashAdListener() {
        // Every callback only writes a debug line tagged ToSplashAd with the event name and ad
        // info. No app state is changed here.
        ToAdManager.getInstance().registerToSplashAdListener(new ToSplashAdListener(){
            @Override
            public void onAdRequest(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdRequest", adInfo);
            }

            @Override
            public void onAdLoaded(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdLoaded", adInfo);
            }

            @Override
            public void onAdError(ToAdError error, ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdError", error, adInfo);
            }

            @Override
            public void onAdDismissed(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdDismissed", adInfo);
            }

            @Override
            public void onAdClicked(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdClicked", adInfo);
            }

            @Override
            public void onAdShown(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdShown", adInfo);
            }

            @Override
            public void onAdCountdownFinished(ToAdInfo adInfo) {
                TLog.d("ToSplashAd", "onAdTimeOver", adInfo);
            }
        });
    }

    private void registerToPreloadCashRewardVideoListener() {
        // Only the request, load and failure events of preloaded cash reward videos are observed,
        // each logged under the ToPreloadCashRewardVideo tag.
        ToAdManager.getInstance().registerToPreloadCashRewardVideoListener(new ToPreloadCashRewardVideoListener(){

            @Override
            public void onRewardedVideoAdRequest(ToAdInfo adInfo) {
                TLog.d("ToPreloadCashRewardVideo", "onRewardedVideoAdRequest", adInfo);
            }

            @Override
            public void onRewardedVideoAdLoaded(ToAdInfo adInfo) {
                TLog.d("ToPreloadCashRewardVideo", "onRewardedVideoAdLoaded", adInfo);
            }

            @Override
            public void onRewardedVideoAdFailed(ToAdError toAdError, ToAdInfo adInfo) {
                TLog.d("ToPreloadCashRewardVideo", "onRewardedVideoAdFailed", toAdError, adInfo);
            }

        });
    }

    private void registerWxLoginCallback() {
        // On a successful WeChat login the user info goes straight to SDKBridge.onFirstWxLogin.
        // This is the only path in this class from the withdraw SDK back to the bridge.
        ToWithdrawManager.getInstance().registerWxLoginCallback(new ToWxLoginSuccessCallback() {
            @Override
            public void onWxLogin(ToUserInfo toUserInfo) {
                //wx login success, pass the user info on to the bridge
                SDKBridge.onFirstWxLogin(toUserInfo);
            }
        });
    }
}
