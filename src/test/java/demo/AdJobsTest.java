/*
 * Drives the game script's ad calls through JSBridge against the stub SDK and checks, in order,
 * the script callbacks that reach the engine. Each test launches a fresh AppActivity. Game.idle
 * runs the main looper so that the stub's posted load answers and the show flow can finish.
 * Game.newScripts returns only the scripts given since its last read. Banner tests check the
 * banner container's child count instead of scripts.
 */
package demo;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import demo.view.ViewMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Script messages as JSBridge takes them: an id, the csj channel, and for the banner a top
     * offset of 0.
     */
    private static final String R1 = "{\"id\":\"r1\",\"channel\":\"csj\",\"wait\":true}";
    private static final String I1 = "{\"id\":\"i1\",\"channel\":\"csj\"}";
    private static final String B1 = "{\"id\":\"b1\",\"channel\":\"csj\",\"top\":0}";

    @Before
    public void launch() {
        Game.launch();
    }

    /**
     * Builds one expected script per argument; calls("f", "start", "success") gives f('start')
     * then f('success').
     */
    private static List<String> calls(String function, String... args) {
        List<String> calls = new ArrayList<>();
        for (String arg : args) {
            calls.add(function + "('" + arg + "')");
        }
        return calls;
    }

    /**
     * One complete reward showing: start, end, reward and close, with a report JSON after each of
     * start, reward and close, then the load callbacks of the next ad, which closing starts.
     */
    private static List<String> rewardShowing(String id) {
        List<String> expected = calls("jsbridge_showRewardVideoBack_" + id, "start",
                "{\"cmd\":\"reportstart\",\"code\":\"" + id + "\"}", "end", "reward",
                "{\"cmd\":\"reportreward\",\"code\":\"" + id + "\"}", "close",
                "{\"cmd\":\"reportclose\",\"code\":\"" + id + "\"}");
        expected.addAll(calls("jsbridge_loadRewardVideoBack_" + id, "start", "success"));
        return expected;
    }

    @Test
    public void rewardVideoLoadsThenEachShowingRewardsOnceAndLoadsTheNext() {
        JSBridge.jsbridge_loadRewardVideo(R1);
        Game.idle();
        assertEquals(calls("jsbridge_loadRewardVideoBack_r1", "start", "success"), Game.newScripts());

        // A second load while an ad is loaded answers repeat and loads nothing.
        JSBridge.jsbridge_loadRewardVideo(R1);
        Game.idle();
        assertEquals(calls("jsbridge_loadRewardVideoBack_r1", "repeat"), Game.newScripts());

        // Two rounds show that the ad reloaded after each close plays and rewards again.
        for (int showing = 1; showing <= 2; showing++) {
            JSBridge.jsbridge_showRewardVideo(R1);
            Game.idle();
            assertEquals("showing " + showing, rewardShowing("r1"), Game.newScripts());
        }
    }

    @Test
    public void rewardVideoShownBeforeLoadLoadsAndPlaysWhenReady() {
        // A show with nothing loaded starts a load, and once the stub answers the ad plays without
        // a second show call.
        JSBridge.jsbridge_showRewardVideo(R1);
        Game.idle();

        List<String> expected = calls("jsbridge_loadRewardVideoBack_r1", "start", "success");
        expected.addAll(rewardShowing("r1"));
        assertEquals(expected, Game.newScripts());
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() {
        JSBridge.jsbridge_loadInterstitial(I1);
        Game.idle();
        assertEquals(calls("jsbridge_loadInterstitialBack_i1", "start", "success"), Game.newScripts());

        // An interstitial showing sends no end or reward, only start, its report and close, then
        // reloads.
        JSBridge.jsbridge_showInterstitial(I1);
        Game.idle();
        List<String> expected = calls("jsbridge_showInterstitialBack_i1", "start",
                "{\"cmd\":\"reportstart\",\"code\":\"i1\"}", "close");
        expected.addAll(calls("jsbridge_loadInterstitialBack_i1", "start", "success"));
        assertEquals(expected, Game.newScripts());
    }

    @Test
    public void interstitialShownBeforeLoadPlaysWhenReady() {
        JSBridge.jsbridge_showInterstitial(I1);
        Game.idle();

        // Only the first three scripts are checked: load start, load success, then show start.
        List<String> scripts = Game.newScripts();
        assertEquals(calls("jsbridge_loadInterstitialBack_i1", "start", "success"), scripts.subList(0, 2));
        assertEquals(calls("jsbridge_showInterstitialBack_i1", "start"), scripts.subList(2, 3));
    }

    @Test
    public void bannerLoadedThenShownTwiceGoesIntoContainerOnceAndCloses() {
        JSBridge.jsbridge_loadBanner(B1);
        Game.idle();
        JSBridge.jsbridge_showBanner(B1);
        // A second show of a banner that is already showing adds no second view.
        JSBridge.jsbridge_showBanner(B1);
        Game.idle();
        assertEquals(1, ViewMgr.getInst().getBannerContainer().getChildCount());

        JSBridge.jsbridge_closeBanner(B1);
        Game.idle();
        assertEquals(0, ViewMgr.getInst().getBannerContainer().getChildCount());
    }

    @Test
    public void bannerShownWithoutLoadGoesIntoContainerAndClosesByIdAlone() {
        JSBridge.jsbridge_showBanner(B1);
        Game.idle();
        assertEquals(1, ViewMgr.getInst().getBannerContainer().getChildCount());

        // Close needs only the id, with no channel given.
        JSBridge.jsbridge_closeBanner("{\"id\":\"b1\"}");
        Game.idle();
        assertEquals(0, ViewMgr.getInst().getBannerContainer().getChildCount());
    }

    @Test
    public void emptyIdFailsLoadWithErrorCodeAndPendingShowWithError() {
        // The stub answers an empty code id with onError code 1, which goes out as code 1 with
        // pfcode 0.
        String empty = "{\"id\":\"\",\"channel\":\"csj\",\"wait\":true}";
        String report = "{\"cmd\":\"reporterrorcode\",\"code\":\"1\",\"pfcode\":\"0\"}";

        JSBridge.jsbridge_loadRewardVideo(empty);
        JSBridge.jsbridge_loadInterstitial(empty);
        Game.idle();
        // Both load starts are expected ahead of both failures, which the stub answers later on
        // the looper.
        List<String> expected = calls("jsbridge_loadRewardVideoBack_", "start");
        expected.addAll(calls("jsbridge_loadInterstitialBack_", "start"));
        expected.addAll(calls("jsbridge_loadRewardVideoBack_", "fail", report));
        expected.addAll(calls("jsbridge_loadInterstitialBack_", "fail", report));
        assertEquals(expected, Game.newScripts());

        JSBridge.jsbridge_showInterstitial(empty);
        Game.idle();
        // With a show pending, the failure goes out as a show error, and its report comes under
        // the load callback with no fail.
        expected = calls("jsbridge_loadInterstitialBack_", "start");
        expected.addAll(calls("jsbridge_showInterstitialBack_", "error"));
        expected.addAll(calls("jsbridge_loadInterstitialBack_", report));
        assertEquals(expected, Game.newScripts());
    }

    @Test
    public void channelWithoutAdClassFailsAndMessageWithoutChannelIsDropped() {
        // For the gdt channel each call answers only fail or error, with no start or report.
        String gdt = "{\"id\":\"g1\",\"channel\":\"gdt\"}";
        JSBridge.jsbridge_loadRewardVideo(gdt);
        JSBridge.jsbridge_showRewardVideo(gdt);
        JSBridge.jsbridge_loadInterstitial(gdt);
        JSBridge.jsbridge_showInterstitial(gdt);
        Game.idle();
        assertEquals(asList("jsbridge_loadRewardVideoBack_g1('fail')", "jsbridge_showRewardVideoBack_g1('error')",
                "jsbridge_loadInterstitialBack_g1('fail')", "jsbridge_showInterstitialBack_g1('error')"),
                Game.newScripts());

        // Messages with no channel produce no script at all.
        JSBridge.jsbridge_loadRewardVideo("{\"id\":\"r1\"}");
        JSBridge.jsbridge_showInterstitial("{\"id\":\"i1\"}");
        Game.idle();
        assertEquals(emptyList(), Game.newScripts());
    }
}
