/*
 * Exercises ToAdManager's ad loading against the config from SdkServer. It covers reward video,
 * interstitial, native, express and banner ads, preloading, failure for scenes without a usable
 * config, view layout and countdowns, and the exit splash. The inner listener classes append short
 * words for each callback to heard, so tests can assert the exact callback order. Ad events the
 * SDK posts are found among the server's received bodies after dotsBefore, and time-dependent
 * behaviour is driven by advancing the main looper's clock with idleFor.
 */
package com.to.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvito.promotion.TestSupport;
import com.to.ad.banner.ToBannerAd;
import com.to.ad.banner.ToBannerAdListener;
import com.to.ad.interstitial.ToInterstitialAd;
import com.to.ad.interstitial.ToInterstitialListener;
import com.to.ad.nativead.ToNativeAdListener;
import com.to.ad.nativead.ToNativeAdWrap;
import com.to.ad.rewardvideo.ToPreloadRewardVideoListener;
import com.to.ad.rewardvideo.ToRewardVideoAd2;
import com.to.ad.rewardvideo.ToRewardVideoListener;
import com.to.ad.splash.ToExitSplashAdActivity;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdLoadManager;
import com.to.adsdk.R;
import com.to.adsdk.listener.NativeLoadListener;
import com.to.adsdk.ttwrap.AdCallback;
import com.to.adsdk.ttwrap.AdWrapper;
import com.to.adsdk.ttwrap.ExpressAdWrapper;
import com.to.base.common.TLog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {

    /**
     * Callback log shared by all listener instances of one test; JUnit's fresh instance per test
     * starts it empty.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private int dotsBefore;

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Before
    public void setUp() {
        TestSupport.idleUntil("config", () -> "b_ins_2001".equals(ToAdManager.getInstance().getTopOnAdId("2001")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Bodies already received belong to earlier tests, and dots skips them.
        dotsBefore = TestSupport.server().received().size();
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        Rv rv = new Rv();
        ToAdManager.getInstance().loadRewardVideoAd(activity, param("1001"), rv);
        // The ad arrives through the looper, so the test waits until the listener holds it.
        TestSupport.idleUntil("reward video", () -> rv.ad != null);
        awaitDot("9000000039", "14", "1001");
        rv.ad.show(activity);
        clickClose();
        // false is the fromCache flag: this ad was loaded, not taken from a preload.
        assertEquals(List.of("request", "loaded false", "reward", "closed"), heard);
    }

    @Test
    public void aPreloadedAdIsKeptAndServedOnceToTheNextLoadOfItsScene() {
        // A one-element array, so the anonymous listener can set it.
        ToRewardVideoAd2[] preloaded = new ToRewardVideoAd2[1];
        ToAdManager.getInstance().preloadRewardVideoAd(activity, param("1001"), new ToPreloadRewardVideoListener() {
            public void onRewardedVideoAdRequest(ToAdInfo info) {
                heard.add("preload request");
            }

            public void onRewardedVideoAdLoaded(ToRewardVideoAd2 ad, ToAdInfo info) {
                preloaded[0] = ad;
            }

            public void onRewardedVideoAdFailed(ToAdError error, ToAdInfo info) {
            }
        });
        TestSupport.idleUntil("preloaded reward video", () -> preloaded[0] != null);
        // one is kept already: this preload loads nothing
        ToAdManager.getInstance().preloadRewardVideoAd(activity, param("1001"), null);
        Rv rv = new Rv();
        // Served from the preload at once: ad is set and "loaded true" is heard before this call
        // returns, so no wait is needed.
        ToAdManager.getInstance().loadRewardVideoAd(activity, param("1001"), rv);
        rv.ad.show(activity);
        clickClose();
        assertEquals(List.of("preload request", "loaded true", "reward", "closed"), heard);
        Rv fresh = new Rv();
        // The preload has been used up, so this load is fresh and produces a second loaded event.
        ToAdManager.getInstance().loadRewardVideoAd(activity, param("1001"), fresh);
        TestSupport.idleUntil("two loaded dots", () -> dots("9000000039", "14", "1001") == 2);
        assertEquals("loaded false", heard.get(heard.size() - 1));

        ToAdManager.getInstance().preloadInterstitialAd(activity, param("2001"), null);
        // Waiting for the loaded event makes sure the preload has finished before the load below.
        TestSupport.idleUntil("interstitial loaded dot", () -> dots("9000000039", "13", "2001") == 1);
        Ins ins = new Ins();
        // The preloaded interstitial is handed over synchronously, so ad can be used on the next
        // line.
        ToAdManager.getInstance().loadInterstitialAd(activity, param("2001"), ins);
        ins.ad.show(activity);
        clickClose();
        assertEquals(List.of("loaded true", "show", "closed"), heard.subList(heard.size() - 3, heard.size()));
    }

    @Test
    public void mappedAndInterstitialScenesServeRewardVideoByInterstitial() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_name_common", 0);
        int count = sp.getInt("sp_key_reward_video_hook_count", 0);
        // With a count of 5 before the loop, both rounds must find 6: showing 1002 adds one and
        // showing 1003 adds none.
        for (String scene : new String[] {"1002", "1003"}) {
            heard.clear();
            Rv rv = new Rv();
            ToAdManager.getInstance().loadRewardVideoAd(activity, param(scene), rv);
            TestSupport.idleUntil("reward video " + scene, () -> rv.ad != null);
            rv.ad.show(activity);
            // only the advertiser's mapped scene counts the hook
            assertEquals(count + 1, sp.getInt("sp_key_reward_video_hook_count", 0));
            clickClose();
            assertEquals(List.of("request", "loaded false", "reward", "closed"), heard);
        }
    }

    @Test
    public void scenesWithoutAUsableItemEndInTheError() {
        ToAdManager.getInstance().loadRewardVideoAd(activity, param("9002"), new Rv());
        ToAdManager.getInstance().loadInterstitialAd(activity, param("9001"), new Ins());
        ToAdManager.getInstance().loadNativeAd(activity, nativeParam("nope", 1), new Nat());
        // Three callbacks arrive before the calls return; the fourth, a failure, comes later
        // through the looper.
        assertEquals(List.of("failed", "request", "failed"), heard);
        TestSupport.idleUntil("errors", () -> heard.size() == 4);
        assertEquals(List.of("failed", "request", "failed", "failed"), heard);
        awaitDot("9000000040", "14", "9002");
        awaitDot("9000000040", "13", "9001");
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        Ins ins = new Ins();
        ToAdManager.getInstance().loadInterstitialAd(activity, param("2001"), ins);
        TestSupport.idleUntil("interstitial", () -> ins.ad != null);
        awaitDot("9000000039", "13", "2001");
        ins.ad.show(activity);
        clickClose();
        assertEquals(List.of("request", "loaded false", "show", "closed"), heard);
    }

    @Test
    public void nativeAdRendersItsLayoutAndAPreloadedAdIsUsedOnce() {
        View view = render("3001", 1);
        assertEquals("天天农场", text(view, R.id.native_ad_title));
        assertEquals("种菜养鸡，轻松休闲", text(view, R.id.native_ad_desc));

        ToAdManager.getInstance().preloadNativeAd(activity, nativeParam("3004", 3));
        shadowOf(Looper.getMainLooper()).idle();
        Nat preloaded = new Nat();
        // Served from the preload synchronously, so the view is set without any wait.
        ToAdManager.getInstance().loadNativeAd(activity, nativeParam("3004", 3), preloaded);
        assertNotNull(preloaded.view);
        Nat fresh = new Nat();
        ToAdManager.getInstance().loadNativeAd(activity, nativeParam("3004", 3), fresh);
        // The preload has been used up, so this view only comes after an asynchronous load.
        assertNull(fresh.view);
        TestSupport.idleUntil("fresh native ad", () -> fresh.view != null);
        // A fresh load gives a different view from the preloaded one.
        assertNotSame(preloaded.view, fresh.view);
    }

    @Test
    public void feedAdMediaAndButtonFollowImageModeAndInteractionType() {
        // Image mode and interaction type choose the media layout and the button text: a single
        // image for 3001, a video layout for 3003 with type 5, and three images for 3004 with type
        // 4.
        assertNotNull(render("3001", 1).findViewById(R.id.img_iv));
        View video = render("3003", 5);
        assertNotNull(video.findViewById(R.id.video_lay));
        assertEquals("立即拨打", text(video, R.id.native_ad_install_btn));
        View group = render("3004", 4);
        assertNotNull(group.findViewById(R.id.img3_iv));
        assertEquals("查看详情", text(group, R.id.native_ad_install_btn));
        assertEquals("领取奖励", text(render("3004", 2), R.id.native_ad_install_btn));
        // an image mode with no media layout binds the ad without media
        assertEquals("每日资讯", text(render("3006", 1), R.id.native_ad_title));

        // The download button's text follows the download's progress, changing with each second of
        // looper time after the click.
        TextView button = render("3001", 1).findViewById(R.id.native_ad_install_btn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始下载", button.getText().toString());
        button.performClick();
        idleFor(1000);
        assertEquals("下载中: 50%", button.getText().toString());
        idleFor(1000);
        assertEquals("点击安装", button.getText().toString());
    }

    @Test
    public void feedAdClosesAfterCountdownAndHidesDecorationOfABrokenPicture() {
        View ad = attach(render("3001", 1));
        View dislike = ad.findViewById(R.id.btn_dislike);
        // After one second of looper time the dislike button is still disabled; after two it is
        // enabled.
        idleFor(1000);
        assertFalse(dislike.isEnabled());
        idleFor(1000);
        assertTrue(dislike.isEnabled());
        // Rendered for 3004 with type 4, the dislike button is enabled at once, without the
        // countdown.
        assertTrue(render("3004", 4).findViewById(R.id.btn_dislike).isEnabled());
        // The picture loads asynchronously; once it has loaded, the decoration layer is still
        // visible.
        TestSupport.idleUntil("picture", () -> ((ImageView) ad.findViewById(R.id.img_iv)).getDrawable() != null);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.lay_decorate).getVisibility());
        dislike.performClick();
        assertNull(ad.getParent());

        // Scene 3005's picture can't be shown, and that hides the decoration layer.
        View broken = attach(render("3005", 3));
        TestSupport.idleUntil("decoration hidden",
                () -> broken.findViewById(R.id.lay_decorate).getVisibility() == View.GONE);
        broken.findViewById(R.id.iv_close).performClick();
        assertNull(broken.getParent());
        // Both the dislike button and the close button report onAdClosed.
        assertEquals(2, heard.stream().filter("closed"::equals).count());
    }

    @Test
    public void expressAdRendersOnceAndReusesItsView() {
        AdWrapper[] loaded = new AdWrapper[1];
        // Goes through AdLoadManager directly to get the raw AdWrapper.
        AdLoadManager.getInstance().loadAd(activity, new AdConfig.Builder().setAdSceneId("3002").build(),
                new NativeLoadListener() {
                    public void onAdLoaded(AdWrapper ad) {
                        loaded[0] = ad;
                    }

                    public void onError(ToAdError error) {
                    }
                });
        TestSupport.idleUntil("express ad", () -> loaded[0] != null);
        assertTrue(loaded[0] instanceof ExpressAdWrapper);
        List<View> shown = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            public void onShow(View view) {
                shown.add(view);
            }
        };
        // Binding twice calls onShow twice with the same view, so the express view is rendered
        // once and reused.
        loaded[0].bindView(callback);
        loaded[0].bindView(callback);
        assertEquals(2, shown.size());
        assertSame(shown.get(0), shown.get(1));
    }

    @Test
    public void preloadedBannerIsHandedOutOnceThenLoadedFresh() {
        ToAdManager.getInstance().preloadBannerAd(activity, bannerParam(), null);
        shadowOf(Looper.getMainLooper()).idle();
        Ban cached = new Ban();
        // The preloaded banner arrives synchronously, with the flag true.
        ToAdManager.getInstance().loadBannerAd(activity, bannerParam(), cached);
        assertEquals(List.of("banner true"), heard);
        Ban fresh = new Ban();
        // The cache is empty again, so this one loads asynchronously and arrives with the flag
        // false.
        ToAdManager.getInstance().loadBannerAd(activity, bannerParam(), fresh);
        TestSupport.idleUntil("fresh banner", () -> fresh.ad != null);
        assertEquals(List.of("banner true", "banner false"), heard);
        assertNotSame(cached.ad, fresh.ad);
    }

    @Test
    public void bannerShowsAtTheBottomScaledDownAndGoesOnDestroyOrClose() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ToBannerAd ad = loadBanner();
        // The second argument is false here; below, true puts the ad in a wrapper that a close
        // click removes.
        ad.show(root, false);
        View banner = find("ad");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The scale is set only after layout, so the test waits for it.
        TestSupport.idleUntil("banner laid out", () -> banner.getScaleY() < 1f);
        assertEquals(150, banner.getHeight());
        // The 150 px high banner is scaled to the accepted height of 100 set in bannerParam: 100 /
        // 150 ≈ 0.667.
        assertEquals(100f / 150, banner.getScaleY(), 0.001f);
        View container = (View) banner.getParent();
        // Visibility is applied to the wrapping container, not only to the ad view.
        ad.setVisibility(View.GONE);
        assertEquals(View.GONE, container.getVisibility());
        ad.destroy();
        // A second destroy must not throw.
        ad.destroy();
        assertNull(container.getParent());

        loadBanner().show(root, true);
        View closable = (View) find("ad").getParent();
        clickClose();
        assertNull(closable.getParent());
    }

    @Test
    public void exitSplashShowsOneAdAndTellsTheSplashListenerEachStage() {
        // Splash stages are read from the ToSplashAd log, which needs logging turned on.
        TLog.setEnable(true);
        Intent[] started = new Intent[1];
        // showExitSplashAd is retried on each poll until it starts an activity, since it may not
        // start one on the first call.
        TestSupport.idleUntil("exit splash started", () -> {
            ToAdManager.getInstance().showExitSplashAd(activity);
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        // The splash activity is built from the intent that was started, so it receives that
        // intent's extras.
        Activity splash = Robolectric.buildActivity(ToExitSplashAdActivity.class, started[0]).setup().get();
        TestSupport.idleUntil("exit splash shown", () -> stages().contains("onAdShown"));
        assertFalse(splash.isFinishing());
        find(splash, "ad").performClick();
        // Three seconds of looper time after the click lead to time-over and then dismissal.
        idleFor(3000);
        assertEquals(List.of("onAdRequest", "onAdLoaded", "onAdShown", "onAdClicked", "onAdTimeOver", "onAdDismissed"),
                stages());
        assertTrue(splash.isFinishing());
    }

    private static List<String> stages() {
        List<String> stages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ToSplashAd")) {
            // The first word of each message is the stage name.
            stages.add(item.msg.split(" ")[0]);
        }
        return stages;
    }

    private static ToAdParam param(String scene) {
        return new ToAdParam.Builder().adSceneId(scene).build();
    }

    private static ToAdParam nativeParam(String scene, int type) {
        return new ToAdParam.Builder().adSceneId(scene).nativeAdRenderType(type).build();
    }

    private static ToAdParam bannerParam() {
        // Accepts a 600 x 100 view; the banner is scaled to fit within this size.
        return new ToAdParam.Builder().adSceneId("4001").acceptedViewSize(600, 100).build();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View render(String scene, int type) {
        Nat nat = new Nat();
        ToAdManager.getInstance().loadNativeAd(activity, nativeParam(scene, type), nat);
        // Waits for onViewRender; an error would only show up here as a timeout.
        TestSupport.idleUntil("native ad " + scene, () -> nat.view != null);
        return nat.view;
    }

    private View attach(View view) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the content.
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        return view;
    }

    private ToBannerAd loadBanner() {
        Ban ban = new Ban();
        ToAdManager.getInstance().loadBannerAd(activity, bannerParam(), ban);
        TestSupport.idleUntil("banner", () -> ban.ad != null);
        return ban.ad;
    }

    private View find(String description) {
        return find(activity, description);
    }

    private static View find(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The last match in tree order; throws IndexOutOfBoundsException when none is found.
        return found.get(found.size() - 1);
    }

    private void clickClose() {
        find("close").performClick();
    }

    private void awaitDot(String action, String type, String scene) {
        // Waits for at least one matching event body since the test began.
        TestSupport.idleUntil("dot " + action + " " + scene, () -> dots(action, type, scene) > 0);
    }

    private long dots(String action, String type, String scene) {
        // Matches raw JSON text, so it relies on adAction being written directly before adType
        // with no spaces, as the event's field order gives.
        String wanted = "\"adAction\":\"" + action + "\",\"adType\":\"" + type + "\"";
        List<String> received = TestSupport.server().received();
        return received.subList(dotsBefore, received.size()).stream()
                .filter(dot -> dot.contains(wanted) && dot.contains("\"adSceneId\":\"" + scene + "\"")).count();
    }

    /**
     * Reward video listener that records each callback in heard and keeps the loaded ad.
     */
    private class Rv extends ToRewardVideoListener {
        ToRewardVideoAd2 ad;

        public void onRewardedVideoAdRequest(ToAdInfo info) {
            heard.add("request");
        }

        /**
         * fromCache is true for an ad taken from a preload in the tests above.
         */
        public void onRewardedVideoAdLoaded(ToRewardVideoAd2 ad, ToAdInfo info, boolean fromCache) {
            heard.add("loaded " + fromCache);
            this.ad = ad;
        }

        public void onRewardedVideoAdFailed(ToAdError error, ToAdInfo info) {
            heard.add("failed");
        }

        public void onReward(ToAdInfo info) {
            heard.add("reward");
        }

        public void onRewardedVideoAdClosed(ToAdInfo info) {
            heard.add("closed");
        }
    }

    private class Ins extends ToInterstitialListener {
        ToInterstitialAd ad;

        public void onInterstitialAdRequest(ToAdInfo info) {
            heard.add("request");
        }

        /**
         * others is recorded as it comes; the preload cases show true for a preloaded ad.
         */
        public void onInterstitialAdLoaded(ToInterstitialAd ad, ToAdInfo info, boolean others) {
            heard.add("loaded " + others);
            this.ad = ad;
        }

        public void onInterstitialAdFailed(ToAdError error, ToAdInfo info) {
            heard.add("failed");
        }

        public void onInterstitialAdShow(ToAdInfo info) {
            heard.add("show");
        }

        public void onInterstitialAdClosed(ToAdInfo info) {
            heard.add("closed");
        }
    }

    /**
     * Keeps the rendered view, while errors and closes go to heard.
     */
    private class Nat extends ToNativeAdListener {
        View view;

        public void onViewRender(ToNativeAdWrap wrap, View adView) {
            view = adView;
        }

        public void onError(ToAdError error) {
            heard.add("failed");
        }

        public void onAdClosed() {
            heard.add("closed");
        }
    }

    /**
     * Banner listener that keeps the loaded ad and records its flag.
     */
    private class Ban extends ToBannerAdListener {
        ToBannerAd ad;

        public void onBannerLoaded(ToBannerAd ad, ToAdInfo info, boolean others) {
            heard.add("banner " + others);
            this.ad = ad;
        }
    }
}
