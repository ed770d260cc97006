/*
 * Builds and binds a self-rendered feed ad. On the first bindView the wrapper inflates the
 * configured layout and adds media chosen by image mode. bindViews then fills in the text,
 * registers the click areas, and wires up download, dislike and close handling. The inflated view
 * is cached in adView, so later bindView calls only swap the callback and call onShow again.
 * Listener classes in this package read adView, callback, downloadStarted and downloadListeners
 * directly and report events through reportAction.
 */
package com.to.adsdk.ttwrap;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.adsdk.AdConfig;
import com.to.adsdk.R;
import com.to.base.common.ImageLoader;
import com.to.base.common.TLog;
import com.to.base.common.ViewUtils;
import com.to.tosdk.ToSdkAdDot;
import com.to.tosdk.ToSdkDotHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 信息流广告
 *
 */
public class FeedAdWrapper extends AdWrapper {

    /**
     * Root of the inflated layout; it is null until the first bindView, and the decorate callback
     * and bindDownloadListener read it.
     */
    View adView;
    boolean downloadStarted;
    /**
     * Maps each install button to the listener last set for it, which lets
     * FeedDownloadListener.isCurrent ignore older listeners. Weak keys let a dropped button be
     * collected.
     */
    Map<TextView, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    AdCallback callback;

    private Activity activity;
    private TTFeedAd feedAd;

