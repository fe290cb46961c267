/*
 * Sets up the process on start: multidex, the HMS application reference, HiAd logging, the static
 * gApplication, and a pre-init of UMConfigure with a fixed key and channel. It also stores an A/B
 * value in the private "info" preferences, which getAbValue reads back.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Process;

import androidx.multidex.MultiDex;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class MyApplication extends Application {//集成Application实现全局的变量等

    public final static String CHANNEL_A= "channel_a";
    public final static String CHANNEL_B = "channel_b";

    public final static String ABValue = "abValue";

    public final static String UMENG_APPKEY= "YOUR_UMENG_APPKEY";
    public final static String UMENG_CHANNEL="HuaWei";

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        HuaweiMobileServicesUtil.setApplication(this);
        HiAd.getInstance(this).initLog(true, 4);

        // Null until onCreate runs.
        gApplication = this;
        LogUtils.log("MyApplication pid:" + Process.myPid());

        String channel = UMUtils.getChannel(this);
        SharedPreferences sharedPreferences = getSharedPreferences("info",MODE_PRIVATE);
        // Compared lower-cased, so "HuaWei" or "HUAWEI" both match, and that channel writes 0 on
        // every launch. Any other channel writes 1 only when nothing is stored yet: a first launch
        // finds -1 and stores 1, and later launches keep whatever is stored.
        if(channel != null && channel.toLowerCase().equals("huawei")){
            // 华为渠道 a
            UMConfigure.preInit(this,UMENG_APPKEY,UMENG_CHANNEL);
            sharedPreferences.edit().putInt(ABValue, 0).commit();
        } else {
            // b
            if(sharedPreferences.getInt(ABValue,-1) == -1) {
                sharedPreferences.edit().putInt(ABValue, 1).commit();
                UMConfigure.preInit(this,UMENG_APPKEY,UMENG_CHANNEL);
            } else {
                UMConfigure.preInit(this,UMENG_APPKEY,UMENG_CHANNEL);
            }
        }
        UMConfigure.setLogEnabled(LogUtils.bDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }



    public static MyApplication gApplication = null;

    /**
     * Returns -1 when no value has been stored.
     */
    public int getAbValue() {
        SharedPreferences sharedPreferences = getSharedPreferences("info",MODE_PRIVATE);
        return sharedPreferences.getInt(ABValue,-1);
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure yields 0.
            return 0;
        }
    }
}
