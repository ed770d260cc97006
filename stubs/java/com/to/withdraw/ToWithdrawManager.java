/**
 * Stand-in for the withdraw service's ToWithdrawManager (not the real SDK): keeps the signed-in
 * user, coin balance and check-ins in memory and answers at once. A withdrawal applies immediately
 * (no page) and needs today's check-in and enough coins.
 */
package com.to.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.to.withdraw.activity.ToLotteryActivity;

import java.util.Calendar;

public class ToWithdrawManager {
    private static final String TAG = "ToWithdrawManager";
    private static final String NOT_SIGNED_IN = "未登录";
    private static final float[] CASH = {0.3f, 1f, 5f, 10f};
    private static final int[] COINS_NEEDED = {3000, 10000, 50000, 100000};

    private static final ToWithdrawManager sInstance = new ToWithdrawManager();

    private ToWxLoginSuccessCallback mWxLoginCallback;
    private ToUserInfo mUser;
    private float mBalance;
    private int mCheckInDays;
    private int mLastCheckInDay = -1;

    private ToWithdrawManager() {
    }

    public static ToWithdrawManager getInstance() {
        return sInstance;
    }

    public void registerWxLoginCallback(ToWxLoginSuccessCallback callback) {
        mWxLoginCallback = callback;
    }

    public void login(ToUserInfo user) {
        if (user == null) {
            Log.w(TAG, "login ignored: no user");
            return;
        }
        mUser = user;
        Log.i(TAG, "signed in " + user);
        if (mWxLoginCallback != null) {
            mWxLoginCallback.onWxLogin(user);
        }
    }

    public void getToUserInfo(ToUserInfoCallback callback) {
        if (mUser == null) {
            callback.onGetUserInfoFailed(NOT_SIGNED_IN);
        } else {
            callback.onGetUserInfoSuccess(mUser);
        }
    }

    public void getCoinsReward(int coins, ToCoinsRewardCallback callback) {
        if (mUser == null) {
            callback.onCoinsRewardFailed(NOT_SIGNED_IN);
        } else if (coins <= 0) {
            callback.onCoinsRewardFailed("金币数无效: " + coins);
        } else {
            mBalance += coins;
            callback.onCoinsRewardSuccess(mBalance);
        }
    }

    public void getCoinsBalance(ToCoinsBalanceCallback callback) {
        if (mUser == null) {
            callback.onGetCoinsBalanceFailed(NOT_SIGNED_IN);
        } else {
            callback.onGetCoinsBalanceSuccess(mBalance);
        }
    }

    public void doCheckIn(int coins, ToCheckInCallback callback) {
        if (mUser == null) {
            callback.onCheckInFailed(NOT_SIGNED_IN);
        } else if (mLastCheckInDay == today()) {
            callback.onCheckInFailed("今日已签到");
        } else {
            mLastCheckInDay = today();
            mCheckInDays += 1;
            mBalance += coins;
            callback.onCheckInSuccess(mCheckInDays, mBalance);
        }
    }

    public void showWithdrawPage(Activity activity, int priceIndex, ToWithdrawCallback callback) {
        if (mUser == null) {
            callback.onWithdrawApplyFailed(NOT_SIGNED_IN);
        } else if (priceIndex < 0 || priceIndex >= CASH.length) {
            callback.onWithdrawApplyFailed("提现档位无效: " + priceIndex);
        } else if (mLastCheckInDay != today()) {
            callback.onGoCheckIn();
        } else if (mBalance < COINS_NEEDED[priceIndex]) {
            callback.onWithdrawApplyFailed("金币不足");
        } else {
            mBalance -= COINS_NEEDED[priceIndex];
            Log.i(TAG, "withdraw " + CASH[priceIndex] + " for " + COINS_NEEDED[priceIndex] + " coins");
            callback.onWithdrawApplySuccess(CASH[priceIndex], COINS_NEEDED[priceIndex]);
        }
    }

    public void showLotteryPage(Activity activity) {
        activity.startActivity(new Intent(activity, ToLotteryActivity.class));
    }

    // The calendar day of now in the default time zone, as year * 1000 + day of year.
    private static int today() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
