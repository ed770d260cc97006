/*
 * Request options for one ad load: scene name and id, the size the host accepts, and the native-ad
 * render style. Instances are assembled only through the nested Builder, which copies its fields
 * into a new ToAdParam on each build(). After that the object offers only getters.
 * getNativeAdLayoutRes turns the render style into one of five bundled layout resources.
 */
package com.to.ad;

import com.to.adsdk.R;

public class ToAdParam {

    public static final int NATIVE_AD_TYPE_1 = 1;
    public static final int NATIVE_AD_TYPE_2 = 2;
    public static final int NATIVE_AD_TYPE_3 = 3;
    public static final int NATIVE_AD_TYPE_4 = 4;
    public static final int NATIVE_AD_TYPE_5 = 5;

    /**
     * Left at 0 when the builder never sets it, which getNativeAdLayoutRes treats like type 1.
     */
    private int nativeAdRenderType;

    private String adScene, adSceneId;

    /**
     * Both are 0 unless acceptedViewSize is called, and no range check is made on either value.
     */
    private int acceptedViewWidth, acceptedViewHeight;

    public int getAcceptedViewHeight() {
        return acceptedViewHeight;
    }

    public int getAcceptedViewWidth() {
        return acceptedViewWidth;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSceneId() {
        return adSceneId;
    }

    /**
     * Any value outside 2 to 5 falls into the default branch: render type 0 (unset), 1, or 7 all
     * return to_layout_native_ad_1.
     */
    public int getNativeAdLayoutRes() {
        int layoutRes;
        switch (nativeAdRenderType) {
            case NATIVE_AD_TYPE_1:
            default:
                layoutRes = R.layout.to_layout_native_ad_1;
                break;
            case NATIVE_AD_TYPE_2:
                layoutRes = R.layout.to_layout_native_ad_2;
                break;
            case NATIVE_AD_TYPE_3:
                layoutRes = R.layout.to_layout_native_ad_3;
                break;
            case NATIVE_AD_TYPE_4:
                layoutRes = R.layout.to_layout_native_ad_4;
                break;
            case NATIVE_AD_TYPE_5:
                layoutRes = R.layout.to_layout_native_ad_5;
                break;
        }
        return layoutRes;
    }

    /**
     * Builder setters return this for chaining and accept any value unchecked, including null
     * scene strings and negative sizes.
     */
    public static class Builder {

        private int nativeAdRenderType;
        private String adScene, adSceneId;

        private int acceptedViewWidth, acceptedViewHeight;

        public Builder acceptedViewSize(int width, int height) {
            this.acceptedViewWidth = width;
            this.acceptedViewHeight = height;
            return this;
        }

        public Builder adScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public Builder adSceneId(String adSceneId) {
            this.adSceneId = adSceneId;
            return this;
        }

        /**
         * Copies the builder's current values into a fresh object, so the same builder can be
         * changed and built again without altering params already handed out.
         */
        public ToAdParam build() {
            ToAdParam toAdParam = new ToAdParam();
            toAdParam.adSceneId = adSceneId;
            toAdParam.adScene = adScene;
            toAdParam.nativeAdRenderType = nativeAdRenderType;
            toAdParam.acceptedViewWidth = acceptedViewWidth;
            toAdParam.acceptedViewHeight = acceptedViewHeight;
            return toAdParam;
        }

        public Builder nativeAdRenderType(int type) {
            this.nativeAdRenderType = type;
            return this;
        }
    }
}
