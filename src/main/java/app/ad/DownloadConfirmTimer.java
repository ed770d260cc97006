/*
 * Polls the shared advertiser config for a download-confirm setting and answers the callback once.
 * The answer comes on the first tick where the setting is present, or when time runs out, and is
 * false if the setting never appeared.
 */
package app.ad;

import android.os.CountDownTimer;

import com.to.ad.ToAdManager;
import com.to.base.core.AdvertiserInfoConfig;

class DownloadConfirmTimer extends CountDownTimer {

    private final ToAdManagerImpl mAdManager;
    private final ToAdManager.GetAdDownloadConfirmCallback mCallback;

    DownloadConfirmTimer(ToAdManagerImpl adManager, long millisInFuture, long countDownInterval, ToAdManager.GetAdDownloadConfirmCallback callback) {
        super(millisInFuture, countDownInterval);
        mAdManager = adManager;
        mCallback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (AdvertiserInfoConfig.config.adDownloadConfirm != null) {
            if (mCallback != null) {
                mCallback.onGetAdDownloadConfirm(AdvertiserInfoConfig.getAdDownloadConfirm());
            }
            // Cancelling after answering stops the countdown, so onFinish does not send a second
            // answer.
            cancel();
        }
    }

    @Override
    public void onFinish() {
        if (AdvertiserInfoConfig.config.adDownloadConfirm != null) {
            if (mCallback != null) {
                mCallback.onGetAdDownloadConfirm(AdvertiserInfoConfig.getAdDownloadConfirm());
            }
        } else {
            // The countdown timed out with no setting loaded, so the caller gets false.
            if (mCallback != null) {
                mCallback.onGetAdDownloadConfirm(false);
            }
        }
    }
}
