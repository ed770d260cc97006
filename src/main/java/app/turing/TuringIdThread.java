/*
 * Queries the Turing device id on its own thread and reports the outcome. A zero error code marks
 * the report successful and stores the open id ticket; any other code is only logged. In both
 * cases the error code is recorded and the report goes to StatusReporter.
 */
package app.turing;

import android.content.Context;

import app.turing.report.TuringReport;

import com.tencent.turingfd.sdk.base.TuringFdService;
import com.to.base.common.TLog;
import com.to.base.status.report.StatusReporter;

final class TuringIdThread extends Thread {

    final Context context;

    TuringIdThread(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        TuringFdService.ITuringDID did = TuringFdService.getTuringDID(context);

        TuringReport report = new TuringReport();
        if (did.getErrorCode() != 0) {
            TLog.e("ToSdk", "Turing", "Error", did.getErrorCode());
        } else {
            TLog.d("ToSdk", "Turing", did.getOpenIdTicket());

            report.success = true;
            report.openIdTicket = did.getOpenIdTicket();
        }

        report.errorCode = did.getErrorCode();
        StatusReporter.report(report);
    }
}
