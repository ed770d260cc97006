/**
 * Stand-in for the withdraw service's ToUserInfoCallback (not the real SDK): answer of ToWithdrawManager.getToUserInfo.
 */
package com.to.withdraw;

public interface ToUserInfoCallback {
    void onGetUserInfoSuccess(ToUserInfo userInfo);

    void onGetUserInfoFailed(String errStr);
}
