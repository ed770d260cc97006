package com.to.ad.rewardvideo;

import android.app.Activity;

import com.to.adsdk.ad.rewardvideo.RewardVideoAdWrap;

/**
 * A loaded reward video; show() plays it and its listener hears the reward and the close.
 */
public class ToRewardVideoAd2 {

    private final RewardVideoAdWrap mAdWrap;
    private final ToRewardVideoListener mListener;

    public ToRewardVideoAd2(RewardVideoAdWrap adWrap, ToRewardVideoListener listener) {
        mAdWrap = adWrap;
        mListener = listener;
    }

    public void show(Activity activity) {
        mAdWrap.show(activity, mListener);
    }
}
