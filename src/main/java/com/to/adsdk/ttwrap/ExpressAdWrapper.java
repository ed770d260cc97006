/*
 * Wraps a template-rendered express ad. The first bindView registers listeners and renders the ad;
 * once ExpressInteractionListener caches the rendered view, later calls hand that cached view to
 * the callback. Both listeners read the wrapper's fields and report events through reportAction.
 * destroy releases the underlying ad.
 */
package com.to.adsdk.ttwrap;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdConfig;
import com.to.tosdk.ToSdkAdDot;
import com.to.tosdk.ToSdkDotHelper;

/**
 * 模板渲染广告
 *
 */
public class ExpressAdWrapper extends AdWrapper {

    private TTNativeExpressAd expressAd;
    /**
     * Set by ExpressDownloadListener so that the download-start action is reported only once per
     * wrapper.
     */
    boolean downloadStarted;
    AdCallback callback;

    /**
     * Null until rendering succeeds; bindView checks it to choose between rendering and reusing.
     */
    View renderedView;

    public ExpressAdWrapper(AdConfig adInfo, TTNativeExpressAd expressAd) {
        super(adInfo);
        this.expressAd = expressAd;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void bindView(AdCallback callback) {
        this.callback = callback;
        // Until rendering succeeds, each call registers listeners and renders again, and the
        // success handler notifies whichever callback was set last.
        if (renderedView == null) {
            setupListeners(expressAd);
            expressAd.render();
        } else if (this.callback != null) {
            this.callback.onShow(renderedView);
        }
    }

    private void setupListeners(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
        // A download listener is attached only for interaction type 4.
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        expressAd.setDownloadListener(new ExpressDownloadListener(this));
    }

    /**
     * Builds and sends one dot event with this wrapper's trace, source ad and scene values plus
     * fixed type and source codes.
     */
    void reportAction(String actionType) {
        ToSdkDotHelper.adDot(new ToSdkAdDot.Builder().adTraceId(getTraceId()).adAction(actionType)
                .adType("11").adSource("15")
                .adSourceAdId(getSourceAdId()).adSceneId(getSceneId()).adScene(getScene())
                .build());
    }
}
