package org.cocos2dx.javascript.ads.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;

/**
 * Builds the view of a native ad: its title above a media area, inside the ad SDK's native view,
 * which passes the player's click on to the ad.
 */
public class NativeViewFactory {
    private static final int WIDTH_DP = 300;

    public static View createVideoAdView(INativeAd ad, ViewGroup parent) {
        // Full scale, so 300 dp wide. Only the media colour differs between the three kinds.
        return createAdView(ad, parent.getContext(), 1f, Color.rgb(40, 60, 110));
    }

    /**
     * opa is the alpha of the backdrop, which AppActivity paints on the container itself.
     */
    public static View createBigImgAdView(INativeAd ad, ViewGroup parent, Context context, int opa) {
        return createAdView(ad, context, 1f, Color.rgb(230, 120, 20));
    }

    public static View createSmallImgAdView(INativeAd ad, ViewGroup parent, float scale) {
        // scale multiplies both sides of the media area: 0.5 gives 150 dp by about 84 dp.
        return createAdView(ad, parent.getContext(), scale, Color.rgb(20, 140, 130));
    }

    private static View createAdView(INativeAd ad, Context context, float scale, int mediaColor) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        content.addView(title);
        View media = new View(context);
        media.setBackgroundColor(mediaColor);
        // The width in pixels is density × 300 × scale, truncated. For example, density 2.0 and
        // scale 0.5 give 300 px.
        int width = (int) (context.getResources().getDisplayMetrics().density * WIDTH_DP * scale);
        // The height is 9/16 of the width in integer division: a width of 300 px gives a height of
        // 168 px.
        content.addView(media, new LinearLayout.LayoutParams(width, width * 9 / 16));

        PPSNativeView nativeView = new PPSNativeView(context);
        nativeView.addView(content);
        // The wrapper view, not the content layout, is returned, so callers add the registered
        // view whole.
        nativeView.register(ad);
        return nativeView;
    }
}
