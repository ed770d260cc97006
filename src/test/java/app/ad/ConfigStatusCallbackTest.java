/*
 * Checks how ConfigStatusCallback switches ToAdManagerImpl's exit splash: a status of 1 turns it
 * on, a status of 2 turns it off, and text that isn't JSON leaves the previous setting.
 */
package app.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvito.promotion.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigStatusCallbackTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * the launch made by this showExitSplashAd.
     */
    private static boolean showsExitSplash(ToAdManagerImpl ads, Activity activity) {
        ads.showExitSplashAd(activity);
        return shadowOf(activity).getNextStartedActivity() != null;
    }

    @Test
    public void onlyStatusOneTurnsTheExitSplashOnAndInvalidJsonLeavesIt() {
        ToAdManagerImpl ads = new ToAdManagerImpl();
        ConfigStatusCallback callback = new ConfigStatusCallback(ads);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback.onSuccess(2, "{\"status\":1}");
        assertTrue(showsExitSplash(ads, activity));
        // Comes after the status 1 response, so a true here means the setting was kept.
        callback.onSuccess(2, "not json");
        assertTrue(showsExitSplash(ads, activity));
        callback.onSuccess(2, "{\"status\":2}");
        assertFalse(showsExitSplash(ads, activity));
    }
}
