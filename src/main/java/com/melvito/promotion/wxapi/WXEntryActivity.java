/*
 * Uses the withdraw SDK's WeChat entry activity unchanged, under this app's wxapi package.
 */
package com.melvito.promotion.wxapi;

import com.to.withdraw.activity.login.ToWXEntryActivity;

public class WXEntryActivity extends ToWXEntryActivity {

}
