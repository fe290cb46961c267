package org.cocos2dx.javascript.ads;

/**
 * Ad slot ids and the test flag read by the ad screens; SplashActivity copies splashAdId into a
 * constant when the class loads.
 */
public class Adids {

    public static String rewardAdId = "n5npvkmkpd";

    public static String bannerIdS = "f57b22g6gx";

    public static String nativeAdId = "r8ckhyqm88";

    public static String interstitialAdId = "xxx";

    public static String splashAdId = "y3wcpybylu";

    public static boolean IsTest = false;

}
