/*
 * Holds the Turing id outcome under the report name TURING and formats it as multi-line text;
 * openIdTicket prints as "null" when never set, as on failure.
 */
package app.turing.report;

import com.to.base.status.report.BaseResult;

public class TuringReport extends BaseResult {

    {
        name = "TURING";
    }

    public boolean success;
    public String openIdTicket;
    public int errorCode;

    @Override
    public String getReportText() {
        return "【" + name + "】" + "\n" +
                "Status：" + (success ? "SUCCESS" : "FAIL") + "\n" +
                "errorCode：" + errorCode + "\n" +
                "openIdTicket：" + openIdTicket;
    }
}
