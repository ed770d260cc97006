/*
 * Passes express ad events to the wrapper. Clicks go to the callback and report an action, and
 * show events report an action. A successful render caches the view and passes it to onShow.
 */
package com.to.adsdk.ttwrap;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.base.common.TLog;

class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final ExpressAdWrapper wrap;

    ExpressInteractionListener(ExpressAdWrapper wrap) {
        this.wrap = wrap;
    }

    @Override
    public void onAdClicked(View view, int type) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onAdClicked");
        // The click action is reported even when no callback is set.
        if (wrap.callback != null)
            wrap.callback.onClick(view);
        wrap.reportAction("9000000042");
    }

    @Override
    public void onAdShow(View view, int type) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onAdShow");
        wrap.reportAction("9000000041");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A failed render only logs, so renderedView stays null and the next bindView renders
        // again.
        TLog.i("ToSdk", "TTNativeAdWrap", "onRenderFail", msg, code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onRenderSuccess", width, height);
        // Caching comes before the callback so that a later bindView can reuse this view without
        // rendering.
        wrap.renderedView = view;
        if (wrap.callback != null) {
            wrap.callback.onShow(view);
        }
    }
}
