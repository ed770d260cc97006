package com.to.ad;

import com.to.base.network2.AdConfigItem;

/**
 * One configured ad source of a scene, as ToAdManager.getToAdConfigList gives it.
 */
public class ToAdConfigInfo extends ToAdInfo {

    public ToAdConfigInfo(AdConfigItem item) {
        super(item);
    }
}
