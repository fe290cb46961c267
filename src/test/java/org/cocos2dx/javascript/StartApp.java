package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sihai.nuochedashi.huawei.R;
import com.sun.net.httpserver.HttpsServer;

import example.config.ConfigServer;

import java.time.Duration;

import org.cocos2dx.javascript.ads.protocol.ProtocolActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host, as a player would from the launcher: the config stand-in serves,
 * the launcher intent opens the first screen, each screen that the app starts is followed (the
 * protocol is agreed and the permissions granted), and the app's log is printed. Left out of the
 * test run; run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void printLog() {
        // Log lines go to standard output as they are written.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        // The config server is up before the first screen and stops even if a screen fails.
        HttpsServer server = ConfigServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Follows each started screen until none is started, or one is started without a
            // component.
            while (next != null && next.getComponent() != null) {
                System.out.println("== start " + next.getComponent().getClassName() + ", action " + next.getAction());
                // The class is loaded by name, so any screen the app starts can be built.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built with the intent that started it, so its action and extras are kept.
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                if (activity instanceof ProtocolActivity) {
                    activity.findViewById(R.id.protocol_agree).performClick();
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    // Granted in the shadow first so later permission checks pass. The result is
                    // then delivered by hand.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    // PERMISSION_GRANTED is 0: each answer grants.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                }
                // A real sleep lets background work such as the config fetch run, then 11 s of
                // looper time covers the splash ad.
                Thread.sleep(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
                // Null, when a screen started nothing, ends the loop.
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop(0);
        }
    }
}
