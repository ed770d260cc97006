/*
 * Shows a loaded banner from a BannerAdWrap inside a host ViewGroup and tears it down later.
 * show() adds a full-size FrameLayout container to the root and places the banner view at its
 * bottom center. If an accepted height is set, the banner is scaled down after its first real
 * layout. destroy() releases the wrap and detaches the container, and runs at most once. Both
 * show() and destroy() do their view work on the main thread, posting to a view when called from
 * another thread. When auto-remove is requested, the wrap's close callback calls destroy().
 */
package com.to.ad.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.to.ad.ToAdInfo;
import com.to.adsdk.AdConfig;
import com.to.adsdk.core.wrap.BannerAdWrap;
import com.to.base.common.TLog;
import com.to.base.common.ThreadChecker;

public class ToBannerAd {

    /**
     * Source of the banner view, its accepted size and its ad info. Every delegating method below
     * dereferences it without a null check.
     */
    private BannerAdWrap mBannerAdWrap;
    /**
     * Null until showInternal runs, and replaced by a new container on each showInternal call.
     */
    private FrameLayout mBannerContainer;
    /**
     * Taken once from the wrap in the constructor, so the same view instance is reused for the
     * life of this object.
     */
    private View mBannerView;
    private static final String TAG = "ToBannerAd";
    /**
     * Makes destroy() one-shot. show() does not consult it.
     */
    private boolean mHadDestroy;

    public ToBannerAd(BannerAdWrap bannerAdWrap) {
        mBannerAdWrap = bannerAdWrap;
        mBannerView = bannerAdWrap.getBannerView();
    }

    /**
     * Only the container is removed from its parent. The banner view stays inside the detached
     * container.
     */
    private void destroyInternal() {
        if (mBannerAdWrap != null) {
            mBannerAdWrap.destroy();
        }
        if (mBannerContainer != null && mBannerContainer.getParent() != null) {
            ((ViewGroup)mBannerContainer.getParent()).removeView(mBannerContainer);
        }
    }

    /**
     * The container fills rootLay, while the banner inside it is as wide as the accepted width and
     * as tall as its own content.
     */
    private void showInternal(ViewGroup rootLay) {
        mBannerContainer = new FrameLayout(rootLay.getContext());
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLay.addView(mBannerContainer, lp1);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mBannerAdWrap.getAcceptedViewWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mBannerContainer.addView(mBannerView, lp);
        final int acceptedViewHeight = mBannerAdWrap.getAcceptedViewHeight();
        // With no positive accepted height the banner keeps its natural size and no layout
        // listener is registered.
        if (acceptedViewHeight > 0) {
            // Scale the banner down around its bottom center once it has been laid out
            mBannerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int w = mBannerView.getWidth();
                            int h = mBannerView.getHeight();
                            TLog.d("ToSdk", TAG, "BannerView size", w, h);
                            // Layout passes that report a size of 0 or 1 are skipped, and the
                            // listener stays attached until a real size appears. The listener is
                            // then removed, so scaling happens once.
                            if (w > 1 && h > 1) {
                                mBannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Only ever shrinks. Example: accepted height 50 and laid-out
                                // height 100 give ratio 0.5. With the pivot at bottom center, the
                                // banner halves in both directions while staying centered and
                                // anchored to the bottom edge.
                                if (acceptedViewHeight < h) {
                                    float ratio = acceptedViewHeight * 1.0f / h;
                                    TLog.d("ToSdk", TAG, "ratio", ratio);
                                    mBannerView.setPivotX(w / 2.0f);
                                    mBannerView.setPivotY(h);
                                    mBannerView.setScaleX(ratio);
                                    mBannerView.setScaleY(ratio);
                                }
                            }
                        }
                    }
            );
        }
    }

    public void destroy() {
        if (mHadDestroy) {
            return;
        }
        mHadDestroy = true;
        // Off the main thread the teardown is posted to the banner view's queue. mHadDestroy is
        // already true at that point, so a second call made before the post runs is ignored.
        if (ThreadChecker.isMainThread()) {
            destroyInternal();
        } else if (mBannerView != null) {
            mBannerView.post(new Runnable() {
                @Override
                public void run() {
                    destroyInternal();
                }
            });
        }
    }

    public ToAdInfo getLoadedAdInfo() {
        return mBannerAdWrap.getAdInfo();
    }

    /**
     * Has no effect before the banner is shown, because the container does not yet exist.
     */
    public void setVisibility(int visibility) {
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(visibility);
        }
    }

    /**
     *
     * @param rootLay : 跟布局
     * @param isAutoRemoveWhenAdClosed : 广告关闭时, 是否自动从父布局清理
     */
    public void show(final ViewGroup rootLay, final boolean isAutoRemoveWhenAdClosed) {
        // Only an attached container counts as already shown. A show that has been posted but has
        // not yet run leaves the container null.
        if (mBannerContainer != null && mBannerContainer.getParent() != null) {
            // 已经存在
            TLog.e("ToSdk", TAG, "show", "had shown");
            return;
        }
        if (mBannerAdWrap != null) {
            mBannerAdWrap.setAutoRemoveWhenClosed(isAutoRemoveWhenAdClosed);
            // This listener is installed on every show() call and replaces any earlier one. When
            // auto-remove is false, a close event leaves the container and wrap in place.
            mBannerAdWrap.setBannerCloseListener(new BannerAdWrap.BannerCloseListener() {
                @Override
                public void onBannerClose() {
                    if (isAutoRemoveWhenAdClosed) {
                        destroy();
                    }
                }
            });
        }

        // The wrap setup above runs on the calling thread, while adding views is posted to
        // rootLay's queue when not on the main thread.
        if (ThreadChecker.isMainThread()) {
            showInternal(rootLay);
        } else {
            rootLay.post(new Runnable() {
                @Override
                public void run() {
                    showInternal(rootLay);
                }
            });
        }
    }

    /**
     * 更新广告
     * @param adConfig  : 更新的广告参数
     */
    public void updateAdInfo(AdConfig adConfig, boolean effect) {
        // Delegates directly to the wrap: the new config and the effect flag pass through
        // unchanged.
        mBannerAdWrap.update(adConfig, effect);
    }

    public void updateBannerListener(ToBannerAdListener listener) {
        // Replaces the listener on the wrap directly. This works whether or not the banner has
        // been shown.
        mBannerAdWrap.setListener(listener);
    }
}
