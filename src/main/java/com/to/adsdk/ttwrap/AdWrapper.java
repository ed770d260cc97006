/*
 * Base for wrapped ads: the constructor copies the trace, source ad, scene and layout values out
 * of an AdConfig, and subclasses then read these fields rather than the config. Subclasses supply
 * the lifecycle hooks and bindView, which hands a ready view to an AdCallback.
 */
package com.to.adsdk.ttwrap;

import android.support.annotation.LayoutRes;

import com.to.adsdk.AdConfig;

public abstract class AdWrapper {
    protected AdConfig adInfo;

    protected String traceId;
    protected String sourceAdId;
    protected String sceneId;
    protected String scene;

    /**
     * Layout that subclasses inflate; it stays 0 when the config passed in was null.
     */
    @LayoutRes
    protected int layoutId;

    public AdWrapper(AdConfig adInfo) {
        this.adInfo = adInfo;
        if (adInfo != null) {
            this.traceId = adInfo.getAdTraceId();

            this.sourceAdId = adInfo.getSourceAdId();
            this.sceneId = adInfo.getAdSceneId();
            this.scene = adInfo.getAdScene();
            this.layoutId = adInfo.getNativeAdLayoutRes();
        }
    }

    /**
     * Only scene and layoutId are refreshed, and traceId, sourceAdId and sceneId keep their
     * construction values. A null config changes nothing.
     */
    public void refreshInfo(AdConfig adInfo) {
        if (adInfo != null) {
            this.scene = adInfo.getAdScene();
            this.layoutId = adInfo.getNativeAdLayoutRes();
        }
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public abstract void bindView(AdCallback callback);

    public String getSourceAdId() {
        return sourceAdId;
    }

    public String getScene() {
        return scene;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getTraceId() {
        return traceId;
    }
}
