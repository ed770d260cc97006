/**
 * Stand-in helper for the Pangle/TT ad SDK's app download (not the real SDK), shared by feed and
 * express ads of interaction type 4: setting a listener reports idle, posted to the main looper; a
 * click on an idle ad reports 25%, 50%, 75% of the app size then finished, one step every 500 ms on
 * the main looper; a click once finished reports installed. Events go to the listener set last.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class DownloadSimulator {
    private static final String TAG = "TTDownload";
    private static final long STEP_MS = 500;

    private static final int IDLE = 0;
    private static final int DOWNLOADING = 1;
    private static final int FINISHED = 2;
    private static final int INSTALLED = 3;

    private final String mTitle;
    private final long mAppSize;
    private final boolean mEnabled;
    private TTAppDownloadListener mListener;
    private int mState = IDLE;

    DownloadSimulator(String title, long appSize, int interactionType) {
        mTitle = title;
        mAppSize = appSize;
        mEnabled = interactionType == 4;
    }

    void setListener(TTAppDownloadListener listener) {
        mListener = listener;
        if (mEnabled && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mListener == listener) {
                    listener.onIdle();
                }
            });
        }
    }

    /** A click on the ad: starts the download when idle, installs when finished. */
    void onClick() {
        if (!mEnabled || mListener == null) {
            return;
        }
        if (mState == IDLE) {
            mState = DOWNLOADING;
            Log.i(TAG, "download started: " + mTitle);
            Handler handler = new Handler(Looper.getMainLooper());
            for (int step = 1; step <= 3; step++) {
                final long current = mAppSize * step / 4;
                handler.postDelayed(() -> {
                    if (mListener != null) {
                        mListener.onDownloadActive(mAppSize, current, fileName(), mTitle);
                    }
                }, STEP_MS * step);
            }
            handler.postDelayed(() -> {
                mState = FINISHED;
                if (mListener != null) {
                    mListener.onDownloadFinished(mAppSize, fileName(), mTitle);
                }
            }, STEP_MS * 4);
        } else if (mState == FINISHED) {
            mState = INSTALLED;
            Log.i(TAG, "installed: " + mTitle);
            mListener.onInstalled(fileName(), mTitle);
        }
    }

    private String fileName() {
        return mTitle + ".apk";
    }
}
