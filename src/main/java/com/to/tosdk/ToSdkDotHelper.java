package com.to.tosdk;

import com.to.base.network2.NetworkApi;

import java.util.UUID;

public class ToSdkDotHelper {

    /**
     * A new id joins all the events of one ad.
     */
    public static String generateAdTraceId() {
        return UUID.randomUUID().toString();
    }

    public static void adDot(ToSdkAdDot dot) {
        NetworkApi.postAdDot(dot.toJson());
    }
}
