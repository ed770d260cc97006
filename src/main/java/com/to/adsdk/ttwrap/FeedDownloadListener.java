/*
 * Download listener for feed ads. It reports start, finish and install actions through the wrapper
 * and shows the download state as the install button text. Text updates pass through isCurrent, so
 * a listener replaced by a later bindDownloadListener stops changing the button, though its
 * reports still go out.
 */
package com.to.adsdk.ttwrap;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.to.base.common.TLog;

class FeedDownloadListener implements TTAppDownloadListener {
    final FeedAdWrapper wrap;
    final TextView button;

    FeedDownloadListener(FeedAdWrapper wrap, TextView button) {
        this.wrap = wrap;
        this.button = button;
    }

    private void setButtonText(String text) {
        if (!isCurrent()) {
            return;
        }
        // A null button means the layout has no install button, and then the text is only logged.
        TLog.d("ToSdk", "setAdCreativeText", button == null, text);
        if (button != null) {
            button.setText(text);
        }
    }

    @Override
    public void onIdle() {
        setButtonText("开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName,
            String appName) {
        // The flag lives on the wrapper, so the start action is reported once even if the listener
        // is replaced.
        if (!wrap.downloadStarted) {
            wrap.downloadStarted = true;
            wrap.reportAction("9000000044");
        }
        // A total of zero or less shows 0% and avoids dividing by zero. For example, 30 of 120
        // bytes gives 3000 / 120 = 25, shown as "Downloading: 25%".
        if (totalBytes <= 0L) {
            setButtonText("下载中: 0%");
        } else {
            long percent = currBytes * 100L / totalBytes;
            setButtonText("下载中: " + percent + "%");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
            String appName) {
        // A paused download shows the same percentage text as an active one, for example 60 of 240
        // bytes gives 25%.
        if (totalBytes <= 0L) {
            setButtonText("下载中: 0%");
        } else {
            long percent = currBytes * 100L / totalBytes;
            setButtonText("下载中: " + percent + "%");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
            String appName) {
        // The button shows "Download again".
        setButtonText("重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        wrap.reportAction("9000000045");
        // After the finish report, the button shows "Tap to install".
        setButtonText("点击安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        wrap.reportAction("9000000046");
        // After the install report, the button shows "Tap to open".
        setButtonText("点击打开");
    }

    // Only the listener currently registered for this button may update its text
    private boolean isCurrent() {
        TTAppDownloadListener listener = wrap.downloadListeners.get(button);
        if (listener == this) {
            return true;
        }
        return false;
    }
}
