// Stand-in for HMS Analytics' HiAnalyticsTools: turning its log on only logs that.
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    public static void enableLog() {
        Log.i("HiAnalyticsTools", "log enabled");
    }
}
