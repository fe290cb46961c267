// Stand-in for HMS Game Service's JosApps: gives the init and app-update clients; a test offers an update here.
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public class JosApps {
    static ApkUpgradeInfo offered; // taken by the next checkAppUpdate

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    public static void offerUpdate(ApkUpgradeInfo info) {
        offered = info;
    }
}
