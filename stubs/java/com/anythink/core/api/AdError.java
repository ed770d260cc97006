/**
 * Stand-in for the TopOn ad SDK's AdError (not the real SDK): a plain value holding the error code,
 * description and the ad network's own code and message.
 */
package com.anythink.core.api;

public class AdError {
    private final String mCode;
    private final String mDesc;
    private final String mPlatformCode;
    private final String mPlatformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        mCode = code;
        mDesc = desc;
        mPlatformCode = platformCode;
        mPlatformMSG = platformMSG;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPlatformCode() {
        return mPlatformCode;
    }

    public String getPlatformMSG() {
        return mPlatformMSG;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", desc=" + mDesc + ", platformCode=" + mPlatformCode
                + ", platformMSG=" + mPlatformMSG + "}";
    }
}
