package app.ad;

import com.to.base.network2.HttpCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置状态
 */
class ConfigStatusCallback implements HttpCallback2<String> {

    /**
     * Reads the exit-splash switch from a JSON response.
     */
    private final ToAdManagerImpl mAdManager;

    ConfigStatusCallback(ToAdManagerImpl adManager) {
        mAdManager = adManager;
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a status of exactly 1 enables it; a missing field reads as 0. Left unchanged
            // when the body is not valid JSON.
            mAdManager.exitSplashEnabled = jsonObject.optInt("status") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int requestCode, String response) { }
}
