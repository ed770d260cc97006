/*
 * Loads a full screen ad for the exit_splash scene in onCreate, with this activity as the load
 * listener. It finishes when the load fails, when the countdown ends or when the ad is closed. The
 * splash listener is read from AdLoadManager once, when this activity object is constructed, so
 * this instance does not see a listener set later. Each call to it is skipped when it is null.
 */
package com.to.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdLoadManager;
import com.to.adsdk.ad.interstitial.InterstitialAdWrap;
import com.to.adsdk.listener.InterstitialLoadListener;

/**
 * The exit splash: loads one full screen ad of its scene, shows it for a countdown and finishes.
 * The registered ToSplashAdListener hears each stage.
 */
public class ToExitSplashAdActivity extends Activity implements InterstitialLoadListener {

    public static final String AD_SCENE_ID = "exit_splash";
    /**
     * Time the ad stays up after it is shown. The 1000 ms tick passed with it only paces onTick,
     * which does nothing.
     */
    private static final long COUNTDOWN_MILLIS = 3000L;

    /**
     * Field initializer, so it runs at construction, before onCreate. The null checks below allow
     * no listener to be registered.
     */
    private final ToSplashAdListener mListener = AdLoadManager.getInstance().getSplashAdListener();
    private CountDownTimer mCountdown;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, ToExitSplashAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConfig config = new AdConfig.Builder()
                .setAdSceneId(AD_SCENE_ID)
                .setFullScreen(true)
                .build();
        // The result comes back through this activity's onAdRequest, onAdLoaded or onError.
        AdLoadManager.getInstance().loadAd(this, config, this);
    }

    @Override
    public void onAdRequest(ToAdInfo adInfo) {
        if (mListener != null) {
            mListener.onAdRequest(adInfo);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAdWrap adWrap, ToAdInfo adInfo, boolean others) {
        if (mListener != null) {
            mListener.onAdLoaded(adInfo);
        }
        // Shown as soon as it loads. The countdown starts only once the ad reports that it is on
        // screen.
        adWrap.show(this, new ToInterstitialListener() {
            @Override
            public void onInterstitialAdShow(final ToAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onAdShown(adInfo);
                }
                // Example: shown at 0 ms, onFinish runs near 3000 ms and reports countdown
                // finished, then dismissed.
                mCountdown = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (mListener != null) {
                            mListener.onAdCountdownFinished(adInfo);
                        }
                        dismiss(adInfo);
                    }
                }.start();
            }

            @Override
            public void onInterstitialAdClicked(ToAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onInterstitialAdClosed(ToAdInfo adInfo) {
                // Closed before the countdown ends.
                if (mCountdown != null) {
                    // Cancelling keeps onFinish from running its own dismiss later.
                    mCountdown.cancel();
                }
                dismiss(adInfo);
            }
        });
    }

    @Override
    public void onError(ToAdError error, ToAdInfo adInfo) {
        if (mListener != null) {
            mListener.onAdError(error, adInfo);
        }
        // A failed load also finishes the activity, so the empty screen does not stay open.
        finish();
    }

    /**
     * End path shared by the countdown and the close: the listener hears dismissed, then the
     * activity finishes.
     */
    private void dismiss(ToAdInfo adInfo) {
        if (mListener != null) {
            mListener.onAdDismissed(adInfo);
        }
        finish();
    }
}
