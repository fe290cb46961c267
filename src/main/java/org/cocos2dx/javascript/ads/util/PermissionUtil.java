package org.cocos2dx.javascript.ads.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The runtime permissions that the manifest asks for, and whether they are all granted.
 */
public class PermissionUtil {
    public static final String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};

    /**
     * Stops at the first permission that is not granted. An empty array gives true.
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
