// Stand-in for Huawei ads SDK's PPSNativeView: the container of a native ad's view; its clicks reach
// the registered ad.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;

public class PPSNativeView extends FrameLayout {
    public PPSNativeView(Context context) {
        super(context);
    }

    /**
     * Unlike the SDK, only ads from this stub's NativeAdLoader work here; any other INativeAd
     * throws ClassCastException when clicked.
     */
    public void register(final INativeAd ad) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NativeAdLoader.NativeAd) ad).click();
            }
        });
    }
}
