/**
 * Stand-in for the withdraw service's WeChat sign-in entry page (not the real SDK): reads the
 * sign-in answer from the intent extras "openid", "nickname" and "headimgurl", signs the user in
 * when openid is non-empty, then finishes.
 */
package com.to.withdraw.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.to.withdraw.ToUserInfo;
import com.to.withdraw.ToWithdrawManager;

public class ToWXEntryActivity extends Activity {
    private static final String TAG = "ToWXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String openId = intent == null ? null : intent.getStringExtra("openid");
        if (openId != null && !openId.isEmpty()) {
            String nickName = intent.getStringExtra("nickname");
            String headImgUrl = intent.getStringExtra("headimgurl");
            ToWithdrawManager.getInstance().login(new ToUserInfo(openId, nickName, headImgUrl));
        } else {
            Log.w(TAG, "WeChat sign-in failed: no openid");
        }
        finish();
    }
}
