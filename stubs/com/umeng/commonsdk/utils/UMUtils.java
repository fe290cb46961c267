// Stand-in for Umeng's UMUtils: reads the channel from the manifest meta-data UMENG_CHANNEL.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UMUtils {
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
