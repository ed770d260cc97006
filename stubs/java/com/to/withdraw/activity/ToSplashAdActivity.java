/**
 * Stand-in for the withdraw service's ToSplashAdActivity (not the real SDK): shows the app's
 * background image with its logo centred (either skipped when its id is 0), then after 2000 ms
 * calls onGoNext() and finishes.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ToSplashAdActivity extends Activity {
    private static final String TAG = "ToSplashAdActivity";
    private static final long SHOW_MILLIS = 2000;

    public abstract int getLogoResId();

    public abstract int getBgImgResId();

    public abstract void onGoNext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int logo = getLogoResId();
        int bg = getBgImgResId();

        FrameLayout root = new FrameLayout(this);
        if (bg != 0) {
            root.setBackgroundResource(bg);
        }
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            root.addView(logoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setContentView(root);
        Log.i(TAG, "splash logo=" + describe(logo) + " background=" + describe(bg));

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onGoNext();
            finish();
        }, SHOW_MILLIS);
    }

    private String describe(int resId) {
        if (resId == 0) {
            return "none";
        }
        try {
            return getResources().getResourceName(resId) + " (" + resId + ")";
        } catch (Resources.NotFoundException e) {
            return String.valueOf(resId);
        }
    }
}
