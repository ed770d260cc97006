/*
 * Shows the SDK's splash ad screen with this app's logo and background images, then opens the
 * game's AppActivity when the splash moves on.
 */
package com.melvito.promotion;

import android.content.Intent;
import android.os.Bundle;

import com.to.withdraw.activity.ToSplashAdActivity;

import org.cocos2dx.javascript.AppActivity;

public class SplashAdActivity extends ToSplashAdActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLogoResId() {
        // Resolved by name at run time. getIdentifier returns 0 if no such resource exists.
        return getResources().getIdentifier("img_startup_logo", "mipmap", getPackageName());
    }

    @Override
    public int getBgImgResId() {
        return getResources().getIdentifier("img_splash_bg", "drawable", getPackageName());
    }


    @Override
    public void onGoNext() {
        // Go on to the game's main activity
        startActivity(new Intent(this, AppActivity.class));
    }
}
