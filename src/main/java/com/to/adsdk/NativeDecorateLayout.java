package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The decoration laid over a native ad's picture; hidden when the picture fails.
 */
public class NativeDecorateLayout extends FrameLayout {

    public NativeDecorateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecorateVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
