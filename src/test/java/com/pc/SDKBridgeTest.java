/*
 * Drives SDKBridge's static methods the way the game's script does, on an AppActivity whose config
 * has already been fetched. It checks three outlets: the scripts the bridge logs under the
 * Cocos2dxJS tag, views found by content description such as "close" and "ad", and the ad event
 * bodies SdkServer receives. mSeen and mMark are cursors set before each test, so only that test's
 * scripts and bodies are examined. nextJs consumes scripts strictly in order, so each assertion
 * also checks the order of callbacks.
 */
package com.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.melvito.promotion.TestSupport;
import com.melvito.promotion.wxapi.WXEntryActivity;
import com.to.ad.ToAdManager;
import com.to.withdraw.activity.ToLotteryActivity;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The game bridge as the game's script calls it; a 1080 x 2340 px screen at density 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class SDKBridgeTest {

    private AppActivity mActivity;
    /**
     * Index of the next Cocos2dxJS script that nextJs will return; everything before it is already
     * consumed.
     */
    private int mSeen;
    /**
     * Count of server bodies received before this test, marking where awaitDots starts reading.
     */
    private int mMark;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void startGame() {
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Ad calls need the fetched config, and scene 2001 having its id shows that the config has
        // arrived.
        TestSupport.idleUntil("config", () -> "b_ins_2001".equals(ToAdManager.getInstance().getTopOnAdId("2001")));
        mSeen = ShadowLog.getLogsForTag("Cocos2dxJS").size();
        mMark = TestSupport.server().received().size();
    }

    @Test
    public void versionDensityLotteryAndAdError() {
        assertEquals("2020081301;ToSDK;official", SDKBridge.getNativeVersion());
        // At density 3, 10 dp gives 30 px; 32 px gives 10.67 dp, which comes back as 11, so px2dip
        // rounds rather than truncating.
        assertEquals(30, SDKBridge.dip2px(10));
        assertEquals(11, SDKBridge.px2dip(32));
        SDKBridge.showLotteryPage();
        idle();
        assertEquals(ToLotteryActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        // The message holds a quote, a backslash and a line break to test the escaping; the script
        // carries this last argument, not "desc".
        SDKBridge.AdError(new com.anythink.core.api.AdError("4001", "desc", "-1", "it's \\ bad\nx"));
        // Each quote, backslash and line break is escaped with a backslash, keeping the
        // single-quoted script string whole.
        assertEquals("SDKBridge.onAdError('4001', 'it\\'s \\\\ bad\\nx')", nextJs());
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() {
        SDKBridge.preloadAd("reward", "1004");
        idle();
        SDKBridge.loadAd("reward", "1004");
        TestSupport.idleUntil("video shown", () -> !find("close").isEmpty());
        // One close click yields the reward callback and then the close callback.
        find("close").get(0).performClick();
        assertEquals("SDKBridge.onAdReward()", nextJs());
        assertEquals("SDKBridge.onAdClose()", nextJs());
        assertTrue(find("close").isEmpty());

        // Scene 9002 has no entry in the config, so the bridge reports an error with code -1.
        SDKBridge.loadAd("reward", "9002");
        assertEquals("SDKBridge.onAdError('-1', 'no ad config for scene 9002')", nextJs());
    }

    @Test
    public void interstitialRewardsOnCloseUnlessPlatformIsInterstitial() {
        SDKBridge.preloadInsVideoAd("Video", "2001");
        idle();
        SDKBridge.loadInsVideoAd("Video", "2001");
        idle();
        // the preloaded one is shown; a second one, with none ready, is loaded then shown
        SDKBridge.loadInsVideoAd("Interstitial", "2001");
        idle();
        List<View> closes = find("close");
        assertEquals(2, closes.size());
        find("ad").get(0).performClick();

        // Closing the ad loaded with the Interstitial platform sends no script at all, so the log
        // length stays at mSeen.
        closes.get(1).performClick();
        idle();
        assertEquals(mSeen, js().size());
        // Closing the Video one sends the reward callback, then the close callback.
        closes.get(0).performClick();
        assertEquals("SDKBridge.onAdReward()", nextJs());
        assertEquals("SDKBridge.onAdClose()", nextJs());

        SDKBridge.loadInsVideoAd("Video", "9999");
        // Each call waits until the set of actions seen for that type and scene is exactly the
        // given one, so a missing or extra action times out.
        awaitDots("13", "Video", "2001", "9000000041", "9000000042", "9000000043");
        awaitDots("13", "Interstitial", "2001", "9000000038", "9000000039", "9000000041", "9000000043");
        awaitDots("13", "Video", "9999", "9000000038", "9000000040");
    }

    @Test
    public void bannerAtTheBottomClosesItselfOrByTheGame() {
        SDKBridge.loadBanner("Banner", "4001", 6.4f);
        TestSupport.idleUntil("banner", () -> find("close").size() == 1);
        View banner = SDKBridge.mBannerView;
        assertSame(mActivity.findViewById(android.R.id.content), banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(1080, params.width);
        // The full 1080 px width divided by 6.4 gives 168.75, kept as 168.
        assertEquals(168, params.height);
        find("close").get(0).performClick();
        // Closing from the banner itself detaches it and then tells the game.
        assertNull(banner.getParent());
        assertEquals("SDKBridge.onBannerClose()", nextJs());
        awaitDots("12", "Banner", "4001", "9000000038", "9000000039", "9000000041", "9000000043");

        // a second load replaces the banner still shown, so closeBanner leaves none
        SDKBridge.loadBanner("Banner", "4001", 6.4f);
        SDKBridge.loadBanner("Banner", "4001", 6.4f);
        idle();
        assertEquals(1, find("close").size());
        SDKBridge.closeBanner();
        idle();
        assertTrue(find("close").isEmpty());

        // An unconfigured scene still produces events for type 12, but with a different set of
        // actions.
        SDKBridge.loadBanner("Banner", "4999", 6.4f);
        awaitDots("12", "Banner", "4999", "9000000038", "9000000040");
    }

    @Test
    public void nativeAdShowsCentredAndReloadsOnClose() {
        // Cleared first, so the wait below sees the view this load produces and not one left by
        // another test.
        SDKBridge.nativeView = null;
        SDKBridge.initNativeAd("p", "3001");
        TestSupport.idleUntil("native view", () -> SDKBridge.nativeView != null);
        View view = SDKBridge.nativeView;
        SDKBridge.showNativeAd("p", "3001", 1500f);
        idle();
        assertSame(mActivity.findViewById(android.R.id.content), view.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.CENTER, params.gravity);
        // 1080 shrinks by 1.1 three times to 809 while the density 5 grows to 7.7; 728 high;
        // (1500 + 728 + 2340 / 728) / 7.7 dp = 869 px
        assertEquals(Arrays.asList(809, 728, 869), Arrays.asList(params.width, params.height, params.topMargin));

        SDKBridge.closeNativeAd("p", "3001");
        // Closing detaches the shown view and loads a new one into nativeView.
        TestSupport.idleUntil("native view again", () -> SDKBridge.nativeView != null);
        assertNull(view.getParent());
        assertNotSame(view, SDKBridge.nativeView);

        // a height of all the screen but a pixel, or all of it, leaves a 2 x 1 ad; a second show
        // without a close shows the same view again
        View again = SDKBridge.nativeView;
        for (float tall : new float[] {2339f, 2340f}) {
            SDKBridge.showNativeAd("p", "3001", tall);
            idle();
            assertEquals(Arrays.asList(2, 1), Arrays.asList(again.getLayoutParams().width, again.getLayoutParams().height));
        }
        assertSame(mActivity.findViewById(android.R.id.content), again.getParent());
    }

    @Test
    public void accountFlowFromSignInToWithdrawal() throws Exception {
        // nothing works before the WeChat sign-in
        SDKBridge.getUserInfo();
        // Each call made before sign-in answers at once with status 0 and the given message.
        assertEquals("SDKBridge.onUserInfo(0, '未登录')", nextJs());
        SDKBridge.getCoinReward(100);
        assertEquals("SDKBridge.onCoinRewardCallback(0, 0, '未登录')", nextJs());

        // A nickname with a quote, a backslash, double quotes and a line break, to test the JSON
        // escaping inside the script string.
        String nick = "O'Neil \\ \"x\"\nY";
        // Starting WXEntryActivity with these extras completes the sign-in and produces the
        // onFirstWxLogin script.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(mActivity, WXEntryActivity.class)
                .putExtra("openid", "oid-1").putExtra("nickname", nick)
                .putExtra("headimgurl", "http://img/1.png")).setup();
        JSONObject user = user(nextJs(), "SDKBridge.onFirstWxLogin('");
        assertEquals("oid-1", user.getString("userId"));
        assertEquals(nick, user.getString("nickName"));
        assertEquals("http://img/1.png", user.getString("headImgUrl"));
        SDKBridge.getUserInfo();
        assertEquals(nick, user(nextJs(), "SDKBridge.onUserInfo(1, '").getString("nickName"));

        SDKBridge.showWithdrawPage(0);
        // Before any check-in, the withdraw page call asks the game to show the check-in instead.
        assertEquals("SDKBridge.onShowCheckIn()", nextJs());
        SDKBridge.doCheckIn(100);
        assertEquals("SDKBridge.onCheckInCallback(1, 1, 100, '')", nextJs());
        SDKBridge.doCheckIn(100);
        // A second check-in in the same run is refused.
        assertEquals("SDKBridge.onCheckInCallback(0, 0, 0, '今日已签到')", nextJs());

        SDKBridge.showWithdrawPage(0);
        // With only the 100 coins from the check-in, the withdrawal is refused.
        assertEquals("SDKBridge.onWithdrawResult(0, 0.0, 0, '金币不足')", nextJs());
        SDKBridge.getCoinReward(2900);
        // 100 + 2900 makes a balance of 3000, the amount given in the callback.
        assertEquals("SDKBridge.onCoinRewardCallback(1, 3000, '')", nextJs());
        SDKBridge.showWithdrawPage(0);
        // All 3000 coins are withdrawn as 0.3, and the balance then reads 0.
        assertEquals("SDKBridge.onWithdrawResult(1, 0.3, 3000, '')", nextJs());
        SDKBridge.getCoinBalance();
        assertEquals("SDKBridge.onCoinBalanceCallback(1, 0, '')", nextJs());
    }

    // The JSON text inside a single-quoted script string, which must hold only escaped quotes,
    // backslashes and line breaks.
    private static JSONObject user(String script, String prefix) throws Exception {
        assertTrue(script, script.startsWith(prefix) && script.endsWith("')"));
        String literal = script.substring(prefix.length(), script.length() - 2);
        // Each character must either be something other than a quote, backslash or line break, or
        // be a backslash together with the character after it; a raw quote or line break fails.
        assertTrue(literal, literal.matches("([^'\\\\\n\r]|\\\\.)*"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                // The regex check guarantees that a character follows each backslash. \n and \r
                // become line breaks, and any other escaped character is kept as it is, so \' and
                // \\ give ' and \.
                c = literal.charAt(++i);
                c = c == 'n' ? '\n' : c == 'r' ? '\r' : c;
            }
            text.append(c);
        }
        return new JSONObject(text.toString());
    }

    /**
     * Set equality ignores order and repeats; bodies before mMark belong to earlier tests.
     */
    private void awaitDots(String adType, String scene, String sceneId, String... actions) {
        TestSupport.idleUntil("dots " + Arrays.toString(actions), () -> {
            TreeSet<String> got = new TreeSet<>();
            // A copy, so the sublist isn't a view of the list the server appends to while it is
            // being read.
            List<String> received = new ArrayList<>(TestSupport.server().received());
            for (String body : received.subList(mMark, received.size())) {
                try {
                    JSONObject dot = new JSONObject(body);
                    if (adType.equals(dot.optString("adType")) && scene.equals(dot.optString("adScene"))
                            && sceneId.equals(dot.optString("adSceneId"))) {
                        got.add(dot.getString("adAction"));
                    }
                } catch (org.json.JSONException notADot) {
                    // a status report
                }
            }
            return got.equals(new TreeSet<>(Arrays.asList(actions)));
        });
    }

    /**
     * Searches the whole window by content description and returns every match in tree order.
     */
    private List<View> find(String description) {
        ArrayList<View> views = new ArrayList<>();
        mActivity.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views;
    }

    private static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private String nextJs() {
        // Waits until a script beyond those already consumed has been logged, then returns it and
        // moves the cursor on by one.
        TestSupport.idleUntil("a script", () -> js().size() > mSeen);
        return js().get(mSeen++);
    }

    private static void idle() {
        // Runs only the tasks due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
