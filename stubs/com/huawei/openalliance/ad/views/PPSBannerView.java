// Stand-in for Huawei ads SDK's PPSBannerView: loads the banner of its slot (failing if the slot is
// set to fail) and shows a coloured block in its place when loaded.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

/**
 * Unlike the SDK, nothing is fetched or refreshed: size and refresh are only logged, and a load
 * that passes HiAd.loadError replaces the children with one solid-colour View filling the frame.
 */
public class PPSBannerView extends FrameLayout {
    private static final String TAG = "PPSBannerView";
    private BannerAdListener listener;
    private String adId;
    private BannerSize size;
    private long refresh;

    public PPSBannerView(Context context) {
        super(context);
    }

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize size) {
        this.size = size;
    }

    public void setBannerRefresh(long seconds) {
        refresh = seconds;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd adId=" + adId + " size=" + size + " refresh=" + refresh);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int error = HiAd.loadError(getContext(), adId);
                if (error != 0) {
                    Log.i(TAG, "ad failed slot=" + adId + " code=" + error);
                    listener.onAdFailedToLoad(error);
                    return;
                }
                Log.i(TAG, "ad loaded slot=" + adId);
                View ad = new View(getContext());
                ad.setBackgroundColor(0xFF3F7FBF);
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded();
            }
        });
    }
}
