/**
 * Stand-in for the withdraw service's ToCoinsRewardCallback (not the real SDK): answer of ToWithdrawManager.getCoinsReward.
 */
package com.to.withdraw;

public interface ToCoinsRewardCallback {
    void onCoinsRewardSuccess(float total);

    void onCoinsRewardFailed(String errStr);
}
