/**
 * Stand-in for Tencent Turing's TuringFdConfig (not the real SDK): a plain holder of the context,
 * the key ("appId#channel") and the meta data, made with a builder.
 */
package com.tencent.turingfd.sdk.base;

import android.content.Context;

public class TuringFdConfig {
    private final Context mContext;
    private final String mKey;
    private final String mMetaData;

    private TuringFdConfig(Builder builder) {
        mContext = builder.mContext;
        mKey = builder.mKey;
        mMetaData = builder.mMetaData;
    }

    public static Builder newBuilder(Context context, String key) {
        return new Builder(context, key);
    }

    Context getContext() {
        return mContext;
    }

    String getKey() {
        return mKey;
    }

    String getMetaData() {
        return mMetaData;
    }

    public static class Builder {
        private final Context mContext;
        private final String mKey;
        private String mMetaData;

        private Builder(Context context, String key) {
            mContext = context;
            mKey = key;
        }

        public Builder metaData(String metaData) {
            mMetaData = metaData;
            return this;
        }

        public TuringFdConfig build() {
            return new TuringFdConfig(this);
        }
    }
}
