/*
 * Carries the SDK's settings from a chained Builder to ToSdk.init, which, in the code shown, reads
 * logEnable from it. The fields are package-private, so code in this package reads them directly.
 * Any field not set keeps its default of null, false or 0. build returns the Builder's single
 * instance rather than a copy, so later setter calls on the same Builder change a config already
 * handed out.
 */
package com.to.tosdk;

/**
 * The SDK's settings, made once with Builder and handed to ToSdk.init.
 */
public class ToSdkConfig {

    String appKey;
    boolean logEnable;
    boolean useTestServer;
    int actionType;
    String umengAppKey;
    String jrttAppId;
    String gdtAppId, gdtAppKey;
    String kshouAppId;
    String toponAppId, toponAppKey;

    public static class Builder {

        private final ToSdkConfig mConfig = new ToSdkConfig();

        public Builder appKey(String appKey) {
            mConfig.appKey = appKey;
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            mConfig.logEnable = logEnable;
            return this;
        }

        public Builder useTestServer(boolean useTestServer) {
            mConfig.useTestServer = useTestServer;
            return this;
        }

        public Builder actionType(int actionType) {
            mConfig.actionType = actionType;
            return this;
        }

        public Builder umengAppKey(String umengAppKey) {
            mConfig.umengAppKey = umengAppKey;
            return this;
        }

        public Builder jrttAppId(String jrttAppId) {
            mConfig.jrttAppId = jrttAppId;
            return this;
        }

        /**
         * Both values of the pair are set together in one call, as they are for the second pair
         * below.
         */
        public Builder gdtAppIdAndAppKey(String appId, String appKey) {
            mConfig.gdtAppId = appId;
            mConfig.gdtAppKey = appKey;
            return this;
        }

        public Builder kshouAppId(String kshouAppId) {
            mConfig.kshouAppId = kshouAppId;
            return this;
        }

        public Builder toponAppIdAndAppKey(String appId, String appKey) {
            mConfig.toponAppId = appId;
            mConfig.toponAppKey = appKey;
            return this;
        }

        public ToSdkConfig build() {
            return mConfig;
        }
    }
}
