/**
 * Stand-in for the Pangle/TT ad SDK's TTNativeAd (not the real SDK): base of the feed ad, holding
 * its interaction type (2, 3 browser/detail, 4 download, 5 phone call).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeAd {
    private final int mInteractionType;

    TTNativeAd(int interactionType) {
        mInteractionType = interactionType;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
