// Stand-in for Huawei ads SDK's PPSSplashView: loads the splash ad of its slot (failing if the slot
// is set to fail), shows the slogan image for 3000 ms, then reports the ad dismissed.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    private static final String TAG = "PPSSplashView";
    private AdSlotParam param;
    private int sloganResId;
    private View logo;
    private AdListener listener;

    public PPSSplashView(Context context) {
        super(context);
    }

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSlotParam(AdSlotParam param) {
        this.param = param;
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int resId) {
        // The stand-in draws no logo bar of its own: the app's logo view is shown instead.
    }

    public void setMediaNameResId(int resId) {
        // The stand-in draws no media name.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String slotId = param.getAdIds().get(0);
        Log.i(TAG, "loadAd " + param);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                int error = HiAd.loadError(getContext(), slotId);
                if (error != 0) {
                    Log.i(TAG, "ad failed slot=" + slotId + " code=" + error);
                    listener.onAdFailedToLoad(error);
                    return;
                }
                Log.i(TAG, "ad loaded slot=" + slotId);
                listener.onAdLoaded();
                ImageView image = new ImageView(getContext());
                image.setImageResource(sloganResId);
                addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (logo != null) {
                    logo.setVisibility(VISIBLE);
                }
                Log.i(TAG, "ad shown slot=" + slotId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "ad dismissed slot=" + slotId);
                        listener.onAdDismissed();
                    }
                }, 3000);
            }
        });
    }
}
