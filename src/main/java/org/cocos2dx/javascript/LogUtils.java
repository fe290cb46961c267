/*
 * Writes messages at error level through Log.e only while bDebug is true, under one of two fixed
 * tags.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class LogUtils {
	public static final String TAG = "nuoche";
	public static boolean bDebug = true;

	public static void log(String s) {
		if (bDebug) {
			Log.e(TAG, s);
		}
	}

	public static void logApp(String s) {
		if (bDebug) {
			Log.e("挪车 == ", s);
		}
	}

}
