/*
 * Callback for ad events: onShow is required, while onClick and onClose do nothing unless
 * overridden.
 */
package com.to.adsdk.ttwrap;

import android.view.View;

public abstract class AdCallback {
    public abstract void onShow(View view);

    public void onClick(View view){
    }

    public void onClose(){
    }
}
