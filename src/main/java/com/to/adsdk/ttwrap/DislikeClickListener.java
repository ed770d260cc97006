/*
 * Click handler shared by a feed ad's dislike and close buttons: it detaches the ad root from its
 * parent, reports an action, then tells the callback the ad closed.
 */
package com.to.adsdk.ttwrap;

import android.view.View;
import android.view.ViewGroup;

class DislikeClickListener implements View.OnClickListener {
    final FeedAdWrapper wrap;
    final View view;

    DislikeClickListener(FeedAdWrapper adWrapper, View holder) {
        wrap = adWrapper;
        view = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses view, the ad root given at construction, and not the clicked view v.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        wrap.reportAction("9000000043");
        if (wrap.callback != null) {
            wrap.callback.onClose();
        }
    }
}
