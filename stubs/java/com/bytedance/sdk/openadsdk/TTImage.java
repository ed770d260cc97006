/**
 * Stand-in for the Pangle/TT ad SDK's TTImage (not the real SDK): holds one image URL; valid when
 * the URL is not empty.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String mUrl;

    public TTImage(String url) {
        mUrl = url;
    }

    public String getImageUrl() {
        return mUrl;
    }

    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty();
    }
}
