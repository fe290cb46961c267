/*
 * Drives the ads shown over the game for script calls. Each native show issues a new request and
 * takes the first ad that passes its checks. That ad is built into a view by creative type and
 * placed in a lazily created container on the activity layout, and the banner is hidden while it
 * is there. Closing empties the container and clears bNativeAdCanShow so a late load is dropped,
 * then shows the banner again. Reward ads come from one loader created on first cache, and each
 * result replaces rewardAd, which is muted when valid. showVideoAd plays rewardAd, re-caches after
 * it is shown or fails, and, if onRewarded fired before close, calls the script reward function
 * after 500 ms on the GL thread.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.util.NativeViewFactory;
import org.cocos2dx.javascript.util.UiHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxVideoView;

public class AdUtils {

    private static Cocos2dxVideoView view_native = null;

    /**
     * Each slot id is handed to its loader and is also the key under which that loader's result
     * map is read.
     */
    static public final String NativeAdId = "YOUR_NATIVE_AD_ID"; // 信息流
    static public final String VideoAdId = "YOUR_VIDEO_AD_ID"; // 视频激励广告
    static public final String SplashAdId = "YOUR_SPLASH_AD_ID"; // 开屏广告
    static public final String BannerId = "YOUR_BANNER_AD_ID"; // banner广告


    public static void showNativeAd(int top) {
        // cocos调用此方法时不在主线程上，执行布局的修改需要在主线程上处理
        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Left margin is 30 dp in pixels: with density 3.0 it is 90 px; top is passed
                // through unchanged as a pixel margin.
                int margin_left = (int) (AppActivity.gActivity.dm.density * 30f);
                _showNativeAd(margin_left, top);
            }
        });
    }

    public static void closeNativeAd() {
        // 调用close() 方法时, 不在主线程上
        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _closeNativeAd();
            }
        });
    }

    /**
     * Runs on the UI thread when reached through closeNativeAd. Clearing bNativeAdCanShow makes a
     * load that arrives later return early in addNativeAdView, and the banner is shown again even
     * when no container was ever created.
     */
    public static void _closeNativeAd() {
        if (nativeAdContainer != null) {
            // 移除广告
            nativeAdContainer.removeAllViews();
            gNativeAd = null;
        }

        bNativeAdCanShow = false;
        showBanner();

    }

    // 初始化模板视图
    public static ViewGroup nativeAdContainer = null;
    private static void _showNativeAd(int margin_left, int top) {
        AppActivity mActivity = AppActivity.gActivity;
        // The container is built once, as a wrap_content RelativeLayout on the activity layout,
        // and reused by every later show.
        if (nativeAdContainer == null) {
            RelativeLayout relativeLayout = AppActivity.gActivity.getLayout();
            nativeAdContainer = new RelativeLayout(AppActivity.gActivity);
            RelativeLayout.LayoutParams paramsNativeAdContainer = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            nativeAdContainer.setLayoutParams(paramsNativeAdContainer);
            relativeLayout.addView(nativeAdContainer);
        }

        // The params set at creation are changed in place, so each show only moves the existing
        // container.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) nativeAdContainer.getLayoutParams();
        p.setMargins(margin_left, top, 0, 0);

        HiAd.getInstance(mActivity).enableUserInfo(true);
        // A new loader and listener are made on every show; the listener ignores results when the
        // activity is going away or the map is empty.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(mActivity, new String[]{NativeAdId});
        nativeAdLoader.enableDirectReturnVideoAd(true); // 允许直接返回视频广告
        nativeAdLoader.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
                // 检测是否可用的Activity
                if (!checkAdMap(ad)) {
                    ShUtils.log("NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }

                //广告加载成功，开发者自行处理 信息流广告容器
                ShUtils.log("onAdsLoaded");
                // May be null if the map has no entry for this id; addNativeAdView handles that.
                List<INativeAd> nativeAdList = ad.get(NativeAdId);
                addNativeAdView(nativeAdList);
            }

            // 单种广告请求：获得广告失败回调
            @Override
            public void onAdFailed(int errorCode) {
                ShUtils.log("NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });

        nativeAdLoader.loadAds(4, false);
        // Set once the request is issued; addNativeAdView only attaches a view while this stays
        // true, and _closeNativeAd clears it.
        bNativeAdCanShow = true;

    }

    /**
     * gNativeAd is the ad last picked from a load, kept even when later checks reject it, and
     * cleared on close.
     */
    public static INativeAd gNativeAd;
    public static boolean bNativeAdCanShow = false;


    // 检测当前列表是否可用
    private static boolean checkAdMap(Map ad) {
        // Takes a raw Map so both the native and the reward listener can pass their typed result
        // maps. The activity state is checked first, so even a non-empty result is refused for a
        // destroyed or finishing activity.
        AppActivity mActivity = AppActivity.gActivity;

        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            ShUtils.log("checkAdMap failed, activity.isDestoryed:" + mActivity.isDestroyed() +
                    ", activity.isFinishing:" + mActivity.isFinishing());
            return false;
        }

        if (ad != null && !ad.isEmpty()) {
            return true;
        }

        ShUtils.log("checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
        return false;
    }

    // 在广告容器中添加Native广告View
    private static void addNativeAdView(List<INativeAd> nativeAdList) {

        // A load that finishes after the ad was closed shows nothing.
        if (!bNativeAdCanShow) {
            return;
        }

        // A null list, from a missing key, is treated like an empty one.
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            ShUtils.log("addNativeAdView, nativeAdList is empty");
            return;
        }

        //展示第一条
        gNativeAd = nativeAdList.get(0);
        ShUtils.log("addNativeAdView, ad.id:" + NativeAdId + ", ad.size:" + (nativeAdList == null ? 0 : nativeAdList.size()));

        // Ads without image infos are dropped here whatever their creative type, before any view
        // is built.
        if (gNativeAd == null || gNativeAd.getImageInfos() == null || gNativeAd.getImageInfos().isEmpty()) {
            return;
        }

        if (gNativeAd.isExpired() || !gNativeAd.isValid()) {
            return;
        }


        // Null for an unmatched creative type, in which case the container keeps its old content
        // and the banner is left as it was.
        View nativeView = createNativeView(gNativeAd);

        if (nativeView != null) {
            // Width is fixed at 300 passed through UiHelper.dp2px; height wraps the content.
            nativeView.setLayoutParams(new RelativeLayout.LayoutParams((int) UiHelper.dp2px(AppActivity.gActivity, 300), RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Old views are removed first so the container holds at most one ad view.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeView);
            hideBanner();
        }
    }

    // 按素材类型创建对应的广告视图，未知类型返回null
    private static View createNativeView(INativeAd nativeAd) {
        // Codes are matched in pairs, such as 106 or 6 for the video view; 103/3 and 102/2 both
        // give the big-image view. The container is passed to the factory along with the ad.
        ShUtils.log("nativeAd.getCreativeType():" + nativeAd.getCreativeType());
        if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
            //关闭广告后，注意移除
            return NativeViewFactory.createVideoAdView(nativeAd, nativeAdContainer);

        } else if (nativeAd.getCreativeType() == 103 ||
                nativeAd.getCreativeType() == 3) {

            return NativeViewFactory.createBigImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 102 ||
                nativeAd.getCreativeType() == 2) {

            return NativeViewFactory.createBigImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 107 ||
                nativeAd.getCreativeType() == 7) {

            return NativeViewFactory.createSmallImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 108 ||
                nativeAd.getCreativeType() == 8) {

            return NativeViewFactory.createThreeImgAdView(nativeAd, nativeAdContainer);
        } else if (nativeAd.getCreativeType() == 110 ||
                nativeAd.getCreativeType() == 10) {

            return NativeViewFactory.createIconAdView(nativeAd, nativeAdContainer);
        }

        // Any other code falls through to null.
        return null;
    }


    // 缓存视频激励广告，加载器只创建一次，之后每次调用重新加载
    public static RewardAdLoader rewardAdLoader = null;
    public static void cacheVideoAd() {

        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On later calls only the request is reissued; the listener attached at creation
                // keeps handling results.
                if (rewardAdLoader != null) {
                    rewardAdLoader.loadAds(4, false);
                    return;
                }

                HiAd.getInstance(AppActivity.gActivity).enableUserInfo(true);
                rewardAdLoader = new RewardAdLoader(AppActivity.gActivity, new String[]{VideoAdId});
                rewardAdLoader.setListener(new RewardAdListener() {
                    // 单种广告请求：获得广告成功回调
                    @Override
                    public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {

                        // 检测是否可用的Activity
                        if (!checkAdMap(ad)) {
                            ShUtils.log("RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                            return;
                        }

                        // The list read under VideoAdId goes through addRewardAdView, which
                        // replaces rewardAd.
                        List<IRewardAd> rewardAdList = ad.get(VideoAdId);
                        addRewardAdView(rewardAdList);
                    }

                    // 单种广告请求：获得广告失败回调
                    @Override
                    public void onAdFailed(int errorCode) {
                        ShUtils.log("RewardAdListener.onAdFailed, errorCode:" + errorCode);
                    }
                });
                rewardAdLoader.loadAds(4, false);
            }
        });
    }


    public static IRewardAd rewardAd;
    // 取返回列表中的第一条激励广告
    private static void addRewardAdView(List<IRewardAd> rewardAdList) {
        // Cleared first so an empty or null result leaves no ad; an expired or invalid first entry
        // still stays in rewardAd, and isVideoAdReady rechecks those conditions.
        rewardAd = null;

        if (rewardAdList == null || rewardAdList.isEmpty()) {
            ShUtils.log("addRewardAdView, rewardAdList is empty");
            return;
        }

        ShUtils.log("addRewardAdView, ad.id:" + VideoAdId + ", ad.size:" + (rewardAdList.size()));
        //展示第一条
        rewardAd = rewardAdList.get(0);
        if (rewardAd == null) {
            // 客户端缓存的广告未找到
            return;
        }

        if (rewardAd.isExpired() || !rewardAd.isValid()) {
            // 广告过期或无效
            return;
        }

        // Only an ad that passed the expiry and validity checks is muted.
        rewardAd.setMute(true);
    }


    /**
     * Set by onRewarded during a show and consumed in onAdClosed, so the reward is granted only
     * when the ad is closed after the reward event.
     */
    public static boolean bWillReward = false;

    /**
     * Waits 500 ms via executeDelay, then hops to the GL thread to evaluate the script; the
     * leading existence check makes the call a no-op when window.G.funcVideoReward is not defined.
     */
    static void giveReward() {
        // 延迟500毫秒后在GL线程通知js端发放奖励
        AppActivity.gActivity.executeDelay(500, new Runnable() {
            @Override
            public void run() {
                AppActivity.gActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(
                                "window.G.funcVideoReward && window.G.funcVideoReward();");
                    }
                });
            }
        });
    }

    /**
     * Plays whatever rewardAd holds at the time; isVideoAdReady reports whether that ad is
     * non-null, unexpired and valid.
     */
    public static void showVideoAd() {
        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset before each show so a reward from an earlier show cannot carry over.
                bWillReward = false;
                rewardAd.show(AppActivity.gActivity, new IRewardAdStatusListener() {
                    // 广告展示后预缓存下一条
                    @Override
                    public void onAdShown() {
                        // Starts loading the next ad; its result replaces rewardAd when it
                        // arrives.
                        cacheVideoAd();
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onRewarded() {
                        //用来开发者给用户发放奖励
                        ShUtils.log("激励广告任务完成，发放奖励");
                        bWillReward = true;
                    }

                    @Override
                    public void onAdError(int errorCode, int subErrorCode) {
                        cacheVideoAd();
                    }

                    @Override
                    public void onAdCompleted() {
                    }

                    @Override
                    public void onAdClosed() {
                        ShUtils.log("onVideoAdClosed called!");

                        if (bWillReward) {
                            // Cleared before granting so a second close callback does not reward
                            // twice.
                            bWillReward = false;
                            AdUtils.giveReward();
                        }
                    }
                });
            }
        });
    }

    /**
     * A loaded ad that has since expired or become invalid gives 0, as does a null rewardAd.
     */
    public static int isVideoAdReady() {
        if (rewardAd != null && !rewardAd.isExpired() && rewardAd.isValid()) {
            return 1;
        }
        return 0;
    }

    public static void showBanner() {
        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so it can be called from any thread, including the
                // native ad close path.
                AppActivity.gActivity.mBannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideBanner() {
        AppActivity.gActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE hides the banner but keeps its space in the layout.
                AppActivity.gActivity.mBannerView.setVisibility(View.INVISIBLE);
            }
        });
    }

}
