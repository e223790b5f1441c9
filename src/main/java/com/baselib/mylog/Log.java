package com.baselib.mylog;

/**
 * Error log under the given tag.
 */
public class Log {

	public static void e(String pTag, String pMsg) {
		// Always writes, unlike the wallpaper's Log, which checks a debug switch.
		android.util.Log.e(pTag, pMsg);
	}
}
