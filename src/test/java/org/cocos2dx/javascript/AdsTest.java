/*
 * Drives the game's ad commands through the scripts' command entry and checks what the scripts are
 * told and which ad views appear, covering rewarded video, banner, native and interstitial ads.
 * Commands 31, 41, 42 and 51 are sent through javaFun, and the checks read the bridge and ad log
 * lines. A VIP purchase is expected to stop any ad from coming back. The rewarded-video tests use
 * waitFor, which sleeps in real time before draining the main looper, while the others only drain
 * the looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.sihai.nuochedashi.huawei.R;

import org.cocos2dx.javascript.ads.Adids;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTestBase {

    /** Lets the timers that the rewarded video arms fire, then runs what they post. */
    private static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    @Test
    public void watchedVideoRewardsAndReloads() throws Exception {
        startGame();
        assertTrue(told("videoload", 1));
        // Clears the start-up log, so the later videoload check can only match the reload that
        // follows the reward, not the load made by startGame.
        ShadowLog.clear();
        javaFun(31);
        // After 800 ms the test expects the reward (video,1) and TC,0, and only after a further
        // 5000 ms a fresh videoload,1.
        waitFor(800);
        assertTrue(told("video", 1));
        assertTrue(told("TC", 0));
        waitFor(5000);
        assertTrue(told("videoload", 1));
    }

    @Test
    public void videoClosedEarlyGivesNoReward() throws Exception {
        startGame();
        HiAd.closeRewardAdEarly(app);
        javaFun(31);
        waitFor(800);
        // After an early close the test still expects TC,0 but no video,1, so closing the video
        // gives no reward.
        assertTrue(told("TC", 0));
        assertFalse(told("video", 1));
    }

    @Test
    public void videoThatFailsToLoadIsLoadedAgainOnRequest() {
        // Failing the rewarded slot before start makes the start-up load report videoload,0.
        // Command 31 then reports videoload,0 again and logs nothing under RewardAd, so it reloads
        // instead of showing.
        HiAd.failSlot(app, Adids.rewardAdId);
        startGame();
        assertTrue(told("videoload", 0));
        ShadowLog.clear();
        javaFun(31);
        assertTrue(told("videoload", 0));
        assertTrue(ShadowLog.getLogsForTag("RewardAd").isEmpty());
    }

    @Test
    public void bannerShowsWithTheDefaultRefreshAndHides() throws Exception {
        AppActivity game = startGame();
        // Waiting for a single config line is enough here, and the banner keeps the default
        // refresh of 60 checked below.
        awaitConfig(1); // it finds no server
        javaFun(41);
        RelativeLayout banner = game.findViewById(R.id.banner_lin);
        assertEquals(1, banner.getChildCount());
        // Command 41 puts one child in banner_lin and loads 320x50 with refresh 60, and command 42
        // removes it.
        assertTrue(logged("PPSBannerView", "loadAd adId=" + Adids.bannerIdS + " size=320x50 refresh=60"));
        javaFun(42);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void clickedNativeAdIsRemovedOnResumeAndTheBannerComesBack() {
        // Builds the activity directly and keeps the controller, so the test can pause and resume
        // it.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        javaFun(51);
        LinearLayout container = controller.get().findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertTrue(told("AD", 1));

        ShadowLog.clear();
        // One click and one pause/resume remove the native ad and load a banner again. The second
        // resume brings a native ad back on a 0xB3000000 backdrop, which is black at alpha 0xB3 =
        // 179 of 255, about 70%.
        container.getChildAt(0).performClick();
        controller.pause().resume();
        idle();
        assertEquals(0, container.getChildCount());
        assertTrue(logged("PPSBannerView", "loadAd"));

        controller.pause().resume();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(0xB3000000, ((ColorDrawable) container.getBackground()).getColor());
    }

    @Test
    public void vipPlayerGetsNoBannerOrNativeAdBackOnResume() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        idle();
        javaFun(51);
        LinearLayout container = game.findViewById(R.id.native_ad_container);
        container.getChildAt(0).performClick();
        // Once VIP is bought, none of the three resumes brings back the native ad, and neither the
        // banner nor the native loader logs anything.
        buyVip(game);
        ShadowLog.clear();
        for (int i = 0; i < 3; i++) { // back from the cashier, then later returns
            controller.pause().resume();
        }
        idle();
        assertEquals(0, container.getChildCount());
        assertTrue(ShadowLog.getLogsForTag("PPSBannerView").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("NativeAdLoader").isEmpty());
    }

    @Test
    public void nativeAdOfAnUnknownCreativeTypeIsNotShown() {
        // Creative type 99 gives an ad that is not shown: the container stays empty and the
        // scripts are not told AD,1.
        HiAd.setNativeCreativeType(app, 99);
        AppActivity game = startGame();
        javaFun(51);
        assertEquals(0, ((LinearLayout) game.findViewById(R.id.native_ad_container)).getChildCount());
        assertFalse(told("AD", 1));
    }

    @Test
    public void interstitialShowsANativeAdUntilOneIsLoaded() {
        AppActivity game = startGame();
        // The first interstitial request shows a native ad (AD,1), and the second is expected to
        // log that the interstitial itself was shown.
        game.showInterstitialAd();
        idle();
        assertTrue(told("AD", 1));
        game.showInterstitialAd();
        idle();
        assertTrue(logged("InterstitialAd", "interstitial shown"));
    }
}
