/**
 * Stand-in for the withdraw service's ToCoinsBalanceCallback (not the real SDK): answer of ToWithdrawManager.getCoinsBalance.
 */
package com.to.withdraw;

public interface ToCoinsBalanceCallback {
    void onGetCoinsBalanceSuccess(float total);

    void onGetCoinsBalanceFailed(String errStr);
}
