/*
 * Checks two helpers: the mapping from an ad network number to a platform name, and opening a
 * download link, which needs an app able to view that link.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShUtilsTest extends GameTestBase {

    @Test
    public void networkTypesMapToAdPlatforms() {
        assertEquals("Huawei", ShUtils.changeNetworkTypeToAdPlatformString(39));
        // 39 maps to Huawei, and 18 gets the fallback string unknow_platform.
        assertEquals("unknow_platform", ShUtils.changeNetworkTypeToAdPlatformString(18));
    }

    @Test
    public void downloadOpensABrowserChooserOrAsksForABrowser() {
        startGame();
        String url = "https://example.com/game.apk";
        ShUtils.downloadApk(url);
        idle();
        // With nothing able to view the URL, a toast asks the player to download a browser and no
        // activity starts.
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Once a browser resolves ACTION_VIEW for the URL, a chooser starts that wraps the view
        // intent, whose data is the same URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        ShUtils.downloadApk(url);
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(url), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }
}
