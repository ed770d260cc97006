/*
 * Initialises the SDK: keeps the application context and the given settings, turns logging on or
 * off from them, asks the SDK server for its config and starts ToAdManager. The config request is
 * asynchronous, so ToAdManager.init runs before the scenes and advertiser data arrive. On success
 * the "scenes" object goes to AdConfigManager and the "advertiser" object to AdvertiserInfoConfig;
 * on failure, or on text that isn't JSON, only a log line is written.
 */
package com.to.tosdk;

import android.content.Context;

import com.to.ad.ToAdManager;
import com.to.base.common.TLog;
import com.to.base.config.AdConfigManager;
import com.to.base.core.AdvertiserInfoConfig;
import com.to.base.network2.HttpCallback2;
import com.to.base.network2.NetworkApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK entry: keeps the application context and settings, fetches the SDK config from the SDK
 * server and starts ToAdManager.
 */
public class ToSdk {

    private static Context sContext;
    private static ToSdkConfig sConfig;

    public static void init(Context context, ToSdkConfig config) {
        // The application context rather than the caller's, so the static field doesn't keep an
        // activity alive.
        sContext = context.getApplicationContext();
        sConfig = config;
        TLog.setEnable(config.logEnable);
        NetworkApi.getSdkConfig(new HttpCallback2<String>() {
            @Override
            public void onSuccess(int requestCode, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    AdConfigManager.getInstance().update(json.optJSONObject("scenes"));
                    AdvertiserInfoConfig.update(json.optJSONObject("advertiser"));
                } catch (JSONException e) {
                    TLog.e("ToSdk", "ToSdk", "bad sdk config", e);
                }
            }

            @Override
            public void onFailure(int requestCode, String response) {
                TLog.e("ToSdk", "ToSdk", "sdk config failed", response);
            }
        });
        ToAdManager.getInstance().init();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
