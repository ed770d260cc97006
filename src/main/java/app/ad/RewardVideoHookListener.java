/*
 * Extends the hook that serves a reward video through an interstitial, counting in the common
 * SpHelper store how many times such an interstitial has been shown.
 */
package app.ad;

import com.to.ad.ToAdInfo;
import com.to.ad.hook.ToHookRewardVideoByInterstitialListener;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.base.common.SpHelper;

class RewardVideoHookListener extends ToHookRewardVideoByInterstitialListener {

    private final ToAdManagerImpl mAdManager;

    RewardVideoHookListener(ToAdManagerImpl adManager, ToRewardVideoListener listener) {
        super(listener);
        mAdManager = adManager;
    }

    @Override
    public void onInterstitialAdShow(ToAdInfo adInfo) {
        super.onInterstitialAdShow(adInfo);
        SpHelper sp = SpHelper.getInstance("sp_name_common");
        // This is a read-then-write starting from 0 when the key is absent; for example, a stored
        // 4 becomes 5 after one show.
        sp.putInt("sp_key_reward_video_hook_count", sp.getInt("sp_key_reward_video_hook_count", 0) + 1);
    }

}
