/**
 * Stand-in for the Pangle/TT ad SDK's TTFeedAd (not the real SDK): a feed ad built from one entry of
 * tt_inventory.json. Texts, images and image mode come from the entry; video modes (5, 15) give a
 * plain TextView for the player; registered click views report clicks, creative views report
 * creative clicks and drive the download of a download ad; the container reports a show once when
 * attached to a window.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    private final Context mContext;
    private final String mTitle;
    private final String mDescription;
    private final String mButtonText;
    private final int mImageMode;
    private final TTImage mIcon;
    private final List<TTImage> mImages = new ArrayList<>();
    private final DownloadSimulator mDownload;
    private Bitmap mAdLogo;
    private View mAdView;
    private Activity mDownloadActivity;

    TTFeedAd(Context context, JSONObject entry) {
        super(entry.optInt("interactionType"));
        mContext = context;
        mTitle = entry.optString("title");
        mDescription = entry.optString("description");
        mButtonText = entry.optString("buttonText");
        mImageMode = entry.optInt("imageMode");
        String icon = entry.optString("icon", "");
        mIcon = icon.isEmpty() ? null : new TTImage(resolve(icon));
        JSONArray images = entry.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                mImages.add(new TTImage(resolve(images.optString(i))));
            }
        }
        mDownload = new DownloadSimulator(mTitle, entry.optLong("appSize"), getInteractionType());
    }

    /** An image name on the class path becomes its URL; any other name stays bare (and fails to load). */
    private static String resolve(String name) {
        URL url = TTImage.class.getResource("/" + name);
        return url != null ? url.toString() : name;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public TTImage getIcon() {
        return mIcon;
    }

    public List<TTImage> getImageList() {
        return mImages;
    }

    public int getImageMode() {
        return mImageMode;
    }

    /** The small "AD" mark: a solid grey bitmap. */
    public Bitmap getAdLogo() {
        if (mAdLogo == null) {
            mAdLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
            mAdLogo.eraseColor(Color.GRAY);
        }
        return mAdLogo;
    }

    /** Video modes only: a plain view standing for the video player, created once. */
    public View getAdView() {
        if (mImageMode != 5 && mImageMode != 15) {
            return null;
        }
        if (mAdView == null) {
            TextView video = new TextView(mContext);
            video.setText("▶ " + mTitle);
            video.setTextColor(Color.WHITE);
            video.setBackgroundColor(Color.DKGRAY);
            mAdView = video;
        }
        return mAdView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownload.setListener(listener);
    }

    public void setActivityForDownloadApp(Activity activity) {
        mDownloadActivity = activity;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
        final List<View> clicks = clickViews != null ? clickViews : new ArrayList<>();
        final List<View> creatives = creativeViews != null ? creativeViews : new ArrayList<>();
        List<View> all = new ArrayList<>();
        for (View v : clicks) {
            if (v != null && !all.contains(v)) {
                all.add(v);
            }
        }
        for (View v : creatives) {
            if (v != null && !all.contains(v)) {
                all.add(v);
            }
        }
        for (View v : all) {
            v.setOnClickListener(clicked -> {
                if (clicks.contains(clicked) && listener != null) {
                    listener.onAdClicked(clicked, this);
                }
                if (creatives.contains(clicked)) {
                    if (listener != null) {
                        listener.onAdCreativeClick(clicked, this);
                    }
                    mDownload.onClick();
                }
            });
        }
        if (container == null || listener == null) {
            return;
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
