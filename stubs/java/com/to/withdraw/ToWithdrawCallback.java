/**
 * Stand-in for the withdraw service's ToWithdrawCallback (not the real SDK): answer of ToWithdrawManager.showWithdrawPage.
 */
package com.to.withdraw;

public interface ToWithdrawCallback {
    void onWithdrawApplySuccess(float cash, int coins);

    void onWithdrawApplyFailed(String errStr);

    void onGoCheckIn();
}
