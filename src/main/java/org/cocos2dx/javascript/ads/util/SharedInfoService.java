/*
 * Reads and writes the protocol-agreement flag in the private "info" preferences. Each getInstance
 * call builds a new wrapper over the application context, so separate instances share the flag
 * only through the stored preferences.
 */
package org.cocos2dx.javascript.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the player agreed to the protocol, kept in the "info" preferences.
 */
public class SharedInfoService {
    private static final String IS_AGREE_PROTOCOL = "isAgreeProtocol";
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        // Defaults to false, so a first launch with nothing stored counts as not agreed.
        return preferences.getBoolean(IS_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocol(boolean isAgree) {
        preferences.edit().putBoolean(IS_AGREE_PROTOCOL, isAgree).apply();
    }
}
