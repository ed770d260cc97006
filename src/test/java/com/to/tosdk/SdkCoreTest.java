/*
 * Robolectric tests that drive the SDK against a test server that TestSupport holds for the whole
 * class, checking the ad ids and lists ToAdManager returns from the server's config, the timing of
 * download-confirm answers, how a 404 is reported, that dots and the Turing report reach the
 * server, and how ActionResult describes itself. Tests that need the startup config call
 * fetchSdkConfig first, because it returns only after the startup requests have been answered. The
 * tests share the static AdvertiserInfoConfig.config and the server's list of received bodies, so
 * a test that changes the config restores it in a finally block.
 */
package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import app.turing.TuringInit;

import com.melvito.promotion.TestSupport;
import com.pc.SDKBridge;
import com.to.action.ActionDetail;
import com.to.action.result.ActionResult;
import com.to.ad.ToAdError;
import com.to.ad.ToAdInfo;
import com.to.ad.ToAdManager;
import com.to.ad.rewardvideo.ToPreloadCashRewardVideoListener;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.adsdk.R;
import com.to.base.core.AdvertiserInfoConfig;
import com.to.base.network2.HttpCallback2;
import com.to.base.network2.NetworkApi;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    /**
     * Runs once, before the first test, so every request made by the tests has a server to reach.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    /** Requests are served in turn, so once this answer is in, every earlier one (App's start) is too. */
    private static String fetchSdkConfig() {
        // A one-element array lets the anonymous callback hand back its result, since a captured
        // local must be effectively final.
        String[] answer = new String[1];
        NetworkApi.getSdkConfig(new HttpCallback2<String>() {
            @Override
            public void onSuccess(int requestCode, String response) {
                // The result reads "<requestCode> ok <body>", or "failed" on failure, so one
                // string comparison covers the code, the outcome and the body, as in "1 failed
                // {\"code\":404}".
                answer[0] = requestCode + " ok " + response;
            }

            @Override
            public void onFailure(int requestCode, String response) {
                answer[0] = requestCode + " failed " + response;
            }
        });
        // Keeps the test waiting until either callback has written the slot.
        TestSupport.idleUntil("an answer", () -> answer[0] != null);
        return answer[0];
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every task posted with a delay
        // within that span, so a 10-second timeout passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void afterStartToAdManagerAnswersFromTheServersConfigs() {
        // Request code 1 with a JSON object body shows the config call succeeded, so the lookups
        // below read the server's config.
        assertTrue(fetchSdkConfig().startsWith("1 ok {"));
        ToAdManager ads = ToAdManager.getInstance();
        assertEquals("b_ins_2001", ads.getTopOnAdId("2001"));
        assertEquals("rv_1001", ads.getTtAdId("1001"));
        assertEquals("gdt_1001", ads.getGdtAdId("1001"));
        assertEquals("ins_2001", ads.getToAdConfigList("2001").get(0).getAdPlatformAdId());
        assertEquals(1, ads.getToAdConfigList("2001").size());
        // An unknown id gives null from each single-id lookup but an empty list, not null, from
        // getToAdConfigList.
        assertNull(ads.getTopOnAdId("none"));
        assertNull(ads.getTtAdId("none"));
        assertNull(ads.getGdtAdId("none"));
        assertTrue(ads.getToAdConfigList("none").isEmpty());

        // setup() takes the activity through create, start and resume so it can start another
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showExitSplashAd(activity);
        // Robolectric records the started intent rather than launching it, so the test checks the
        // class named by its component.
        assertEquals(ToExitSplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ToPreloadCashRewardVideoListener cash = new ToPreloadCashRewardVideoListener() {
            @Override public void onRewardedVideoAdRequest(ToAdInfo adInfo) { }
            @Override public void onRewardedVideoAdLoaded(ToAdInfo adInfo) { }
            @Override public void onRewardedVideoAdFailed(ToAdError toAdError, ToAdInfo adInfo) { }
        };
        ads.registerToPreloadCashRewardVideoListener(cash);
        // assertSame requires the very object that was registered to be returned.
        assertSame(cash, ads.getToPreloadCashRewardVideoListener());
    }

    @Test
    public void downloadConfirmAnswersAtOnceOrWhenTheConfigArrivesOrFalseAfterTenSeconds() {
        fetchSdkConfig();
        List<Boolean> answers = new ArrayList<>();
        ToAdManager ads = ToAdManager.getInstance();
        // With the config present, the answer comes during the call itself: the list holds [true]
        // without any idling.
        ads.getAdDownloadConfirm(answers::add);
        assertEquals(Arrays.asList(true), answers);
        // Clearing the shared field makes the next request wait for a config; the finally block
        // puts it back so later tests see a value.
        AdvertiserInfoConfig.config.adDownloadConfirm = null;
        try {
            ads.getAdDownloadConfirm(answers::add);
            // At 9.9 s there is still only the first answer; the next 200 ms cross the 10 s mark
            // (10.1 s in all), and false arrives.
            idleFor(9900);
            assertEquals(1, answers.size());
            idleFor(200);
            assertEquals(Arrays.asList(true, false), answers);

            ads.getAdDownloadConfirm(answers::add);
            // A new init fetches the config again; once adDownloadConfirm is set, the waiting
            // request must get true within 200 ms.
            ToSdk.init(RuntimeEnvironment.getApplication(), new ToSdkConfig.Builder().build());
            TestSupport.idleUntil("the config", () -> AdvertiserInfoConfig.config.adDownloadConfirm != null);
            idleFor(200);
            assertEquals(Arrays.asList(true, false, true), answers);
            // Another 10 s passes that request's timeout, and the list must stay at three answers,
            // so an answered request never gets a second false.
            idleFor(10000);
            assertEquals(3, answers.size());
        } finally {
            AdvertiserInfoConfig.config.adDownloadConfirm = true;
        }
    }

    @Test
    public void aServerAnsweringNotFoundIsAFailure() {
        Context app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // The server answers this path with 404, as the assertion below expects.
        String url = app.getString(R.string.to_sdk_server_url) + "gone/";
        // Returns the same URL for every getString(int) id, so any string the SDK reads through
        // these Resources is the broken URL.
        Resources elsewhere = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return url;
            }
        };
        ToSdk.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returning itself keeps the overridden Resources in use when the SDK switches to
                // the application context.
                return this;
            }

            @Override
            public Resources getResources() {
                return elsewhere;
            }
        }, new ToSdkConfig.Builder().build());
        assertEquals("1 failed {\"code\":404}", fetchSdkConfig());
    }

    @Test
    public void dotsReachTheServer() throws Exception {
        String id = ToSdkDotHelper.generateAdTraceId();
        // Each call gives a new id, which lets the test pick out its own dot among all the bodies
        // the server has received.
        assertNotEquals(id, ToSdkDotHelper.generateAdTraceId());
        String[] names = {"adType", "adTraceId", "adAction", "adPlatformAdId", "adSource", "adSourceAdId",
                "adScene", "adSceneId"};
        String[] values = {"13", id, "9000000041", "b_ins_2001", "15", "ins_2001", "Video", "pos1"};
        SDKBridge.adTopOnDot(values[0], values[1], values[2], values[3], values[4], values[5], values[6],
                values[7]);
        TestSupport.idleUntil("the dot", () -> TestSupport.server().received().stream()
                .anyMatch(body -> body.contains(id)));
        JSONObject dot = new JSONObject(TestSupport.server().received().stream()
                .filter(body -> body.contains(id)).findFirst().get());
        for (int i = 0; i < names.length; i++) {
            // Passing the field name as the message shows which field differed when one fails.
            assertEquals(names[i], values[i], dot.getString(names[i]));
        }
        // adPlatform is not among the arguments, yet the dot must carry "2".
        assertEquals("2", dot.getString("adPlatform"));
    }

    @Test
    public void turingInitOnceReportsTheDeviceTicket() {
        Context app = RuntimeEnvironment.getApplication();
        TuringInit.init(app, "C2", "A1");
        TuringInit.init(app, "C3", "A3");
        // Only one log line appears, and it carries the first call's values ("A1#C2"), so the
        // second init is ignored.
        assertEquals(1, ShadowLog.getLogsForTag("TuringFdService").size());
        assertEquals("init key=A1#C2", ShadowLog.getLogsForTag("TuringFdService").get(0).msg);
        TestSupport.idleUntil("the Turing report", () -> TestSupport.server().received().stream()
                .anyMatch(body -> body.startsWith("【TURING】")));
        String report = TestSupport.server().received().stream()
                .filter(body -> body.startsWith("【TURING】")).findFirst().get();
        // The 36 hex digits and dashes match the length of a standard UUID string; the report is
        // the failure message so a mismatch shows the real text.
        assertTrue(report, report.matches("【TURING】\nStatus：SUCCESS\nerrorCode：0\nopenIdTicket：[0-9a-f-]{36}"));
    }

    @Test
    public void actionResultDescribesTheErrorOnlyOnFailure() {
        ActionResult result = new ActionResult(new ActionDetail("sign", "day 1"));
        result.errorMsg = "offline";
        // A failed result puts the errorMsg line between Status and name.
        assertEquals("【ACTION】\nStatus：FAIL\nerrorMsg：offline\nname：sign\ncontent：day 1", result.describe());
        result.success = true;
        // Once success is set, errorMsg is left out even though it is still set.
        assertEquals("【ACTION】\nStatus：SUCCESS\nname：sign\ncontent：day 1", result.describe());
    }
}
