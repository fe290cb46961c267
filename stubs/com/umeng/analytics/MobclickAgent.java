// Stand-in for Umeng's MobclickAgent: logs the page collection mode.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }
}
