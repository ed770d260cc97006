/*
 * Collects one ad event as a flat JSON object of string fields through a chained Builder, and
 * serialises it with toJson for sending. The Builder holds a single event from the start, and
 * build hands back that same object, so setters called after build still change it. Setting a
 * field twice keeps the last value.
 */
package com.to.tosdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad event ("dot") for the SDK server, made with Builder.
 */
public class ToSdkAdDot {

    private final JSONObject mFields = new JSONObject();

    /**
     * Package-private; the text is produced afresh from the current fields on each call.
     */
    String toJson() {
        return mFields.toString();
    }

    public static class Builder {

        private final ToSdkAdDot mDot = new ToSdkAdDot();

        /**
         * Shared by every setter. A JSONException is rethrown unchecked, with the field name as
         * its message, so the setters can stay chainable.
         */
        private Builder put(String name, String value) {
            try {
                mDot.mFields.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(name, e);
            }
            return this;
        }

        public Builder adTraceId(String adTraceId) {
            return put("adTraceId", adTraceId);
        }

        public Builder adAction(String adAction) {
            return put("adAction", adAction);
        }

        public Builder adType(String adType) {
            return put("adType", adType);
        }

        public Builder adAgency(String adAgency) {
            return put("adAgency", adAgency);
        }

        public Builder adPlatform(String adPlatform) {
            return put("adPlatform", adPlatform);
        }

        public Builder adPlatformAdId(String adPlatformAdId) {
            return put("adPlatformAdId", adPlatformAdId);
        }

        public Builder adSource(String adSource) {
            return put("adSource", adSource);
        }

        public Builder adSourceAdId(String adSourceAdId) {
            return put("adSourceAdId", adSourceAdId);
        }

        public Builder adScene(String adScene) {
            return put("adScene", adScene);
        }

        public Builder adSceneId(String adSceneId) {
            return put("adSceneId", adSceneId);
        }

        public ToSdkAdDot build() {
            return mDot;
        }
    }
}
