// Stand-in for Huawei ads SDK's NativeAdLoader: one native ad per slot id, unless the slot is set
// to fail (HiAd.failSlot); results are posted on the main looper.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, no ad request is made: each slot is checked with HiAd.loadError, each slot that
 * passes gets one NativeAd titled "Ad " plus its slot id and typed by the creativeType pref, and
 * when none pass, onAdFailed gets the last slot's code.
 */
public class NativeAdLoader implements INativeAdLoader {
    private static final String TAG = "NativeAdLoader";
    private final Context context;
    private final String[] slotIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] slotIds) {
        this.context = context;
        this.slotIds = slotIds;
    }

    @Override
    public void enableDirectReturnVideoAd(boolean enable) {
        Log.i(TAG, "enableDirectReturnVideoAd " + enable);
    }

    @Override
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAds(int deviceType, boolean test) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<INativeAd>> ads = new HashMap<>();
                int error = 0;
                int type = HiAd.prefs(context).getInt("creativeType", 3);
                for (String id : slotIds) {
                    error = HiAd.loadError(context, id);
                    if (error != 0) {
                        Log.i(TAG, "ad failed slot=" + id + " code=" + error);
                    } else {
                        Log.i(TAG, "ad loaded slot=" + id + " creativeType=" + type);
                        ads.put(id, Collections.<INativeAd>singletonList(new NativeAd(id, type)));
                    }
                }
                if (ads.isEmpty()) {
                    listener.onAdFailed(error);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        });
    }

    // The loaded ad; PPSNativeView.register makes the view's clicks reach click().
    public static class NativeAd implements INativeAd {
        private final String slotId;
        private final int creativeType;
        private boolean clicked;

        NativeAd(String slotId, int creativeType) {
            this.slotId = slotId;
            this.creativeType = creativeType;
        }

        @Override
        public int getCreativeType() {
            return creativeType;
        }

        @Override
        public String getTitle() {
            return "Ad " + slotId;
        }

        @Override
        public boolean isClicked() {
            return clicked;
        }

        public void click() {
            clicked = true;
            Log.i("NativeAd", "ad clicked slot=" + slotId);
        }
    }
}
