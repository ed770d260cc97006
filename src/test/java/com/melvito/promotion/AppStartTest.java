/*
 * Checks the app's start: App sets the channel and starts the SDK, whose asynchronous config fetch
 * is awaited. The splash screen shows its background and logo and, after two seconds of looper
 * time, opens AppActivity and finishes.
 */
package com.melvito.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.to.ad.ToAdManager;
import com.to.adsdk.AdLoadManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void appStartInitialisesTheSdk() {
        assertEquals("official", App.channel);
        // The scene-to-ad-id mapping appears only once the config reply from SdkServer has been
        // applied, so the main looper is run until it does.
        TestSupport.idleUntil("the SDK config",
                () -> "b_ins_2001".equals(ToAdManager.getInstance().getTopOnAdId("2001")));
        assertNotNull(ToAdManager.getInstance().getToPreloadCashRewardVideoListener());
        assertNotNull(AdLoadManager.getInstance().getSplashAdListener());
    }

    @Test
    public void splashShowsBackgroundAndLogoThenOpensAppActivity() {
        SplashAdActivity splash = Robolectric.setupActivity(SplashAdActivity.class);
        // The first child of the content frame is the splash's own root view, and that view's
        // first child is the logo image.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(root.getBackground());
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());

        // Advances the main looper's clock, which runs the splash's delayed hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
