// Stand-in for Huawei ads SDK's HiAdSplash: a splash ad is always available.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {
    private HiAdSplash() {
    }

    public static HiAdSplash getInstance(Context context) {
        return new HiAdSplash();
    }

    /**
     * Only logged; unlike the SDK, this does not change how long the slogan shows.
     */
    public void setSloganDefTime(int millis) {
        Log.i("HiAdSplash", "setSloganDefTime " + millis);
    }

    public boolean isAvailable(AdSlotParam param) {
        return true;
    }
}
