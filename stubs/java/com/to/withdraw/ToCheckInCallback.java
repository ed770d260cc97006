/**
 * Stand-in for the withdraw service's ToCheckInCallback (not the real SDK): answer of ToWithdrawManager.doCheckIn.
 */
package com.to.withdraw;

public interface ToCheckInCallback {
    void onCheckInSuccess(int checkInDays, float total);

    void onCheckInFailed(String errStr);
}
