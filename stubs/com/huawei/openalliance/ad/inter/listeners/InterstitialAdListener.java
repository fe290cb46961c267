// Stand-in for Huawei ads SDK's InterstitialAdListener: interstitial load events.
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);
}
