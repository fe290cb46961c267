// Stand-in for HMS Core's HuaweiMobileServicesUtil: keeps the application it is given.
package com.huawei.hms.api;

import android.app.Application;
import android.util.Log;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
        Log.i("HuaweiMobileServicesUtil", "application set: " + app.getPackageName());
    }

    // Used by the other stand-ins only: the application that the SDK was given.
    public static Application getApplication() {
        return application;
    }
}
