/*
 * Checks the group value the application computes: 0 on the default channel, and on another
 * channel the value already kept, until the "info" preferences are cleared and onCreate gives 1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MyApplicationTest extends GameTestBase {

    @Test
    public void huaweiChannelIsGroupZero() {
        assertEquals(0, ((MyApplication) app).getAbValue());
    }

    @Test
    public void otherChannelKeepsItsGroupAndGivesOneOnFirstRun() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "other");
        app.onCreate();
        assertEquals(0, ((MyApplication) app).getAbValue());

        // Clearing "info" makes the next onCreate a first run, which gives 1.
        app.getSharedPreferences("info", 0).edit().clear().commit();
        app.onCreate();
        assertEquals(1, ((MyApplication) app).getAbValue());
    }
}
