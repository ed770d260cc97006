/**
 * Stand-in for the withdraw service's ToWxLoginSuccessCallback (not the real SDK): told when a WeChat sign-in succeeds.
 */
package com.to.withdraw;

public interface ToWxLoginSuccessCallback {
    void onWxLogin(ToUserInfo toUserInfo);
}
