/*
 * Turns a ToUserInfo into a JSONObject under the keys userId, nickName and headImgUrl. userInfo
 * must be non-null, and a put that throws JSONException is printed and the partly filled object
 * returned.
 */
package com.pc;

import com.to.withdraw.ToUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {

    /**
     * The user's fields as the game's script reads them.
     */
    public static JSONObject SDKUser2Json(ToUserInfo userInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userInfo.userId);
            json.put("nickName", userInfo.nickName);
            json.put("headImgUrl", userInfo.headImgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
