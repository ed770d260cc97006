/**
 * Stand-in for the TopOn ad SDK's ATAdInfo (not the real SDK): a plain value holding the ad
 * network's firm id and that network's placement id. The stand-in ads use firm id 15 and
 * "tt_" + the TopOn placement id.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final int mNetworkFirmId;
    private final String mNetworkPlacementId;

    public ATAdInfo(int networkFirmId, String networkPlacementId) {
        mNetworkFirmId = networkFirmId;
        mNetworkPlacementId = networkPlacementId;
    }

    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + mNetworkFirmId + ", networkPlacementId=" + mNetworkPlacementId + "}";
    }
}
