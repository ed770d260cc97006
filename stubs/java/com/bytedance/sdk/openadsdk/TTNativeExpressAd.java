/**
 * Stand-in for the Pangle/TT ad SDK's TTNativeExpressAd (not the real SDK): a template ad built from
 * one entry of tt_inventory.json. render() builds a plain view once (title text, content description
 * "ad", and a "×" close view, content description "close") and reports success synchronously; the
 * view reports a show once when attached to a window; clicks report the interaction type and drive
 * the download of a download ad; the close view dismisses.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * A class built from an inventory entry here; in the Pangle SDK TTNativeExpressAd is an interface
 * whose instances come from the load listener.
 */
public class TTNativeExpressAd {
    private static final String TAG = "TTNativeExpressAd";

    private final Context mContext;
    private final String mTitle;
    private final int mInteractionType;
    private final int mWidth;
    private final int mHeight;
    private final DownloadSimulator mDownload;
    private ExpressAdInteractionListener mListener;
    private FrameLayout mView;
    private boolean mShown;
    private boolean mShownAsInteraction;
    private boolean mDestroyed;

    TTNativeExpressAd(Context context, JSONObject entry) {
        mContext = context;
        mTitle = entry.optString("title");
        mInteractionType = entry.optInt("interactionType");
        mWidth = entry.optInt("width");
        mHeight = entry.optInt("height");
        mDownload = new DownloadSimulator(mTitle, entry.optLong("appSize"), mInteractionType);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownload.setListener(listener);
    }

    /**
     * Builds the view and reports success before returning, with no network or template rendering,
     * whereas the Pangle SDK renders in the background and reports the result through the listener
     * later.
     */
    public void render() {
        if (mDestroyed) {
            Log.w(TAG, "render failed: ad destroyed");
            if (mListener != null) {
                mListener.onRenderFail(null, "ad destroyed", 40009);
            }
            return;
        }
        if (mView == null) {
            mView = buildView();
        }
        if (mListener != null) {
            mListener.onRenderSuccess(mView, mWidth, mHeight);
        }
    }

    private FrameLayout buildView() {
        FrameLayout root = new FrameLayout(mContext);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        root.setMinimumHeight(mHeight);
        root.setContentDescription("ad");
        root.setBackgroundColor(Color.LTGRAY);
        root.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, mInteractionType);
            }
            mDownload.onClick();
        });

        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(mContext);
        close.setText("×");
        close.setContentDescription("close");
        close.setOnClickListener(v -> onCloseClick());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mShown) {
                    mShown = true;
                    if (mListener != null) {
                        mListener.onAdShow(v, mInteractionType);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    private void onCloseClick() {
        if (mShownAsInteraction) {
            removeFromParent();
        }
        if (mListener instanceof AdInteractionListener) {
            ((AdInteractionListener) mListener).onAdDismiss();
        }
    }

    private void removeFromParent() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public void destroy() {
        removeFromParent();
        mDestroyed = true;
    }

    public View getExpressAdView() {
        if (mView == null) {
            render();
        }
        return mView;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (mView == null) {
            render();
        }
        if (mView == null || activity == null) {
            Log.w(TAG, "cannot show: no view or no activity");
            return;
        }
        mShownAsInteraction = true;
        removeFromParent();
        activity.addContentView(mView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
