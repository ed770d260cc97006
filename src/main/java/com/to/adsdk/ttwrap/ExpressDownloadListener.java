/*
 * Download listener for express ads that logs every download state. It reports actions through the
 * wrapper on the first active progress, on finish and on install. The start flag is kept on the
 * wrapper, so it outlives this listener instance.
 */
package com.to.adsdk.ttwrap;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.to.base.common.TLog;

class ExpressDownloadListener implements TTAppDownloadListener {
    final ExpressAdWrapper wrap;

    ExpressDownloadListener(ExpressAdWrapper wrap) {
        this.wrap = wrap;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onDownloadActive");
        // Active progress arrives many times, and the flag limits the start report to the first
        // call.
        if (!wrap.downloadStarted) {
            wrap.downloadStarted = true;
            wrap.reportAction("9000000044");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        TLog.i("ToSdk", "TTNativeAdWrap", "onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finish is reported on every call, because no flag guards it, and install works the same
        // way.
        wrap.reportAction("9000000045");
        TLog.i("ToSdk", "TTNativeAdWrap", "onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        wrap.reportAction("9000000046");
        TLog.i("ToSdk", "TTNativeAdWrap", "onInstalled");
    }

    @Override
    public void onIdle() {
        TLog.i("ToSdk", "TTNativeAdWrap", "onIdle");
    }
}
