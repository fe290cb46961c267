// Stand-in for Huawei ads SDK's HiAd: the SDK switches, plus test hooks whose state is kept in the
// application's prefs file "hiad" (failing slots, native creative type, reward ad closed early).
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class HiAd {
    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return new HiAd();
    }

    public void initLog(boolean enable, int level) {
        Log.i("HiAd", "initLog enable=" + enable + " level=" + level);
    }

    public void enableUserInfo(boolean enable) {
        Log.i("HiAd", "enableUserInfo " + enable);
    }

    // Test hook: every later load for this slot fails with error code 204 (no ad).
    public static void failSlot(Context context, String slotId) {
        prefs(context).edit().putBoolean("fail:" + slotId, true).apply();
    }

    // Test hook: creative type of the native ads loaded from now on (default 3, big image).
    public static void setNativeCreativeType(Context context, int type) {
        prefs(context).edit().putInt("creativeType", type).apply();
    }

    // Test hook: the player closes the next reward ad shown before its reward.
    public static void closeRewardAdEarly(Context context) {
        prefs(context).edit().putBoolean("closeEarly", true).apply();
    }

    // Used by the other stand-ins only.
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("hiad", Context.MODE_PRIVATE);
    }

    // Used by the other stand-ins only: the error code a load for this slot gets, 0 if it loads.
    public static int loadError(Context context, String slotId) {
        return prefs(context).getBoolean("fail:" + slotId, false) ? 204 : 0;
    }
}
