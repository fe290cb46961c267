// Stand-in for Huawei ads SDK's InterstitialAd: loads unless its slot is set to fail
// (HiAd.failSlot); the result is posted on the main looper; used up once shown.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

/**
 * Unlike the SDK, no ad is requested: the load result comes only from HiAd.loadError on the main
 * thread, and show() displays nothing and only clears loaded.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String adId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int error = HiAd.loadError(context, adId);
                if (error != 0) {
                    Log.i(TAG, "ad failed slot=" + adId + " code=" + error);
                    listener.onAdFailed(error);
                } else {
                    loaded = true;
                    Log.i(TAG, "ad loaded slot=" + adId);
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(TAG, "interstitial shown slot=" + adId);
    }
}
