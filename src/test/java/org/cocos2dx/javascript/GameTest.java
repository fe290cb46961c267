/*
 * Starts the game activity and checks its platform work through log lines and what the scripts are
 * told. The areas covered are sign-in, session and analytics on start, the remote config for the
 * banner refresh, quitting, the heartbeat and game-end reports, and signing in again after a
 * failed silent sign-in or a changed player. The update dialog and the float window following
 * resume and pause are checked too. Every check reads ShadowLog, so ShadowLog.clear marks where
 * the part under test begins.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.LocalAccount;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.sun.net.httpserver.HttpsServer;

import example.config.ConfigServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class GameTest extends GameTestBase {

    @Test
    public void startSignsInAndPreparesTheGame() {
        AppActivity game = startGame();
        assertTrue(game.getGLSurfaceView() instanceof Cocos2dxGLSurfaceView);
        assertNotNull(AppActivity.mClient);
        assertTrue(logged("JosAppsClient", "init"));
        assertTrue(logged(AppActivity.TAG, "signIn success"));
        assertTrue(logged(AppActivity.TAG, "sessionId"));
        assertTrue(logged("HiAnalyticsTools", "log enabled"));
        // A fresh start reports no VIP (VIP,0) and a loaded video (videoload,1), and hasVip stays
        // false.
        assertTrue(told("VIP", 0));
        assertTrue(told("videoload", 1));
        assertFalse(game.hasVip);
    }

    @Test
    public void remoteConfigSetsTheBannerRefresh() throws Exception {
        HttpsServer server = ConfigServer.start();
        try {
            startGame();
            // Two lines mean the body and the value that was taken. The server stops before
            // command 41, so the refresh of 30 comes from the config read at start, against 60
            // with no server.
            awaitConfig(2);
        } finally {
            server.stop(0);
        }
        javaFun(41);
        assertTrue(logged("PPSBannerView", "refresh=30"));
    }

    @Test
    public void quitFinishesTheGame() {
        AppActivity game = startGame();
        javaFun(88);
        // Command 88 is expected to leave the activity finishing.
        assertTrue(game.isFinishing());
    }

    @Test
    public void analyticsEventIsReported() {
        startGame();
        AppActivity.AnalysisEvent("level_up");
        // The event is only logged once the main looper runs, so idle must come before the check.
        idle();
        assertTrue(logged("HiAnalyticsInstance", "level_up"));
    }

    @Test
    public void heartbeatAndGameEndReportTheSession() {
        AppActivity game = startGame();
        game.gamePlayExtra();
        assertTrue(logged(AppActivity.TAG, "PlayerDuration"));
        game.gameEnd();
        assertTrue(logged("PlayersClient", "player event GAMEEND"));
    }

    @Test
    public void failedSilentSignInOpensTheSignInScreen() {
        AppActivity game = startGame();
        // With authorization cancelled, silent sign-in opens a sign-in screen under request code
        // 8888, and an empty answer is logged as failure 2012.
        AppActivity.cancelAuthorization();
        game.silentSignIn();
        answer(game, 8888, new Intent());
        assertTrue(logged(AppActivity.TAG, "sign in failed : 2012"));

        game.silentSignIn();
        ShadowLog.clear();
        // A null answer makes answer hand back the started intent. This time sign-in yields an
        // authorization code and a GAMEBEGIN player event.
        answer(game, 8888, null);
        assertTrue(logged(AppActivity.TAG, "Authorization code:"));
        assertTrue(logged("PlayersClient", "player event GAMEBEGIN"));
        ShadowLog.clear();
        // Request code 6666 with returnCode 0 is expected to be taken as a successful sign-in.
        game.onActivityResult(6666, 0, new Intent().putExtra("returnCode", 0));
        assertTrue(logged(AppActivity.TAG, "signIn success"));
    }

    @Test
    public void changedPlayerSignsInAgainOnResume() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        javaFun(110);
        // The account changes after start, so the resume is expected to log that the user changed
        // and must log in again, and then to sign in.
        signInElsewhere("Another Player");
        ShadowLog.clear();
        controller.pause().resume();
        assertTrue(logged(AppActivity.TAG, "切换了用户，需要重新登录"));
        assertTrue(logged(AppActivity.TAG, "signIn success"));
    }

    @Test
    public void resumeBeforeAnyPlayerWasLoadedSignsIn() {
        // Signing out before the activity is built leaves start with no account. A later outside
        // sign-in still makes the resume sign in.
        LocalAccount.signOut(app);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        signInElsewhere("Local Player");
        javaFun(110);
        ShadowLog.clear();
        controller.pause().resume();
        assertTrue(logged(AppActivity.TAG, "signIn success"));
    }

    /** The player signs in to the account outside the game, as in the phone's settings. */
    private static void signInElsewhere(String name) {
        HuaweiIdAuthManager.parseAuthResultFromIntent(new Intent().putExtra(LocalAccount.EXTRA_NAME, name));
    }

    @Test
    public void offeredUpdateOpensTheUpdateDialog() {
        // An update offered before start is expected to show an alert dialog and log no
        // update-check failure.
        JosApps.offerUpdate(new ApkUpgradeInfo("2.0"));
        startGame();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(logged(AppActivity.TAG, "check update failed"));
    }

    @Test
    public void floatWindowFollowsResumeAndPauseAndBackIsLeftToTheWrapper() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(logged("BuoyClient", "float window shown"));
        // Back does not finish the activity, and pause hides the float window that setup showed.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        controller.pause();
        assertTrue(logged("BuoyClient", "float window hidden"));
    }
}
