/*
 * Checks which screen follows the splash. Without agreement the splash goes to the protocol. After
 * agreement and granted permissions it shows the splash ad and then opens the game. A failed ad,
 * multi-window mode, a return from the background or a VIP player open the game at once. The
 * protocol tests check that agreeing stores the flag, asks for PermissionUtil.PERMISSIONS and
 * relaunches the splash with no action, and that refusing only leaves.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.openalliance.ad.inter.HiAd;
import com.sihai.nuochedashi.huawei.R;

import org.cocos2dx.javascript.ads.Adids;
import org.cocos2dx.javascript.ads.SplashActivity;
import org.cocos2dx.javascript.ads.protocol.ProtocolActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends GameTestBase {

    private ActivityController<SplashActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launcher intent makes these tests fail if the entry screen stops being
        // SplashActivity.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    private void agree() {
        // Sets up what a player has after the protocol: the stored agreement and
        // PermissionUtil.PERMISSIONS granted.
        SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
        shadowOf(app).grantPermissions(PermissionUtil.PERMISSIONS);
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so assertNull means no screen followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchGoesToTheProtocol() {
        Activity splash = launch().setup().get();
        assertEquals(ProtocolActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdDismissalOpensTheGameOnce() {
        agree();
        launch().setup();
        // Nothing opens within 2000 ms, the game has opened by 3500 ms, and nothing else opens in
        // the next 10000 ms, so the dismissal starts the game once.
        idleFor(2000);
        assertNull(nextStarted());
        idleFor(1500);
        assertEquals(AppActivity.class.getName(), nextStarted());
        idleFor(10000);
        assertNull(nextStarted());
    }

    @Test
    public void failedSplashAdOpensTheGameAtOnce() {
        agree();
        // A failed splash slot opens the game as soon as the main looper runs, with no wait.
        HiAd.failSlot(app, Adids.splashAdId);
        launch().setup();
        idle();
        assertEquals(AppActivity.class.getName(), nextStarted());
    }

    @Test
    public void multiWindowAndReturnFromBackgroundOpenTheGame() {
        agree();
        ActivityController<SplashActivity> controller = launch();
        // Multi-window mode is set before setup, so the activity is already in it from create.
        shadowOf(controller.get()).setInMultiWindowMode(true);
        controller.setup();
        assertEquals(AppActivity.class.getName(), nextStarted());

        // Pause, stop and restart stand for a return from the background, and the restart is
        // expected to open the game.
        launch().setup().pause().stop().restart();
        assertEquals(AppActivity.class.getName(), nextStarted());
    }

    @Test
    public void vipPlayerSkipsTheAd() {
        buyVip(startGame());
        shadowOf(app).clearNextStartedActivities();
        launch().setup();
        assertEquals(AppActivity.class.getName(), nextStarted());
        // The splash logs the VIP state it read, which is true here after buyVip.
        assertTrue(logged("SplashActivity", "当前是否是vip玩家true"));
    }

    @Test
    public void agreeingAsksThePermissionsThenRunsTheSplashAgain() {
        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        protocol.findViewById(R.id.protocol_agree).performClick();
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        ShadowActivity.PermissionsRequest request = shadowOf(protocol).getLastRequestedPermission();
        assertEquals(PermissionUtil.PERMISSIONS[0], request.requestedPermissions[0]);

        // Grant result 0 is PERMISSION_GRANTED. The next screen is the splash again with a null
        // action, and the protocol finishes.
        protocol.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getAction());
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void refusingLeaves() {
        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // Refusing finishes the protocol without starting another screen.
        protocol.findViewById(R.id.protocol_refuse).performClick();
        assertTrue(protocol.isFinishing());
        assertNull(nextStarted());
    }
}
