/*
 * Static helpers called from the game: log forwarding to LogUtils, ending the app's processes,
 * turning an ad-network number into a platform name, and opening a URL through a chooser.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShUtils {

	public static void log(String msg) {
		LogUtils.log(msg);
	}

	public static void logApp(String msg) {
		LogUtils.logApp(msg);
	}

	public static void exit() {
		ActivityManager activityManager = (ActivityManager)AppActivity.gActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		// Kills each listed process other than the current one, then the current process, then
		// calls System.exit.
		for (ActivityManager.RunningAppProcessInfo process : processList) {
			if (process.pid != Process.myPid()) {
				Process.killProcess(process.pid);
			}
		}
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
	/**
	 * Filled on the first lookup only, guarded by bInit. Keys are not contiguous: 18 has no entry,
	 * so it logs the banner lines and returns "unknow_platform".
	 */
	static Map<Integer, String> platformMap = new HashMap<>();
	static boolean bInit = false;
	public static String changeNetworkTypeToAdPlatformString(int networkType) {
		if (!bInit) {
			platformMap.put(1, "Facebook");
			platformMap.put(2, "Admob");
			platformMap.put(3, "Inmobi");
			platformMap.put(4, "Flurry");
			platformMap.put(5, "Applovin");
			platformMap.put(6, "Mintegral");
			platformMap.put(7, "Mopub");
			platformMap.put(8, "ylh");
			platformMap.put(9, "Chartboost");
			platformMap.put(10, "Tapjoy");
			platformMap.put(11, "Ironsource");
			platformMap.put(12, "UnityAds");
			platformMap.put(13, "Vungle");
			platformMap.put(14, "Adcolony");
			platformMap.put(15, "csj");
			platformMap.put(16, "jlcm");
			platformMap.put(17, "Oneway");
			platformMap.put(19, "jsy");
			platformMap.put(21, "Appnext");
			platformMap.put(22, "Baidu");
			platformMap.put(23, "Nend");
			platformMap.put(24, "Maio");
			platformMap.put(25, "StartApp");
			platformMap.put(26, "SuperAwesome");
			platformMap.put(28, "ks");
			platformMap.put(29, "Sigmob");
			platformMap.put(36, "Ogury");
			platformMap.put(37, "Fyber");
			platformMap.put(39, "Huawei");
			bInit = true;
		}
		if (platformMap.containsKey(networkType)) {
			return platformMap.get(networkType);
		}
		LogUtils.log("====================================================");
		LogUtils.log("====================================================");
		LogUtils.log("---unknow networkType:"+networkType);
		LogUtils.log("====================================================");
		LogUtils.log("====================================================");
		return "unknow_platform";
	}

	public static void downloadApk(String url) {
		// Runs on the UI thread. The url is set as the data of a VIEW intent; if no activity
		// resolves it a toast is shown instead, otherwise a chooser lets the user pick which app
		// opens it.
		AppActivity.gActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context activity = AppActivity.gActivity;
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");

				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				// 检测系统是否有浏览器, 没有浏览器的弹出提示
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
				} else {
					Toast.makeText(activity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
