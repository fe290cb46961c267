// Stand-in for HMS's Status: a status code and an optional resolution intent (a screen to start).
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

public class Status {
    private final int code;
    private final Intent resolution;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, Intent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return code;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /**
     * Starts the resolution as a plain Intent with startActivityForResult, where the SDK's Status
     * holds a PendingIntent.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        Log.i("Status", "start resolution " + resolution.getAction() + " for request " + requestCode);
        activity.startActivityForResult(resolution, requestCode);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + "}";
    }
}
