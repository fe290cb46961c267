// Stand-in for Huawei ads SDK's RewardAdLoader: one reward ad per slot id, unless the slot is set
// to fail (HiAd.failSlot); results and show events are posted on the main looper.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, no ad request is made and no video plays: each slot that passes HiAd.loadError
 * gets one RewardAd, and show() posts shown, rewarded, completed and closed in one go, leaving out
 * rewarded and completed when the closeEarly pref was set, which show() then clears.
 */
public class RewardAdLoader {
    private static final String TAG = "RewardAdLoader";
    private final Context context;
    private final String[] slotIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] slotIds) {
        this.context = context;
        this.slotIds = slotIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean test) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<IRewardAd>> ads = new HashMap<>();
                int error = 0;
                for (String id : slotIds) {
                    error = HiAd.loadError(context, id);
                    if (error != 0) {
                        Log.i(TAG, "ad failed slot=" + id + " code=" + error);
                    } else {
                        Log.i(TAG, "ad loaded slot=" + id);
                        ads.put(id, Collections.<IRewardAd>singletonList(new RewardAd(id)));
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

    private static class RewardAd implements IRewardAd {
        private static final String TAG = "RewardAd";
        private final String slotId;
        private boolean used;

        RewardAd(String slotId) {
            this.slotId = slotId;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isValid() {
            return !used;
        }

        @Override
        public void setMute(boolean mute) {
            Log.i(TAG, "setMute " + mute + " slot=" + slotId);
        }

        @Override
        public void show(Context context, final IRewardAdStatusListener listener) {
            used = true;
            SharedPreferences prefs = HiAd.prefs(context);
            final boolean closedEarly = prefs.getBoolean("closeEarly", false);
            prefs.edit().remove("closeEarly").apply();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "ad shown slot=" + slotId);
                    listener.onAdShown();
                    if (!closedEarly) {
                        Log.i(TAG, "ad rewarded slot=" + slotId);
                        listener.onRewarded();
                        Log.i(TAG, "ad completed slot=" + slotId);
                        listener.onAdCompleted();
                    }
                    Log.i(TAG, "ad closed slot=" + slotId);
                    listener.onAdClosed();
                }
            });
        }
    }
}
