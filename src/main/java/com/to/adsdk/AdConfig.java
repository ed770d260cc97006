/*
 * Plain holder of one ad request's settings, filled through its Builder and then read by the
 * loading code. Outside the Builder, only trace id, source ad id and origin scene id have setters.
 */
package com.to.adsdk;

/**
 * One ad request as the SDK loads it. The loader gives it a trace id and the network's ad id.
 */
public class AdConfig {

    private String adSceneId, adScene, originAdSceneId;
    private boolean fullScreen, preload;
    /**
     * Fields the Builder never sets keep Java defaults. For example, a native request without a
     * layout gives 0 here, and unset flags are false.
     */
    private int nativeAdLayoutRes;
    private int acceptedViewWidth, acceptedViewHeight;
    /**
     * Null unless the loading code sets them after build.
     */
    private String adTraceId, sourceAdId;

    public String getAdSceneId() {
        return adSceneId;
    }

    public String getAdScene() {
        return adScene;
    }

    public boolean isPreload() {
        return preload;
    }

    public int getNativeAdLayoutRes() {
        return nativeAdLayoutRes;
    }

    public int getAcceptedViewWidth() {
        return acceptedViewWidth;
    }

    public int getAcceptedViewHeight() {
        return acceptedViewHeight;
    }

    public String getAdTraceId() {
        return adTraceId;
    }

    public void setAdTraceId(String adTraceId) {
        this.adTraceId = adTraceId;
    }

    public String getSourceAdId() {
        return sourceAdId;
    }

    public void setSourceAdId(String sourceAdId) {
        this.sourceAdId = sourceAdId;
    }

    /**
     * The caller's own scene id, kept when another scene id serves it.
     */
    public void setOriginAdSceneId(String originAdSceneId) {
        this.originAdSceneId = originAdSceneId;
    }

    public static class Builder {

        private final AdConfig mConfig = new AdConfig();

        public Builder setAdSceneId(String adSceneId) {
            mConfig.adSceneId = adSceneId;
            return this;
        }

        public Builder setAdScene(String adScene) {
            mConfig.adScene = adScene;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            mConfig.fullScreen = fullScreen;
            return this;
        }

        public Builder setPreload(boolean preload) {
            mConfig.preload = preload;
            return this;
        }

        public Builder setNativeAdLayoutRes(int nativeAdLayoutRes) {
            mConfig.nativeAdLayoutRes = nativeAdLayoutRes;
            return this;
        }

        public Builder setAcceptedViewWidth(int acceptedViewWidth) {
            mConfig.acceptedViewWidth = acceptedViewWidth;
            return this;
        }

        public Builder setAcceptedViewHeight(int acceptedViewHeight) {
            mConfig.acceptedViewHeight = acceptedViewHeight;
            return this;
        }

        /**
         * Returns the one AdConfig this Builder wraps, not a copy. Setters called after build
         * change the config already handed out, and a second build gives the same instance.
         */
        public AdConfig build() {
            return mConfig;
        }
    }
}
