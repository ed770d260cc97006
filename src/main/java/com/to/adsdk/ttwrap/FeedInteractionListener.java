/*
 * Forwards feed ad events to the wrapper. Creative clicks notify the callback and report an
 * action, show events report an action, and plain clicks only log.
 */
package com.to.adsdk.ttwrap;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.to.base.common.TLog;

class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
    final FeedAdWrapper wrap;
    final View view;

    FeedInteractionListener(FeedAdWrapper wrap, View view) {
        this.wrap = wrap;
        this.view = view;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd tNativeAd) {
        // Clicks outside the creative views are neither forwarded to the callback nor reported.
        TLog.d("ToSdk", "onAdClicked");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd tNativeAd) {
        // Logs whether the clicked view is the ad root given at construction.
        TLog.d("ToSdk", "onAdCreativeClick", view == this.view);
        if (wrap.callback != null) {
            wrap.callback.onClick(view);
        }
        wrap.reportAction("9000000042");
        if (view != this.view && tNativeAd.getInteractionType() != 3) {
            tNativeAd.getInteractionType();
        }
    }

    @Override
    public void onAdShow(TTNativeAd tNativeAd) {
        TLog.d("ToSdk", "onAdShow");
        // Reported on each show event the ad sends.
        wrap.reportAction("9000000041");
    }
}
