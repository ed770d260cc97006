/*
 * Initializes the Turing service once per process with a config built from the app id and channel,
 * then starts a TuringIdThread to fetch the device id in the background.
 */
package app.turing;

import android.content.Context;

import com.tencent.turingfd.sdk.base.TuringFdConfig;
import com.tencent.turingfd.sdk.base.TuringFdService;
import com.to.base.common.TLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class TuringInit {

    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化图灵设置, 只执行一次.
     * @param context
     * @param turingChannel 渠道
     * @param turingAppId turingAppId
     */
    public static void init(final Context context, final String turingChannel,
                            final String turingAppId) {
        if (initialized.get()) {
            return;
        }

        // The flag is set before any SDK call, so if init throws, later attempts are still
        // blocked.
        initialized.set(true);
        TLog.d("ToSdk", "Turing", "initTuring", turingChannel, turingAppId);
        // #之前为appId,#之后为渠道号
        TuringFdConfig config = TuringFdConfig.newBuilder(context, turingAppId + "#" + turingChannel)
                .metaData(turingChannel)
                .build();
        TuringFdService.init(config);

        // Started only after TuringFdService.init, since the thread queries that service.
        new TuringIdThread(context).start();
    }
}
