/*
 * Timer that shows countdown images on a disabled close icon. When it finishes, it sets the close
 * image and enables the icon again, so taps reach its click listener.
 */
package com.to.adsdk.ttwrap;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.to.adsdk.R;

class CloseCountdown extends CountDownTimer {
    final ImageView closeIcon;
    final FeedAdWrapper wrap;

    CloseCountdown(FeedAdWrapper wrap, long duration, long interval, ImageView closeIcon) {
        super(duration, interval);
        this.wrap = wrap;
        this.closeIcon = closeIcon;
    }

    @Override
    public void onFinish() {
        closeIcon.setImageResource(R.drawable.to_ad_ic_close_3);
        closeIcon.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds left are truncated: 1500 ms left gives 1, and 800 ms left gives 0.
        int time = (int) (millisUntilFinished / 1000);
        if (time == 1) {
            closeIcon.setImageResource(R.drawable.to_ad_ic_1s);
        } else if (time == 0) {
            closeIcon.setImageResource(R.drawable.to_ad_ic_2s);
        }
    }
}
