// Stand-in for HMS Analytics' HiAnalyticsInstance: logs each event.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    public void onEvent(String name, Bundle params) {
        Log.i("HiAnalyticsInstance", "event " + name + " " + params);
    }
}