    public FeedAdWrapper(AdConfig adInfo, Activity activity, TTFeedAd feedAd) {
        super(adInfo);
        this.activity = activity;
        this.feedAd = feedAd;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Picks the media layout from the image mode. Modes 5 and 15 get video, 2, 3 and 16 get one
     * picture, and 4 gets three pictures. Any other mode returns null, and the ad is bound without
     * media.
     */
    private View createMediaView() {
        View mediaView = null;
        TLog.d("ToSdk", "TTNativeFeedAdWrap ImageMode", feedAd.getImageMode());
        switch (feedAd.getImageMode()) {
            case 5:
            case 15:
                mediaView = LayoutInflater.from(activity).inflate(R.layout.tt_native_ad_video,
                        null);
                if (mediaView != null) {
                    ViewGroup container = mediaView.findViewById(R.id.video_lay);
                    View videoView = feedAd.getAdView();
                    // The ad's video view is added only when it has no parent, since an Android
                    // view can belong to one parent at a time; otherwise the container keeps what
                    // the layout inflated.
                    if (videoView != null && videoView.getParent() == null) {
                        container.removeAllViews();
                        container.addView(videoView);
                    }
                }
                break;
            case 2:
            case 3:
            case 16:
                mediaView = LayoutInflater.from(activity).inflate(R.layout.tt_native_ad_single_pic,
                        null);
                // Only the first image is used, and a failed load hides the decorate layout
                // through DecorateCallback.
                if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                    TTImage image = feedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView imageView = mediaView.findViewById(R.id.img_iv);
                        imageView.setAdjustViewBounds(true);
                        new ImageLoader().load(imageView, image.getImageUrl(), new DecorateCallback(this));
                    }
                }
                break;
            case 4:
                mediaView = LayoutInflater.from(activity)
                        .inflate(R.layout.tt_native_ad_group_pic, null);
                // With fewer than three images, all three slots stay empty. Otherwise each slot
                // loads only when its image is valid.
                if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                    TTImage image1 = feedAd.getImageList().get(0);
                    TTImage image2 = feedAd.getImageList().get(1);
                    TTImage image3 = feedAd.getImageList().get(2);
                    ImageView iv1 = mediaView.findViewById(R.id.img1_iv);
                    ImageView iv2 = mediaView.findViewById(R.id.img2_iv);
                    ImageView iv3 = mediaView.findViewById(R.id.img3_iv);

                    if (image1 != null && image1.isValid()) {
                        new ImageLoader().load(iv1, image1.getImageUrl());
                    }
                    if (image2 != null && image2.isValid()) {
                        new ImageLoader().load(iv2, image2.getImageUrl());
                    }
                    if (image3 != null && image3.isValid()) {
                        new ImageLoader().load(iv3, image3.getImageUrl());
                    }
                }
                break;
        }
        return mediaView;
    }

    /**
     * Does nothing before bindView has inflated adView. Each call makes a new listener and records
     * it for the button, so only the latest listener can change the button text.
     */
    public void bindDownloadListener() {
        if (adView == null) {
            return;
        }
        TextView btnView = adView.findViewById(R.id.native_ad_install_btn);
        FeedDownloadListener listener = new FeedDownloadListener(this, btnView);
        feedAd.setDownloadListener(listener);
        downloadListeners.put(btnView, listener);
    }

    @Override
    public void bindView(AdCallback callback) {
        this.callback = callback;
        // Inflation and binding run once; later calls keep the same view and listeners. The
        // callback must not be null, because onShow is called on it directly below.
        if (adView == null) {
            // Inflated with no parent, so whoever receives the view in onShow must attach it.
            adView = LayoutInflater.from(activity).inflate(layoutId, null);
            ViewGroup contentView = adView
                    .findViewById(R.id.native_ad_content_image_area);
            ImageView iconView = adView.findViewById(R.id.native_ad_logo);
            iconView.setImageBitmap(feedAd.getAdLogo());
            View mediaView = createMediaView();
            if (mediaView != null) {
                contentView.addView(mediaView);
            }
            bindViews(adView);
        }
        this.callback.onShow(adView);
    }

    private void bindViews(View view) {
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView btnView = view.findViewById(R.id.native_ad_install_btn);
        // Layout to_layout_native_ad_2 keeps its own button text, and other layouts show the ad's
        // button text.
        if (R.layout.to_layout_native_ad_2 != layoutId) {
            btnView.setText(feedAd.getButtonText());
        }
        // The button, the image area and the receive button, when present, all count as clicks.
        // Only the button counts as a creative click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(btnView);
        clickViews.add(view.findViewById(R.id.native_ad_content_image_area));
        View btnReceive = view.findViewById(R.id.btn_receive);
        if (null != btnReceive) {
            clickViews.add(btnReceive);
            ViewUtils.setup(btnReceive);
        }
        // 触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(btnView);
        //注册视图
        feedAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews,
                new FeedInteractionListener(this, view));
        titleView.setText(feedAd.getTitle());
        descView.setText(feedAd.getDescription());
        //可选的广告icon信息
        TTImage icon = feedAd.getIcon();
        ViewGroup iconContainer = view.findViewById(R.id.native_ad_image);
        if (icon != null && icon.isValid() && iconContainer != null) {
            ImageView imageView = new ImageView(activity);
            new ImageLoader().load(imageView, icon.getImageUrl());

            iconContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Types 2 and 3 change the button text to "View details" and type 5 to "Call now", except
        // in to_layout_native_ad_2. Type 4 sets the activity and a download listener, which then
        // drives the button text.
        switch (feedAd.getInteractionType()) {
            case 2:
            case 3:
                if (R.layout.to_layout_native_ad_2 != layoutId) {
                    btnView.setText("查看详情");
                }
                break;

            case 4:
                feedAd.setActivityForDownloadApp(activity);
                bindDownloadListener();
                break;

            case 5:
                if (R.layout.to_layout_native_ad_2 != layoutId) {
                    btnView.setText("立即拨打");
                }
                break;
        }

        DislikeClickListener listener = new DislikeClickListener(this, view);
        View dislikeView = view.findViewById(R.id.btn_dislike);
        dislikeView.setOnClickListener(listener);
        // In layouts 1 and 5, the dislike view must be an ImageView. It starts disabled and shows
        // a two-second countdown before it can be tapped.
        if (R.layout.to_layout_native_ad_1 == layoutId || R.layout.to_layout_native_ad_5 == layoutId) {
            startCloseCountdown((ImageView) dislikeView);
        }

        // The optional close button shares the dislike listener, so both buttons remove the ad and
        // send onClose.
        View closeButton = view.findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Builds and sends one dot event with this wrapper's trace, source ad and scene values plus
     * fixed type and source codes.
     */
    void reportAction(String actionType) {
        ToSdkDotHelper.adDot(new ToSdkAdDot.Builder().adTraceId(getTraceId()).adAction(actionType)
                .adType("11").adSource("15")
                .adSourceAdId(getSourceAdId()).adSceneId(getSceneId()).adScene(getScene())
                .build());
    }

    private void startCloseCountdown(ImageView closeView) {
        if (closeView == null) {
            return;
        }
        closeView.setEnabled(false);
        // Runs 2000 ms in total with a tick every 1000 ms. When it finishes, CloseCountdown
        // enables the view again.
        CloseCountdown countdown = new CloseCountdown(this, 2000, 1000, closeView);
        countdown.start();
    }
}
