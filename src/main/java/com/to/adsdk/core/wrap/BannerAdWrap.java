/*
 * Holds a loaded TT express ad for use as a banner. The constructor attaches the interaction
 * listener and starts rendering right away, so any wrapped ad is already rendering. getBannerView
 * returns the ad's own view. On dismiss that view can optionally remove itself from its parent
 * before the close listener runs. The accepted sizes are read from whichever AdConfig update last
 * installed.
 */
package com.to.adsdk.core.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.ad.ToAdInfo;
import com.to.ad.banner.ToBannerAdListener;
import com.to.adsdk.AdConfig;
import com.to.base.common.TLog;

/**
 * A loaded TT template ad used as a banner. Its own close control is passed on to the
 * BannerCloseListener.
 */
public class BannerAdWrap {

    public interface BannerCloseListener {
        void onBannerClose();
    }

    private final TTNativeExpressAd mAd;
    private final ToAdInfo mAdInfo;
    private AdConfig mAdConfig;
    private ToBannerAdListener mListener;
    private BannerCloseListener mCloseListener;
    /**
     * False by default, so a closed banner stays in its parent unless the host opts in.
     */
    private boolean mAutoRemoveWhenClosed;

    public BannerAdWrap(TTNativeExpressAd ad, ToAdInfo adInfo, AdConfig adConfig) {
        mAd = ad;
        mAdInfo = adInfo;
        mAdConfig = adConfig;
        // Attached before render() so that render results reach this listener.
        mAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                View view = getBannerView();
                // Removal needs both the opt-in and an attached view; the close listener below
                // runs either way.
                if (mAutoRemoveWhenClosed && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (mCloseListener != null) {
                    mCloseListener.onBannerClose();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                TLog.d("ToSdk", "BannerAdWrap", "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                TLog.d("ToSdk", "BannerAdWrap", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                TLog.e("ToSdk", "BannerAdWrap", "onRenderFail", msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // Starting the render in the constructor means construction alone begins rendering the ad.
        mAd.render();
    }

    public View getBannerView() {
        return mAd.getExpressAdView();
    }

    /**
     * Read from the current config, so sizes follow the latest effective update.
     */
    public int getAcceptedViewWidth() {
        return mAdConfig.getAcceptedViewWidth();
    }

    public int getAcceptedViewHeight() {
        return mAdConfig.getAcceptedViewHeight();
    }

    public ToAdInfo getAdInfo() {
        return mAdInfo;
    }

    public void destroy() {
        mAd.destroy();
    }

    public void setAutoRemoveWhenClosed(boolean autoRemoveWhenClosed) {
        mAutoRemoveWhenClosed = autoRemoveWhenClosed;
    }

    public void setBannerCloseListener(BannerCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    /**
     * With effect, the new config's sizes apply from now on.
     */
    public void update(AdConfig adConfig, boolean effect) {
        // A null config is ignored even with effect true, and the old sizes stay.
        if (effect && adConfig != null) {
            mAdConfig = adConfig;
        }
    }

    public void setListener(ToBannerAdListener listener) {
        mListener = listener;
    }
}
