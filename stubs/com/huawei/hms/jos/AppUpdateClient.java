// Stand-in for HMS Game Service's AppUpdateClient: reports the update a test offered (JosApps.offerUpdate), once,
// under the "updatesdk_update_info" extra, and shows a plain update dialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    AppUpdateClient() {
    }

    /**
     * Answers at once with the update a test offered, then clears it, where the SDK asks
     * AppGallery.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        ApkUpgradeInfo info = JosApps.offered;
        JosApps.offered = null;
        Intent intent = new Intent();
        if (info != null) intent.putExtra("updatesdk_update_info", info);
        Log.i("AppUpdateClient", info != null ? "update offered: " + info.getVersionName() : "no update");
        callback.onUpdateInfo(intent);
    }

    /**
     * A plain dialog whose OK does nothing; it starts no download.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("Update to " + info.getVersionName())
                .setMessage("Version " + info.getVersionName() + " is available.")
                .setPositiveButton("OK", null)
                .setCancelable(!forceUpdate)
                .show();
        Log.i("AppUpdateClient", "update dialog shown: " + info.getVersionName());
    }
}
