package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts the game screen as the splash does and reads what the game's scripts are told. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    AppActivity startGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task due now on the main looper. Delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the fake clock, so tasks posted with delays up to millis run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the remote config thread to log its lines: the body, then the value it took. */
    static void awaitConfig(int lines) throws InterruptedException {
        // Polls at most 50 times at 100 ms, about 5 s. On timeout it returns quietly and leaves
        // the assertions after it to fail.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("远程配置").size() < lines; i++) {
            Thread.sleep(100);
        }
    }

    /** Runs a command as the game's scripts do. */
    static void javaFun(int cmd) {
        AppActivity.JavaFun(cmd);
        idle();
    }

    /** Whether the scripts were told window.JSFun(name, code). */
    static boolean told(String name, int code) {
        // Exact text: told("VIP", 0) looks for window.JSFun("VIP",0), with no space after the
        // comma.
        return logged("Cocos2dxJavascriptJavaBridge", "window.JSFun(\"" + name + "\"," + code + ")");
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so a longer message that contains the text also counts.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Answers the screen that the activity started for a result, as Android delivers the answer. */
    static ShadowActivity.IntentForResult answer(Activity activity, int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test if the next screen was started with a different request code.
        org.junit.Assert.assertEquals(requestCode, started.requestCode);
        // Always RESULT_OK. With null data, the request's own intent is sent back as the reply.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data == null ? started.intent : data);
        idle();
        return started;
    }

    /** Pays for the no-ad VIP through the cashier. */
    static void buyVip(AppActivity game) {
        com.huawei.hms.iap.Iap.payNextPurchase(game);
        // 7 buys VIP, and 222 is the request code the cashier is started with.
        javaFun(7);
        answer(game, 222, null);
    }
}
