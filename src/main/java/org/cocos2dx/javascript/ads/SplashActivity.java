package org.cocos2dx.javascript.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.sihai.nuochedashi.huawei.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ads.protocol.ProtocolActivity;
import org.cocos2dx.javascript.ads.util.PermissionUtil;
import org.cocos2dx.javascript.ads.util.SharedInfoService;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    public static final String SPLASH_ADID = Adids.splashAdId;
    private int deviceType = 4;
    private static final int AD_TIMEOUT = 10000;
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Fires after AD_TIMEOUT; it jumps only while this window has focus, so a timeout that arrives
     * behind another window is ignored.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });
    private int orientation = 1;
    private int defaultSlogan = R.mipmap.launcher;
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // A positive "VIP" value in the "data" preferences skips the ad entirely; a missing key
        // counts as 0.
        boolean isVip = this.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("VIP", 0) > 0;
        Log.i(TAG,"当前是否是vip玩家"+isVip);

        if (isVip){
            Intent launchMain = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(launchMain);
            finish();
        }else{
            loadAd();
        }
    }
    private void loadAd() {
        Log.e(TAG, "loadAd");
        SharedInfoService sharedInfoService = SharedInfoService.getInstance(SplashActivity.this);
        // Only launches that carry an action are checked; without granted permissions or an
        // accepted protocol the protocol screen replaces this one.
        if (getIntent().getAction() != null) {
            if (!PermissionUtil.verifyPermissions(SplashActivity.this, PermissionUtil.PERMISSIONS)
                    || !sharedInfoService.getIsAgreeProtocol()) {
                startActivity(new Intent(this, ProtocolActivity.class));
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        // In multi-window mode no ad is shown and the app opens at once.
        if (isMultiWin()) {
            jump();
            return;
        }

        HiAd.getInstance(this).enableUserInfo(true);
        AdSlotParam.Builder builder = new AdSlotParam.Builder();
        List<String> adIds = new ArrayList<>(1);
        adIds.add(SPLASH_ADID);
        builder.setAdIds(adIds)
                .setDeviceType(deviceType)
                .setOrientation(orientation)
                .setTest(Adids.IsTest);
        // Slogan default time, in milliseconds, set before the availability check.
        HiAdSplash.getInstance(this).setSloganDefTime(2000);
        // If no splash ad can be shown for this slot, go straight to the app instead of waiting
        // for the timeout.
        if (!HiAdSplash.getInstance(this).isAvailable(builder.build())) {
            jump();
            return;
        }
        PPSSplashView ppsSplashView = findViewById(R.id.splash_ad_view);
        ppsSplashView.setAdSlotParam(builder.build());
        ppsSplashView.setSloganResId(defaultSlogan);
        ppsSplashView.setLogo(findViewById(R.id.logo));
        ppsSplashView.setLogoResId(R.mipmap.launcher);
        ppsSplashView.setMediaNameResId(com.huawei.hms.pay.R.string.app_name);
        ppsSplashView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "onAdFailedToLoad: " + errorCode);
                jump();
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");

            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                jump();
            }

        });
        // Any earlier timeout is cleared so only one is pending, then a new one is armed for 10000
        // ms after the load starts.
        ppsSplashView.loadAd();
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * hasPaused guards against starting AppActivity twice when the dismiss, the timeout and
     * onRestart all reach here.
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            Log.e(TAG, "jump into application");
            Intent launchMain = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(launchMain);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isMultiWin()) {
            jump();
            return;
        }

    }

    /**
     * The timeout is dropped and further jumps are blocked while stopped, so the app is not
     * launched from the background.
     */
    @Override
    protected void onStop() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    /**
     * On return the guard is reset and the app opens directly rather than resuming the ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hasPaused = false;
        jump();
    }

    /**
     * isInMultiWindowMode exists only from API 24; older versions report false.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isInMultiWindowMode();
        }
        return false;
    }
}
