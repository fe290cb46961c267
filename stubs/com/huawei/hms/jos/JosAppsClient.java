// Stand-in for HMS Game Service's JosAppsClient: init only logs.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    JosAppsClient() {
    }

    public void init() {
        Log.i("JosAppsClient", "init");
    }
}
