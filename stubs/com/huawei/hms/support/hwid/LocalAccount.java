// Stand-in helper (not an SDK class) shared by the HMS stand-ins: the device's one local account, kept in the
// "hwid" prefs (signed in by default; display name and a stable id, a new id when another name signs in).
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public final class LocalAccount {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.stub.action.SIGN_IN";
    public static final String EXTRA_NAME = "displayName";

    private static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("hwid", Context.MODE_PRIVATE);
    }

    private static String kept(Context c, String key, String first) {
        SharedPreferences p = prefs(c);
        if (!p.contains(key)) p.edit().putString(key, first).apply();
        return p.getString(key, first);
    }

    public static boolean isSignedIn(Context c) {
        return prefs(c).getBoolean("signedIn", true);
    }

    public static String name(Context c) {
        return kept(c, "name", "Local Player");
    }

    public static String id(Context c) {
        return kept(c, "id", UUID.randomUUID().toString());
    }

    static void signIn(Context c, String name) {
        SharedPreferences.Editor ed = prefs(c).edit().putBoolean("signedIn", true);
        if (!name.equals(name(c))) ed.putString("name", name).putString("id", UUID.randomUUID().toString());
        ed.apply();
    }

    public static void signOut(Context c) {
        prefs(c).edit().putBoolean("signedIn", false).apply();
    }

    public static AuthHuaweiId authId(Context c) {
        return new AuthHuaweiId(name(c), UUID.randomUUID().toString());
    }

    public static Intent signInIntent(Context c) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_NAME, name(c));
    }
}
