/*
 * Image-load callback for the single-picture feed ad. A successful load needs no work, while a
 * failed load hides the decorate layout inside the wrapper's ad view.
 */
package com.to.adsdk.ttwrap;

import android.graphics.Bitmap;

import com.to.adsdk.NativeDecorateLayout;
import com.to.adsdk.R;
import com.to.base.common.ImageLoader;

class DecorateCallback implements ImageLoader.Callback {
    final FeedAdWrapper wrap;

    DecorateCallback(FeedAdWrapper wrap) {
        this.wrap = wrap;
    }

    @Override
    public void onSuccess(Bitmap bmp) {

    }

    @Override
    public void onFailed() {
        // Skips the work when there is no ad view or the layout has no decorate layout.
        if (wrap.adView != null) {
            NativeDecorateLayout decorateLayout = wrap.adView
                    .findViewById(R.id.lay_decorate);
            if (decorateLayout != null) {
                decorateLayout.setDecorateVisible(false);
            }
        }
    }
}
