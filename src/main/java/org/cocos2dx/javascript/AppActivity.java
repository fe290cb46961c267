/*
 * Hosts the Cocos2d-x game and connects its script side to HMS services: sign-in and
 * player-session reporting, in-app purchases, and banner, native, interstitial and reward-video
 * ads. Script calls the static JavaFun, which stores a command number in javaCmd and posts it to a
 * main-thread Handler; JavaCmdImp then dispatches it to purchases, ad display or exit. Results go
 * back through JSFun, which evaluates window.JSFun(name, code) on the GL thread. A purchase runs
 * buyCoins or buyVIP, then startBuy or startBuyVIP, then the cashier result in onActivityResult,
 * which either consumes the item with hwPayOk or re-reads ownership with buyStatus. Sign-in runs
 * silentSignIn, falling back to getSignInIntent, then getCurrentPlayer, which refreshes VIP
 * status, starts the session with gameBegin and schedules a 15-minute heartbeat. VIP status lives
 * in hasVip and in the "VIP" key of the "data" preferences, and it suppresses the banner and
 * native ad paths.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.b.a.c;
import com.huawei.b.a.d;
import com.huawei.b.a.e;
import com.huawei.b.a.f;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.INativeAdLoader;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.sihai.nuochedashi.huawei.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.javascript.ads.Adids;
import org.cocos2dx.javascript.ads.util.NativeViewFactory;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    public static final String TAG = "华为";
    public static final String TAGPAY = "华为";
    public static final String TAGU = "华为";
    public static final String TAGPAD = "华为";
    /**
     * Static flag that buyStatus sets once its ownership query answers; until then onResume skips
     * checkSignStatus, so account-switch checks only begin after the first VIP query has returned.
     */
    public static boolean hasvipInit = false;
    /**
     * Set by josInit; showFloatWindowNewWay checks it so that josInit still runs when onCreate
     * returned early and never reached it.
     */
    private boolean hasInit;

    /**
     * Filled from the transactionId in gameBegin's response; gameEnd refuses to report without it,
     * while gamePlayExtra passes it on even when gameBegin has not produced one.
     */
    private String sessionId = null;
    /**
     * Player ID stored by getCurrentPlayer; checkSignStatus compares it with the current player to
     * detect an account switch, and all three session reports need it non-empty.
     */
    private String playerId;
    private Handler handler;
    private Timer heartbeatTimer;

    /**
     * Loaded from preferences in onCreate and kept in step by saveVip; while true, JavaCmdImp
     * drops commands 41 to 59 and onResume neither restores the banner nor opens the automatic
     * native ad.
     */
    public boolean hasVip = false;
    /**
     * Vertical offset given to the native ad view through setTranslationY in addNativeAdViewNEW.
     * Command 51 and onResume set it to 95, and command 52 sets it to 0. loadnativeAd only changes
     * the container background while it is above 0, so the initial -10 leaves the background
     * alone.
     */
    private int nativeY = -10;
    /**
     * Reward-video progress: addRewardAdView resets it to 0, onAdShown sets 1 and onRewarded sets
     * 100. Nothing else clears it, so once a video has been shown, later resumes skip the
     * automatic native ad until the next addRewardAdView call.
     */
    private int videoCode = 0;
    /**
     * Counts onResume calls. The first one follows onCreate, so the automatic native ad can only
     * start from the second resume, when resumeTime is 2.
     */
    private int resumeTime=0;

    /**
     * Banner refresh interval handed to setBannerRefresh; it stays 60 unless the remote config's
     * hwBanner value has been parsed.
     */
    private int bannerRef=60;
    private int Idindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gActivity and mClient are assigned before the task-root check, so they are set even when
        // onCreate returns early and skips the handler, sign-in and ad setup below.
        gActivity = this;
        mClient = Iap.getIapClient(this);
        // 不是任务根时直接返回

        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);

        // From Android P on, the status bar is made translucent and the window lays out into the
        // display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Runs the HMS app initialization, the update check, silent sign-in and the first
        // reward-video load; hasInit then keeps onResume from repeating it.
        josInit();

        getGLSurfaceView().requestFocus();
        // Must run before script calls JavaFun, which posts to the handler created here.
        initHandle();

        // The config is fetched on a worker thread because remotecfg does blocking HTTPS I/O,
        // which Android refuses on the main thread; parseCfg then writes bannerRef from that
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String source = remotecfg();
                parseCfg(source);
            }
        }.start();


        HiAnalyticsTools.enableLog();
        // 获取HiAnalyticsInstance实例对象
        instanceHW = HiAnalytics.getInstance(this);

        // Any stored value above 0 counts as VIP; a missing key reads as the default 0.
        hasVip =getSharedPreferences("data", MODE_PRIVATE).getInt("VIP", 0) > 0;

        Log.i(TAGU, "当前是否是vip玩家"+hasVip);
    }

    /**
     * Only the int field hwBanner is read from the fetched JSON, and it goes into bannerRef.
     */
    private void parseCfg(String source) {
        try {
            JSONObject jsonpayload = new JSONObject(source);
            // The constructor throws for text that isn't a JSON object, and getInt throws when
            // hwBanner is missing or not numeric; both land in the catch, leaving bannerRef at its
            // previous value, 60 by default.
            bannerRef=jsonpayload.getInt("hwBanner");

            Log.i("远程配置",jsonpayload.getInt("hwBanner")+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the remote config and returns the body with its lines joined without separators.
     * On MalformedURLException or IOException the stack trace is printed and whatever was read
     * before the failure is returned, so parseCfg must cope with partial content; the finally
     * block disconnects in every case.
     */
    private String remotecfg() {
        StringBuffer buffer = new StringBuffer();
        HttpsURLConnection openConnection = null;
        try {
            URL url = new URL("https://config.example/file/starcfg.json");
            openConnection = (HttpsURLConnection) url.openConnection();
            openConnection.setRequestMethod("GET");
            InputStream inputStream = openConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            bufferedReader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (openConnection != null) {
                openConnection.disconnect();
            }
        }

        Log.i("远程配置",buffer.toString());

        return buffer.toString();
    }

    @SuppressLint("HandlerLeak")
    public void initHandle() {
        // The no-argument Handler binds to the looper of the thread that calls initHandle, the
        // main thread when called from onCreate, so JavaCmdImp runs there whatever thread JavaFun
        // came from.
        apphandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 2020 is the only what value JavaFun sends; any other message is ignored.
                if (msg.what == 2020) {
                    //处理本地方法JavaCmdImp()
                    JavaCmdImp();
                }
            }
        };
    }

    /**
     * Dispatches on the static javaCmd that JavaFun stored before posting. The checks run in
     * order: below 7 buys coins, with javaCmd as the index into buyIDs; 7 buys VIP; 31 shows the
     * reward video; 41 and 42 show or hide the banner; 51 sets offset 95, hides the banner and
     * loads a native ad; 52 sets offset 0, restores the banner and clears the native ad; 88
     * finishes the activity; 110 redelivers owned consumables and refreshes VIP status.
     */
    public void JavaCmdImp() {//处理本地方法
        // For a VIP player commands 41 to 59 are dropped; 41, for example, would otherwise bring
        // the banner back. Purchases, rewards, exit and 110 still run.
        if (hasVip && javaCmd > 40 && javaCmd < 60) {
            return;
        } else if (javaCmd < 7) {//购买金币
            AppActivity.buyCoins();
        } else if (javaCmd == 7) {//购买vip
            AppActivity.buyVIP();
        } else if (javaCmd == 31) {
            AppActivity.gActivity.showreward();
        } else if (javaCmd == 41) {
            AppActivity.gActivity.bannerHide(false);
        } else if (javaCmd == 42) {
            AppActivity.gActivity.bannerHide(true);
        } else if (javaCmd == 51) {
            AppActivity.gActivity.nativeY = 95;
            AppActivity.gActivity.bannerHide(true);
            AppActivity.gActivity.shownativeAd();
        } else if (javaCmd == 52) {
            AppActivity.gActivity.nativeY = 0;
            AppActivity.gActivity.bannerHide(false);
            AppActivity.gActivity.hidenativeAdNEW();
        } else if (javaCmd == 88) {
            AppActivity.gActivity.finish();
        } else if (javaCmd == 110) {
            // Command 110 runs both ownership checks: orderCheck for consumables, then buyStatus
            // for the VIP item.
            AppActivity.gActivity.orderCheck();
            buyStatus();
        }
    }

    /**
     * Static entry for script analytics. The event is sent with an empty Bundle on the UI thread
     * through the instanceHW that onCreate created, so gActivity and instanceHW must already be
     * set.
     */
    public static void AnalysisEvent(final String eventName) {
        gActivity.runOnUiThread(new Runnable() {
            public void run() {
                Bundle bt = new Bundle();
                gActivity.instanceHW.onEvent(eventName, bt);
                Log.i(TAGU, "统计分析>>>>>>>>>>" + eventName);
            }
        });
    }

    private INativeAdLoader adLoader;
    /**
     * Replaced by a new loader on every loadnativeAd call.
     */
    private INativeAdLoader adLoaderNew;


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Creates the GL view with 5-6-5 RGB, no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer, and registers it with SDKWrapper before handing it to the Cocos2d-x base class.
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer, 缓冲区
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so purchase results are handled while
        // javaCmd still holds the command that started them; the else branch below resets it
        // afterwards.
        resumeTime++;
        SDKWrapper.getInstance().onResume();
        showFloatWindowNewWay();

        // Only after buyStatus has answered does each resume re-check the player, which runs
        // silentSignIn again on an account switch.
        if (hasvipInit)
            checkSignStatus();

        if (nativeAd != null) {
            if (nativeAd.isClicked()) {
                if (nativeAdContainer != null)
                    nativeAdContainer.removeAllViews();
            }
        }

        if (nativeAdContainerNEW != null) {
            Log.i("测试", "onResume: " + nativeAdContainerNEW.getChildCount());
        }

        // When a native ad is still on screen, a resume after it was clicked clears it and, for
        // non-VIP players, brings the banner back; an ad that wasn't clicked stays.
        if (nativeAdContainerNEW != null && nativeAdContainerNEW.getChildCount() > 0) {
            if (nativeAdShow != null) {
                if (nativeAdShow.isClicked()) {
                    nativeAdContainerNEW.removeAllViews();
                    nativeAdContainerNEW.setBackground(getResources().getDrawable(R.color.kong));
                    nativeAdContainerNEW.invalidate();
                    if (!hasVip)
                        bannerHide(false);
                }
            }

        } else {
            // Records whether this resume follows a purchase command (javaCmd 0 to 7) before
            // javaCmd is cleared, so that a return from the cashier doesn't open the native ad.
            boolean canbuy = false;
            if (javaCmd >= 0 && javaCmd <= 7) {
                canbuy = true;
            }
            javaCmd = -1;
            // The automatic native ad needs all four conditions: not the first resume, no reward
            // video shown since the last reset, not a return from a purchase, and not VIP. For
            // example resumeTime 3, videoCode 0, javaCmd 31 and hasVip false load an ad with opa
            // 180 at offset 95 and hide the banner.
            if (resumeTime>1 && videoCode<1 && !canbuy && !hasVip) {
                gActivity.nativeY = 95;
                loadnativeAd(180);
                bannerHide(true);
            }
        }

    }

    /**
     * rewardad turns true once loadreward has succeeded and the ads are kept in Alladmap under
     * their ad ID. Without a loaded ad this only starts a load and shows nothing; script hears
     * videoload 1 when one is ready.
     */
    private void showreward() {
        if (rewardad) {
            Log.i(TAGU, "video激励=====ok");
            addRewardAdView(Alladmap.get(rewardAdId));
        } else {
            loadreward();
        }
    }

	/**
	 * Stores the VIP state in the "data" preferences and mirrors it to script with JSFun("VIP",
	 * state). A value above 0 hides the banner and sets hasVip; 0 or below clears hasVip but
	 * leaves the banner as it is.
	 */
	public void saveVip(int vipState){

        Log.i(TAG, "saveVip()" );
		JSFun("VIP", vipState);
        SharedPreferences mShared = getSharedPreferences("data", MODE_PRIVATE);
	    SharedPreferences.Editor editor = mShared.edit();
	    editor.putInt("VIP",vipState);
	    editor.apply();
	    if(vipState>0){
            gActivity.bannerHide(true);
            hasVip = true;
        }else{
            hasVip = false;
        }
	}

    private RewardAdLoader rewardAdLoader;
    private Map<String, List<IRewardAd>> Alladmap;
    private LinearLayout nativeAdContainerNEW;

    private InterstitialAd interstitialAd;

    private void loadreward() {
        // A new loader is created on every call, so each reload replaces the previous loader and
        // listener.
        rewardAdLoader = new RewardAdLoader(this, new String[]{rewardAdId});// 创建激励广告对象
        HiAd.getInstance(this).enableUserInfo(true);// 获取用户信息开关
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
                // Results that arrive after the activity is finishing or destroyed, or that are
                // null or empty, are dropped and leave rewardad unchanged.
                if (!checkAdMap(ad)) {
                    Log.i(TAGU, "RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
                    return;
                }
                // Tells script a video is ready with videoload 1; a failure reports videoload 0
                // and clears rewardad.
                rewardad = true;
                Log.i(TAGU, "video激励" + " 加载成功");
                JSFun("videoload", 1);
                Alladmap = ad;

            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i(TAGU, "video激励" + " onAdFailed, errorCode:" + errorCode);
                rewardad = false;
                JSFun("videoload", 0);
            }
        });
        rewardAdLoader.loadAds(4, Adids.IsTest);
    }

    private static final long CLICK_INTERVAL = 500;
    private static long mLastClickTime = 0;
    /**
     * Throttles reward-video shows to one per 500 ms through a static timestamp shared by every
     * call. A rejected call does not move the timestamp: calls at 1000, 1300 and 1600 ms return
     * false, true and false, and only the first and third update mLastClickTime.
     */
    protected static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < CLICK_INTERVAL) {
            return true;
        } else {
            mLastClickTime = currentTime;
            return false;
        }
    }

    /**
     * Shows the first ad of the list if it is present, not expired and valid. Any failing check,
     * or a call within 500 ms of the last accepted one, returns without showing and without
     * touching videoCode.
     */
    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.i(TAGU, "addRewardAdView, rewardAdList is empty");
            return;
        }
        Log.i(TAGU, "addRewardAdView, ad.id:" + rewardAdId + ", ad.size:" + rewardAdList.size());

        final IRewardAd ad = rewardAdList.get(0);
        if (ad == null) {
            return;
        }
        if (ad.isExpired() || !ad.isValid()) {
            return;
        }
        // The ad is muted before the throttle check, so even a throttled call leaves it muted.
        ad.setMute(true);
        if (isFastClick()) {
            return;
        }
        // Reset just before showing so that onAdClosed can tell whether this show earned the
        // reward.
        videoCode = 0;
        ad.show(this, new IRewardAdStatusListener() {
            @Override
            public void onRewarded() {
                Log.i("video广告", "看完视频，发放奖励");
                // 100 marks an earned reward; onAdClosed reads it to decide whether script gets
                // video 1.
                videoCode = 100;
            }

            @Override
            public void onAdShown() {
                videoCode = 1;
                Log.i("video广告", "激励广告展示 ");
            }

            @Override
            public void onAdClicked() {
                Log.i("video广告", "激励广告被点击 ");
            }

            @Override
            public void onAdCompleted() {
                Log.i("video广告", "激励广告视频播放结束");
            }

            @Override
            public void onAdClosed() {
                Log.i("video广告", "激励广告未播放被用户关闭");

                // The reward reaches script only when onRewarded set 100 during this show, and
                // only 500 ms after closing; TC 0 goes out at 300 ms in every case, so script sees
                // TC before video.
                if (videoCode == 100) {
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            JSFun("video", 1);
                        }
                    }, 500);
                }

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        JSFun("TC", 0);
                    }
                }, 300);

                // A replacement video is loaded 5 s after every close, whether or not the reward
                // was earned.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        loadreward();
                    }
                }, 5000);

            }

            @Override
            public void onAdError(int errorCode, int failCode) {
                Log.i("video广告", "在广告播放过程中出现异常");
            }
        });
    }

    /**
     * Falls back to a native ad with opa 0 when no interstitial is loaded; the first call always
     * takes this path because interstitialAd starts null.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            Log.i(TAGU, "interstitialAd show() 展示");
            interstitialAd.show();
        } else {
            shownativeAd();
        }
        // A fresh interstitial is requested after every call, replacing the instance just shown or
        // checked.
        loadinterstAct();
    }

    /**
     * Creates and loads a new interstitial; the listener only logs, and showInterstitialAd later
     * checks isLoaded on the instance stored here.
     */
    private void loadinterstAct() {

        HiAd.getInstance(this).enableUserInfo(true);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAGU, "loadinterstAct 获取广告成功，loaded:" + interstitialAd.isLoaded());
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i(TAGU, "loadinterstAct 获取广告失败，errorCode：" + errorCode);
            }
        });
        Log.i(TAGU, "interstitialAd 开始获取广告");
        interstitialAd.loadAd();
    }

    private LinearLayout nativeAdContainer;
    private INativeAd nativeAd;
    private INativeAd nativeAdNEW;
    private INativeAd nativeAdShow;

    /**
     * opa picks the container background while nativeY is above 0: below 50 gives the kong colour,
     * 50 and above the opa colour. So onResume's 180 uses opa and shownativeAd's 0 uses kong.
     */
    private void loadnativeAd(final int opa) {
        Log.i("展示原生广告", "opa: "+opa);
        HiAd.getInstance(this).enableUserInfo(true);
        // The native overlay layout is inflated and added over the GL view only once, together
        // with nativeAdContainerNEW; later calls reuse that container.
        if (view_native == null) {
            view_native = LayoutInflater.from(this).inflate(R.layout.activity_native, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(view_native, lp);
            getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
            nativeAdContainerNEW = findViewById(R.id.native_ad_container);
        }

        adLoaderNew = new NativeAdLoader(this, new String[]{nativeAdId}); // 创建原生广告对象
        adLoaderNew.enableDirectReturnVideoAd(true);
        adLoaderNew.setListener(new NativeAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
                if (!checkAdMap(ads)) {
                    Log.i(TAGU, "NativeAdListener.onAdsLoaded, ad.size:" + (ads == null ? null : ads.size()));
                    return;
                }
                Log.i(TAGU, "NativeAdListener onAdsLoaded==" + gActivity.nativeY);
                Log.i(TAGU, "NativeAdListener opa==" + opa);

                // Only the first ad returned for nativeAdId is used.
                nativeAdNEW = ads.get(nativeAdId).get(0);

                if (gActivity.nativeY > 0) {
                    if (opa < 50) {
                        Log.i(TAGU, "NativeAdListener opa== 00");
                        nativeAdContainerNEW.setBackground(getResources().getDrawable(R.color.kong));

                    } else {
                        Log.i(TAGU, "NativeAdListener opa== B3");
                        nativeAdContainerNEW.setBackground(getResources().getDrawable(R.color.opa));

                    }
                    nativeAdContainerNEW.invalidate();

                }
                // opa goes on to createNativeViewNEW, which passes it only to createBigImgAdView.
                addNativeAdViewNEW(nativeAdNEW, opa);
            }
            @Override
            public void onAdFailed(int errorCode) {
                Log.i(TAGU, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
            }
        });

        adLoaderNew.loadAds(4, Adids.IsTest);

    }

    private void shownativeAd() {
        loadnativeAd(0);
    }

    /**
     * The view is built first, so a null result from an unsupported creative type leaves the
     * current ad in place. Only then is the container emptied, the view shifted down by nativeY,
     * nativeAdShow updated for onResume's click check and script told AD 1.
     */
    private void addNativeAdViewNEW(INativeAd nativeAdShow, int opa) {
        View nativeView = createNativeViewNEW(nativeAdShow, opa);
        if (nativeView != null) {
            nativeAdContainerNEW.removeAllViews();
            nativeView.setTranslationY(nativeY);
            nativeAdContainerNEW.addView(nativeView);
            this.nativeAdShow = nativeAdShow;
            JSFun("AD", 1);
        }
    }

    /**
     * Maps creative types in pairs: 106 and 6 to createVideoAdView, 103 and 3 to
     * createBigImgAdView, 107 and 7 to createSmallImgAdView at 0.6, and 110 and 10 to
     * createSmallImgAdView at 0.8. Any other type returns null.
     */
    private View createNativeViewNEW(INativeAd ad, int opa) {
        if (ad.getCreativeType() == 106 || ad.getCreativeType() == 6) {
            return NativeViewFactory.createVideoAdView(ad, nativeAdContainerNEW);
        } else if (ad.getCreativeType() == 103 || ad.getCreativeType() == 3) {
            return NativeViewFactory.createBigImgAdView(ad, nativeAdContainerNEW, this, opa);
        } else if (ad.getCreativeType() == 107 || ad.getCreativeType() == 7) {
            return NativeViewFactory.createSmallImgAdView(ad, nativeAdContainerNEW, 0.6f);
        } else if (ad.getCreativeType() == 110 || ad.getCreativeType() == 10) {
            return NativeViewFactory.createSmallImgAdView(ad, nativeAdContainerNEW, 0.8f);
        } else {
            return null;
        }
    }

    /**
     * Removes the native ad and restores the kong background; before the overlay has been inflated
     * the container is null and nothing happens.
     */
    public void hidenativeAdNEW() {
        if (nativeAdContainerNEW != null) {
            nativeAdContainerNEW.removeAllViews();
            nativeAdContainerNEW.setBackground(getResources().getDrawable(R.color.kong));
            nativeAdContainerNEW.invalidate();
        }
    }

    /**
     * Shared guard for the ad listeners: false when the activity is destroyed or finishing, or
     * when the map is null or empty, true otherwise.
     */
    private boolean checkAdMap(Map<String, ?> ad) {
        if (isDestroyed() || isFinishing()) {
            Log.i(TAGU, "checkAdMap failed, activity.isDestoryed:" + isDestroyed() + ", activity.isFinishing:" + isFinishing());
            return false;
        }
        if (ad == null || ad.isEmpty()) {
            Log.i(TAGU, "checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }
        return true;
    }

    public View view_banner;
    public View view_native;
    public View view_interst;
    private RelativeLayout bannerAdContainer;

    /**
     * hide true empties the banner container if the banner layout was ever added. hide false adds
     * that layout once, then on every call inflates a fresh banner item, looks up its view and
     * starts a new load, so each show call restarts the banner.
     */
    public void bannerHide(boolean hide) {
        if (hide) {
            Log.i(TAGU, "bannerHide: 隐藏banner!");
            // view_banner and bannerAdContainer are assigned together, so a non-null view_banner
            // means the container exists.
            if (view_banner != null) {
                Log.i(TAGU, "bannerHide: 隐藏banner Succ");
                bannerAdContainer.removeAllViews();
            }
        } else {
            if (view_banner == null) {
                view_banner = LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addContentView(view_banner, lp);
                getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
                bannerAdContainer = findViewById(R.id.banner_lin);
            }
            View bannerLayout = LayoutInflater.from(this).inflate(R.layout.ad_item_banner_self, null);
            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(bannerLayout);
            // The static bannerView is looked up after the new item is attached, because
            // findViewById only finds views already in the hierarchy.
            bannerView = findViewById(R.id.banner_view);
            // 设置广告监听器
            bannerView.setAdListener(new BannerAdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(TAGU, "bannerView 获取广告失败");
                }

                @Override
                public void onAdLoaded() {
                    Log.i(TAGU, "bannerView 获取广告成功");
                }

                public void onAdClosed() {
                }
            });
            HiAd.getInstance(this).enableUserInfo(true);// 获取用户信息开关
            BannerSize size = BannerSize.BANNER;
            bannerView.setAdId(Adids.bannerIdS);
            bannerView.setBannerSize(size);
            // 刷新间隔取自远程配置
            bannerView.setBannerRefresh(bannerRef);
            // The interval was taken from bannerRef when this call ran, so a remote config that
            // arrives later only affects banners shown afterwards.
            bannerView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        // Pairs with showFloatWindowNewWay in onResume, so the floating window is visible only
        // while the activity is resumed.
        hideFloatWindowNewWay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        // Stops the heartbeat so gamePlayExtra no longer fires after the activity is destroyed.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    /**
     * Forwards to SDKWrapper first, then handles request codes: 8888 is the sign-in screen started
     * by getSignInIntent, and 222 is the cashier started by startBuy and startBuyVIP.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

        //处理登录结果
        if (requestCode == 8888) {
            handleSignInResult(data);
        } else {
            //支付结果
            if (requestCode == 222) {
                // A null result returns from the whole method, not just from this branch.
                if (data == null) {
                    Log.i("onActivityResult:(222):", "data is null");
                    return;
                }
                PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
                Log.i("支付返回码 : ", purchaseResultInfo.getReturnCode() + "");
                String inAppPurchaseData;
                String inAppDataSignature;
                switch (purchaseResultInfo.getReturnCode()) {
                    case 60000: // ORDER_STATE_CANCEL
                        Log.i(TAGPAY, "ORDER_STATE_CANCEL");
                        break;
                    case 0: // ORDER_STATE_SUCCESS
                        Log.i(TAGPAY, "ORDER_STATE_SUCCESS 支付成功，发放奖励" + javaCmd);
                        inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                        inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                        // javaCmd still holds the purchase command. Below 7 it is the coin index,
                        // so script receives shop with that index and the item is consumed; 7 is
                        // the VIP item, whose ownership is re-read by buyStatus instead of being
                        // consumed.
                        if (javaCmd < 7) {
                            Log.i(TAGPAY, "发放金币");
                            JSFun("shop", javaCmd);
                            hwPayOk(inAppPurchaseData);
                        } else if (javaCmd == 7) {//购买vip成功
                            buyStatus();
                        }
                        break;
                    // Both the failed case and the already-owned case run orderCheck, which
                    // delivers and consumes any consumable the account still owns.
                    case -1: // ORDER_STATE_FAILED
                        Log.i(TAGPAY, "ORDER_STATE_FAILED");
                        Log.i(TAGPAY, "ORDER_PRODUCT_OWNED");// 检查是否有已购商品
                        orderCheck();
                        break;
                    case 60051: // ORDER_PRODUCT_OWNED
                        Log.i(TAGPAY, "ORDER_PRODUCT_OWNED");// 检查是否有已购商品
                        orderCheck();
                        break;
                    default:
                        break;
                }
            }
        }

        // A returnCode extra of 0 retries silent sign-in; a missing extra defaults to 1 and does
        // nothing.
        if (requestCode == 6666) {
            if (data != null) {
                int result = data.getIntExtra("returnCode", 1);
                if (result == 0) {
                    silentSignIn();
                }
            }
        }

        // This request code is only logged.
        if (requestCode == 7777) {
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }else{
                Log.e(TAGPAY,"start IAP "+resultCode+data);
            }
        }
    }


    /**
     * start to process sign in result.
     *
     * @param data Sign in result.
     */
    public void handleSignInResult(Intent data) {
        // A null intent is ignored. When the parsed task's b() check passes, the account goes to
        // SignInCenter and getCurrentPlayer starts the player chain; otherwise e()'s value is cast
        // to ApiException and its status code logged.
        if (data != null) {
            // start to process authorization result.
            f<AuthHuaweiId> huaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (huaweiIdTask.b()) {
                AuthHuaweiId huaweiAccount = huaweiIdTask.d();
                Log.i(TAG, "Authorization code:" + huaweiAccount.getAuthorizationCode());
                SignInCenter.get().updateAuthHuaweiId(huaweiAccount);
                getCurrentPlayer();
                return;
            } else {
                Log.e(TAG, "sign in failed : " + ((ApiException) huaweiIdTask.e()).getStatusCode());
            }
        }
    }


    /**
     * Queries owned non-consumable items (price type 1) and derives VIP status from them; it runs
     * after each player load, after a VIP purchase and for command 110.
     */
    public static void buyStatus() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(1);
        Activity act = Cocos2dxHelper.getActivity();
        f<OwnedPurchasesResult> task =
                mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.a(new e<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                handleResult(result);
            }

            //处理查询结果
            public void handleResult(OwnedPurchasesResult result) {
                Log.e(TAGPAY, "result!!!!!!!!!!" + result.getInAppPurchaseDataList());
                // Set before the null checks, so any successful answer, even one without data,
                // enables the resume-time player check.
                hasvipInit = true;
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // No non-consumable orders means the current account has no VIP: stored VIP is
                    // cleared and script is told update 0.
                    if (result.getInAppPurchaseDataList().size() == 0) {
                        Log.e(TAGPAY, "fail!!!!!!!: " + "没有产生过订单！");
                        AppActivity.gActivity.saveVip(0);
                        AppActivity.gActivity.JSFun("update", 0);
                        Log.e(TAGPAY, "切换了用户，刷新本地vip数据");
                    }
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int state = inAppPurchaseDataBean.getPurchaseState();
                            String token = inAppPurchaseDataBean.getPurchaseToken();
                            String ordID = inAppPurchaseDataBean.getOrderID();
                            Log.e(TAGPAY, "successs!!!!!!!: " + state + "--------ordID  = :" + inAppPurchaseDataBean);
                            // Each entry writes VIP again, so with several entries the last one
                            // decides: purchase state 0 writes 1, anything else writes 0. An entry
                            // that fails to parse is skipped.
                            if (state == 0) {
                                AppActivity.gActivity.saveVip(1);
                            } else {
                                AppActivity.gActivity.saveVip(0);
                            }
                        } catch (JSONException e) {
                            Log.e(TAGPAY, "fail!!!!!!!: " + e);
                        }
                    }
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    Log.e(TAGPAY, "buy fail:" + status + returnCode);
                } else {
                    Log.e(TAGPAY, "fail!!!!!!!ssssssss: ");
                }
            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        // On restart script receives TC 0 on the GL thread, the same message sent after a reward
        // video closes.
        gActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                JSFun("TC", 0);
                Log.i(TAGU, "重新启动计时器");
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not run the default finish; only
        // SDKWrapper sees it.
        SDKWrapper.getInstance().onBackPressed();
        Log.i(TAGU, "监听到Android返回按钮");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static handle to the activity, used by the static methods that script calls and by
     * JavaCmdImp.
     */
    static AppActivity gActivity;
    //广告id
    // 激励视频ID
    public static String rewardAdId = Adids.rewardAdId;
    // 插屏广告ID
    public static String interstitialAdId = Adids.interstitialAdId;
    // 原生广告ID
    public static String nativeAdId = Adids.nativeAdId;
    public static PPSBannerView bannerView;
    public static boolean bannerad = false;
    /**
     * Set by the reward loader's callbacks and read by showreward.
     */
    public static boolean rewardad = false;
    public static boolean interstad = false;
    public static boolean nativead = false;
    /**
     * Reflects the last isEnvReady outcome from buyCoins or buyVIP: set true on success and false
     * only for status 60054.
     */
    public static boolean canBuy = false;
    // 商品id
    public static String[] buyIDs = {
            "com.sihai.nuochedashi.100coins", "com.sihai.nuochedashi.330coins",
            "com.sihai.nuochedashi.680coins", "com.sihai.nuochedashi.1440coins",
            "com.sihai.nuochedashi.3750coins","com.sihai.nuochedashi.8000coins"
    };
    /**
     * Created in initHandle; JavaFun posts to it.
     */
    private static Handler apphandler;
    /**
     * Last command from script, -1 when idle. JavaFun writes it, onResume resets it, and
     * orderCheck overwrites it with the index of each redelivered item.
     */
    private static int javaCmd = -1;
    private String cpPayOrderNumber;
    private String cpOrderAmount;
    /**
     * 15 × 60 × 1000 = 900000 ms, used as both delay and period of the heartbeat.
     */
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;
    public static IapClient mClient;
    public static boolean checkVip=false;
    private HiAnalyticsInstance instanceHW;
    /**
     * Entry point for script: stores cmd and posts message 2020, so JavaCmdImp runs later on the
     * main thread and the return value is always 0. A second call before the first message is
     * handled overwrites javaCmd, so both messages dispatch the later command.
     */
    public static int JavaFun(int cmd) {
        Log.i("1122", "JavaFun : " + cmd);
        javaCmd = cmd;
        Message msg = apphandler.obtainMessage();
        msg.what = 2020;
        apphandler.sendMessage(msg);
        return 0;
    }

    /**
     * Initializes the app client and then, in order, checks for updates, starts silent sign-in and
     * preloads a reward video; hasInit is set before these calls.
     */
    private void josInit() {
        JosAppsClient client = JosApps.getJosAppsClient(this); // this 表示 当前activity，必传
        client.init();

        hasInit = true;
        checkUpdate();
        //重新登陆
        silentSignIn();

        loadreward(); //加载激励视频
        Log.i(TAG, "init success");
    }

    /**
     * Doubles as a fallback initializer when onCreate returned before josInit.
     */
    private void showFloatWindowNewWay() {
        if (!hasInit) {
            josInit();
        }

        Games.getBuoyClient(AppActivity.this).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(AppActivity.this).hideFloatWindow();
    }

    public void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        UpdateCallback callback = new UpdateCallback(this);
        client.checkAppUpdate(this, callback);
    }

    /**
     * Being static, it reaches the activity only through the field set in its constructor.
     */
    private static class UpdateCallback implements CheckUpdateCallBack {
        private AppActivity activity;

        private UpdateCallback(AppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // The update info arrives as a Serializable extra; only an ApkUpgradeInfo opens
                // the update dialog, anything else is just logged.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.e(TAG, "check update success");
                    JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                } else {
                    Log.e(TAG, "111111111111111111111check update failed");
                }

            }
        }

        /**
         * The remaining callbacks only log.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.e(TAG, "2222222222222222222222check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            Log.e(TAG, "333333333333333333333333check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            Log.e(TAG, "44444444444444444444444check update failed");
        }
    }


    public void checkSignStatus() {
        // Loads the current player; if its ID differs from playerId, including when none was
        // stored yet, silentSignIn runs again. TextUtils.equals treats two nulls as equal.
        f<Player> task = Games.getPlayersClient(this).getCurrentPlayer();
        task.a(new e<Player>() {
            @Override
            public void onSuccess(Player player) {
                // Processing after the call is successful.
                handlePlayer(player);
            }

            public void handlePlayer(Player player) {
                String info = "display:" + player.getDisplayName() + "\n" + "playerId:" + player.getPlayerId()
                        + "\n" + "playerLevel:" + player.getLevel() + "\n" + "timestamp:" + player.getSignTs() + "\n"
                        + "playerSign:" + player.getPlayerSign();
                Log.e(TAG, info);
                // 玩家变化时重新登录
                if(TextUtils.equals(playerId, player.getPlayerId())){
                    Log.e(TAG, "没有切换用户");
                }else{
                    Log.e(TAG, "切换了用户，需要重新登录");
                    silentSignIn();
                }

            }
        }).a(new d() {


            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG, "再次登录：" + result);
                }
            }
        });

    }

    public void getSignInIntent() {
        // Explicit sign-in that asks for an authorization code; the result returns to
        // onActivityResult with request code 8888 and is handled by handleSignInResult.
        HuaweiIdAuthParams mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode() // 只获取Authorization code即可。
                .createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(this, mAuthParam);
        startActivityForResult(service.getSignInIntent(), 8888);
    }

    public void silentSignIn() {
        //输入mAuthParam参数
        HuaweiIdAuthParams mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
        // Silent sign-in with the default game parameters: success stores the account and loads
        // the player, an ApiException failure falls back to the sign-in screen, and other
        // exception types are ignored.
        HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(this, mAuthParam);

        f<AuthHuaweiId> task = mAuthManager.silentSignIn();

        task.a(new e<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                handleAuthId(authHuaweiId);
            }

            public void handleAuthId(AuthHuaweiId authId) {
                Log.e(TAG, "signIn success" );
                Log.e(TAG, "display:" + authId.getDisplayName() );
                SignInCenter.get().updateAuthHuaweiId(authId);
                getCurrentPlayer(); // Obtain player information.

            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e(TAG, "signIn failed:" + ((ApiException) e).getStatusCode());
                    getSignInIntent();
                }
            }
        });

    }



    public static void cancelAuthorization() {
        // Static, so it uses gActivity as context; the revocation result is only logged.
        HuaweiIdAuthParams mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .setAuthorizationCode() // 只获取Authorization code即可。
                .createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(gActivity, mAuthParam);
        service.cancelAuthorization().a(new c<Void>() {
            @Override
            public void onComplete(f<Void> task) {
                if (task.b()) {
                    Log.e(TAG,"onSuccess: 取消授权");
                } else {
                    // 取消授权失败
                    Exception exception = task.e();
                    if (exception instanceof ApiException) {
                        Log.e(TAG,"onFailure: " + ((ApiException) exception).getStatusCode());
                    }
                }
            }

        });
    }




    /**
     * Query user information.
     */
    public void getCurrentPlayer() {
        // Loads the current player and drives the rest of the session setup: VIP refresh via
        // buyStatus, then playerId, gameBegin and the heartbeat.
        f<Player> task = Games.getPlayersClient(this).getCurrentPlayer();
        task.a(new e<Player>() {
            @Override
            public void onSuccess(Player player) {
                // Processing after the call is successful.
                handlePlayer(player);
            }

            public void handlePlayer(Player player) {
                String info = "display:" + player.getDisplayName() + "\n" + "playerId:" + player.getPlayerId()
                        + "\n" + "playerLevel:" + player.getLevel() + "\n" + "timestamp:" + player.getSignTs() + "\n"
                        + "playerSign:" + player.getPlayerSign();
                Log.e(TAG, info);

                // buyStatus runs on every player load, so a switched account gets its own VIP
                // state.
                buyStatus();
                // 上报游戏开始
                playerId = player.getPlayerId();
                // playerId is assigned first because gameBegin returns early while it is empty.
                gameBegin();


                // 周期上报在线时长
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        gamePlayExtra();
                    }
                };
                // Cancelling the old timer keeps a single heartbeat when getCurrentPlayer runs
                // again after a re-sign-in.
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                }
                heartbeatTimer = new Timer();
                // The timer thread only posts an empty Message; gamePlayExtra runs in the handler,
                // first after 15 minutes and then every 15 minutes.
                heartbeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                }, HEARTBEAT_TIME, HEARTBEAT_TIME);
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG, result);
                }

            }
        });
    }

    /**
     * 上报用户开始游戏事件
     */
    public void gameBegin() {
        // 检查playerId
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }
        // 传入用户的PlayerId
        String cpInfo = UUID.randomUUID().toString();
        // Reports the start with a fresh random UUID as the caller's info; the transactionId in
        // the response becomes sessionId for gameEnd and gamePlayExtra. A null response or
        // unparsable JSON leaves sessionId unchanged.
        f<String> task = Games.getPlayersClient(this).submitPlayerEvent(playerId, cpInfo, "GAMEBEGIN");
        task.a(new e<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                // Processing after the call is successful.
                handleResult(jsonRequest);
            }

            // 从返回结果中取出transactionId作为sessionId
            public void handleResult(String jsonRequest) {
                if (jsonRequest == null) {
                    Log.e(TAG, "jsonRequest is null");
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonRequest);
                    sessionId = jsonObject.getString("transactionId");
                    Log.e(TAG, "sessionId+++++++++++:" + sessionId);
                } catch (JSONException e) {
                    Log.e(TAG, "parse jsonArray meet json exception");
                    return;
                }
                Log.e(TAG, "submitPlayerEvent traceId: " + jsonRequest);
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG, result);
                }

            }
        });
    }

    /**
     * 上报用户结束游戏事件
     */
    public void gameEnd() {
        // 检查playerId
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }
        // 检查sessionId
        if (TextUtils.isEmpty(sessionId)) {
            Log.e(TAG, "SessionId is empty.");
            return;
        }
        // Reports the end under the session ID from gameBegin; both IDs must be non-empty or
        // nothing is sent.
        f<String> task = Games.getPlayersClient(this).submitPlayerEvent(playerId, sessionId, "GAMEEND");
        task.a(new e<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                // Processing after the call is successful.
                handleResult(jsonRequest);
            }

            public void handleResult(String jsonRequest) {
                Log.e(TAG, "submitPlayerEvent traceId: " + jsonRequest);
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG, result);
                }

            }
        });
    }

    /**
     * 主动上报在线时长
     */
    public void gamePlayExtra() {
        // 检查playerId
        if (TextUtils.isEmpty(playerId)) {
            Log.e(TAG, "GetCurrentPlayer first.");
            return;
        }
        // Only playerId is checked here; sessionId is passed as it stands, even if gameBegin never
        // set it.
        f<PlayerExtraInfo> task = Games.getPlayersClient(this).getPlayerExtraInfo(sessionId);
        task.a(new e<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                // Processing after the call is successful.
                handleResult(playerExtraInfo);
            }

            public void handleResult(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    String traceId = "IsRealName: " + playerExtraInfo.getIsRealName() + ", " + "IsAdult: "
                            + playerExtraInfo.getIsAdult() + ", " + "PlayerId: " + playerExtraInfo.getPlayerId()
                            + ", " + "PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    Log.e(TAG, traceId);
                } else {
                    Log.e(TAG, "Player extra info is empty.");
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String result = "rtnCode:" + ((ApiException) e).getStatusCode();
                    Log.e(TAG, result);
                }

            }
        });
    }

    /**
     * Runs script code on the GL thread, where the script engine lives. JSFun("shop", 2) evaluates
     * window.JSFun("shop",2); fun is placed between double quotes without escaping.
     */
    public void JSFun(final String fun, final int code) {
        gActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String Javasrc = "window.JSFun(\"" + fun + "\"," + code + ")";
                Log.i("000", "执行js代码 = " + Javasrc);
                Cocos2dxJavascriptJavaBridge.evalString(Javasrc);
            }
        });
    }


    public static void buyCoins() {
        Activity act = Cocos2dxHelper.getActivity();
        // Checks the payment environment before a coin purchase for the index in javaCmd. On
        // success startBuy is posted to the UI thread; on status 60050 with a resolution, the
        // resolution starts with request code 111; 60054 clears canBuy. Other failures are
        // ignored.
        f<IsEnvReadyResult> task = mClient.isEnvReady();// 检测华为帐户登录和获取支付环境
        task.a(new e<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                handleResult(result);
            }

            //处理查询结果
            public void handleResult(IsEnvReadyResult result) {
                gActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startBuy();
                    }
                });
                canBuy=true;
                Log.i(TAG, "-------------can buy");
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    if (status.getStatusCode() == 60050) { // ORDER_HWID_NOT_LOGIN
                        Log.i(TAG, "ORDER_HWID_NOT_LOGIN 用户未登陆");
                        //需要登陆华为帐号。
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(Cocos2dxHelper.getActivity(), 111);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == 60054) { // ORDER_ACCOUNT_AREA_NOT_SUPPORTED
                        Log.i(TAG, "ORDER_ACCOUNT_AREA_NOT_SUPPORTED 地区不支持");
                        canBuy=false;
                    }
                }
            }
        });

    }

    public static void buyVIP() {
        Activity act = Cocos2dxHelper.getActivity();
        // Same readiness check as buyCoins, but it proceeds to startBuyVIP.
        f<IsEnvReadyResult> task = mClient.isEnvReady();// 检测华为帐户登录和获取支付环境
        task.a(new e<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                handleResult(result);
            }

            //处理查询结果
            public void handleResult(IsEnvReadyResult result) {
                gActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startBuyVIP();
                    }
                });
                canBuy=true;
                Log.i(TAG, "-------------can buy");
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Status status = ((IapApiException) e).getStatus();
                    if (status.getStatusCode() == 60050) { // ORDER_HWID_NOT_LOGIN
                        Log.i(TAG, "ORDER_HWID_NOT_LOGIN 用户未登陆");
                        //需要登陆华为帐号。
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(Cocos2dxHelper.getActivity(), 111);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == 60054) { // ORDER_ACCOUNT_AREA_NOT_SUPPORTED
                        Log.i(TAG, "ORDER_ACCOUNT_AREA_NOT_SUPPORTED 地区不支持");
                        canBuy=false;
                    }
                }
            }
        });

    }

    public static void startBuy() {
        // Builds a consumable purchase for buyIDs[javaCmd], so javaCmd must be 0 to 5 here. The
        // cashier result returns to onActivityResult with request 222. Without a resolution, or if
        // launching throws, nothing happens and nothing is reported.
        PurchaseIntentReq req = new PurchaseIntentReq();
        // 一次性商品ProductId
        String productId = buyIDs[javaCmd];
        Log.i(TAG, "buyid: "+javaCmd+" : "+productId);
        req.setProductId(productId);
        // 0表示消耗型商品
        req.setPriceType(0);
        final Activity activity = Cocos2dxHelper.getActivity();
        f<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.a(new e<PurchaseIntentResult>() {

            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        Log.i(TAG, "拉起华为收银台");
                        status.startResolutionForResult(activity, 222); // 222为自定义的REQ_CODE_BUY。
                    } catch (IntentSender.SendIntentException exp) {

                    }
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    Log.i(TAG, "start buy fail:" + status + returnCode);
                }
            }
        });
    }


    public static void startBuyVIP() {
        // Same flow for the single non-consumable VIP item, using the shared mClient instead of a
        // client for the current activity.
        PurchaseIntentReq req = new PurchaseIntentReq();
        String productId = "com.sihai.nuochedashi.noad";
        Log.i(TAG, "buyid: "+javaCmd+" : "+productId);
        req.setProductId(productId);
        // 1表示非消耗型商品
        req.setPriceType(1);
        final Activity activity = Cocos2dxHelper.getActivity();
        f<PurchaseIntentResult> task = mClient.createPurchaseIntent(req);
        task.a(new e<PurchaseIntentResult>() {

            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        Log.i(TAG, "拉起华为收银台");
                        status.startResolutionForResult(activity, 222); // 222为自定义的REQ_CODE_BUY。
                    } catch (IntentSender.SendIntentException exp) {

                    }
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    Log.i(TAG, "start buy fail:" + status + returnCode);
                }
            }
        });
    }

    /**
     * Consumes a delivered consumable using the token from its purchase JSON; if parsing fails the
     * request is still sent with purchaseToken at its initial value. The outcome is only logged.
     */
    public void hwPayOk(String inAppPurchaseData) {
        String purchaseToken = "";
        try {
            // InAppPurchaseData 中会包含PurchaseToken.
            purchaseToken = new InAppPurchaseData(inAppPurchaseData).getPurchaseToken();
        } catch (JSONException e) {

        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // 设置PurchaseToken:调用消耗型商品接口，必传此参数。
        req.setPurchaseToken(purchaseToken);
        f<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(Cocos2dxHelper.getActivity()).consumeOwnedPurchase(req);
        task.a(new e<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i("支付PurchaseReq:", "Success");
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    Log.i("支付PurchaseReq:", "onFailure:" + apiException.getStatusCode());
                }
            }
        });
    }

    public void orderCheck() {
        // Redelivers consumables the account still owns: each entry in purchase state 0 is sent to
        // script as shop with its buyIDs index and then consumed.
        Log.i(TAG, "补单检测");
        // 调用obtainOwnedPurchases接口来检测用户是否有已购的商品
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // 0：消耗型，1：非消耗型，2：订阅型。
        ownedPurchasesReq.setPriceType(0);
        Activity act = Cocos2dxHelper.getActivity();
        f<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.a(new e<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                handleResult(result);
            }

            //处理查询结果
            public void handleResult(OwnedPurchasesResult result) {

                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        //游戏需要收掉（消耗）非订阅型商品，并发货
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);

                            if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                                String ordID = inAppPurchaseDataBean.getProductId();
                                // javaCmd is overwritten with the looked-up index, so after the
                                // loop it holds the last redelivered item's index or -1.
                                javaCmd=getIndex(buyIDs,ordID);
                                if (javaCmd!=-1){
                                    JSFun("shop", javaCmd);
                                    Log.i(TAG, "补单的商品id" + ordID);
                                    Log.i(TAG, "对应的索引index" + javaCmd);
                                }

                                // Consumption runs even when the product is not in buyIDs, so such
                                // owned items are consumed without any delivery to script.
                                hwPayOk(inAppPurchaseData);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }


    /**
     * Linear search that returns the first index whose entry equals key, or -1 when none does; key
     * must be non-null because key.equals is called on it. For buyIDs the second product gives 1.
     */
    public static int getIndex(String[] arr, String key) {
        int index = -1;
        for (int i = 0; i < arr.length; i++) {
            if (key.equals(arr[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void orderCheckVip() {
        // Restores VIP from owned non-consumables: any entry in purchase state 0 for the VIP
        // product calls saveVip(1). Unlike buyStatus, it never clears VIP.
        Log.i(TAG, "VIP补单检测");
        // 调用obtainOwnedPurchases接口来检测用户是否有已购的商品
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // 0：消耗型；1：非消耗型；2：订阅型。
        ownedPurchasesReq.setPriceType(1);
        Activity act = Cocos2dxHelper.getActivity();

        f<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.a(new e<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                handleResult(result);
            }

            //处理查询结果
            public void handleResult(OwnedPurchasesResult result) {

                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                                String ordID = inAppPurchaseDataBean.getProductId();
                                if (ordID.equals("com.sihai.nuochedashi.noad")) {
                                    Log.i(TAG, "补单的商品id" + ordID);
                                    gActivity.saveVip(1);
                                }

                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }).a(new d() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }
}
