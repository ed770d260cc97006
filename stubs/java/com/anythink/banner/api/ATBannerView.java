/**
 * Stand-in for the TopOn ad SDK's ATBannerView (not the real SDK): loadAd() is async; an empty unit
 * id fails, otherwise the view fills itself with the ad text (content description "ad") and a "×"
 * close view (content description "close"), then reports loaded and shown. No auto refresh; the
 * app removes the view itself on close.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private static final String TAG = "ATBannerView";

    private String mUnitId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(this::finishLoad);
    }

    private void finishLoad() {
        final String unitId = mUnitId;
        if (unitId == null || unitId.isEmpty()) {
            Log.w(TAG, "load failed: unit id is empty");
            if (mListener != null) {
                mListener.onBannerFailed(new AdError("4001", "unit id is empty", "-1", "no unit id"));
            }
            return;
        }
        final ATAdInfo info = new ATAdInfo(15, "tt_" + unitId);
        removeAllViews();

        TextView ad = new TextView(getContext());
        ad.setText("TopOn banner " + unitId);
        ad.setContentDescription("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerClicked(info);
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView close = new TextView(getContext());
        close.setText("×");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerClose(info);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        Log.i(TAG, "loaded " + unitId);
        if (mListener != null) {
            mListener.onBannerLoaded();
            mListener.onBannerShow(info);
        }
    }
}
