// Stand-in for HMS Account's HuaweiIdAuthService: silent sign-in (code 2001 while signed out), sign-out, sign-in screen intent.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.b.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.LocalAccount;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    private final Context context;

    public HuaweiIdAuthService(Context context) {
        this.context = context;
    }

    public f<AuthHuaweiId> silentSignIn() {
        if (!LocalAccount.isSignedIn(context)) {
            Log.i("HuaweiIdAuthService", "silent sign-in failed: signed out");
            return f.failed(new ApiException(new Status(2001)));
        }
        Log.i("HuaweiIdAuthService", "silent sign-in: " + LocalAccount.name(context));
        return f.done(LocalAccount.authId(context));
    }

    /**
     * Only marks the local account signed out, where the SDK also revokes the app's authorization
     * on the server.
     */
    public f<Void> cancelAuthorization() {
        LocalAccount.signOut(context);
        Log.i("HuaweiIdAuthService", "signed out");
        return f.done(null);
    }

    public Intent getSignInIntent() {
        return LocalAccount.signInIntent(context);
    }
}
