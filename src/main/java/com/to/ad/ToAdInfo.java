/*
 * Read-only view of one AdConfigItem. Each getter reads a field of the held item directly, so
 * values follow the item if it changes later.
 */
package com.to.ad;

import com.to.base.network2.AdConfigItem;

/**
 * Where a loaded ad comes from: its config item's platform and source.
 */
public class ToAdInfo {

    /**
     * Must be non-null, since every getter and toString dereference it.
     */
    private final AdConfigItem mItem;

    public ToAdInfo(AdConfigItem item) {
        mItem = item;
    }

    public String getAdPlatform() {
        return mItem.adPlatform;
    }

    public String getAdPlatformAdId() {
        return mItem.adPlatformAdId;
    }

    public String getAdSource() {
        return mItem.adSource;
    }

    public String getAdSourceAdId() {
        return mItem.adSourceAdId;
    }

    @Override
    public String toString() {
        return "ToAdInfo{" + getAdPlatform() + ", " + getAdPlatformAdId() + ", " + getAdSource()
                + ", " + getAdSourceAdId() + "}";
    }
}
