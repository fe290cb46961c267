// Stand-in for HMS Account's HuaweiIdAuthManager: gives the auth service and reads the sign-in screen's answer
// (an intent with LocalAccount.EXTRA_NAME signs that account in; without it the sign-in was cancelled, code 2012).
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.b.a.f;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        // The params are ignored, so a code is always returned; HMS gives one only after
        // setAuthorizationCode.
        return new HuaweiIdAuthService(activity.getApplicationContext());
    }

    public static f<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String name = data.getStringExtra(LocalAccount.EXTRA_NAME);
        if (name == null) {
            Log.i("HuaweiIdAuthManager", "sign-in cancelled");
            return f.failed(new ApiException(new Status(2012)));
        }
        Context app = HuaweiMobileServicesUtil.getApplication();
        LocalAccount.signIn(app, name);
        Log.i("HuaweiIdAuthManager", "signed in: " + name + " id=" + LocalAccount.id(app));
        return f.done(LocalAccount.authId(app));
    }
}
