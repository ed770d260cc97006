package com.to.base.status.report;

import com.to.base.common.TLog;
import com.to.base.network2.NetworkApi;

public class StatusReporter {

    /**
     * Sends the report's text to the SDK server.
     */
    public static void report(BaseResult result) {
        String text = result.getReportText();
        TLog.d("ToSdk", "StatusReporter", text);
        NetworkApi.postStatusReport(text);
    }
}
