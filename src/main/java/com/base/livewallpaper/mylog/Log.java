package com.base.livewallpaper.mylog;

/**
 * Error log that writes only while debugging is on.
 */
public class Log {
	/**
	 * Off by default, so nothing is logged until setDebug(true).
	 */
	static boolean mDebug = false;

	public static void setDebug(boolean pDebug) {
		mDebug = pDebug;
	}

	public static void e(String pTag, String pMessage) {
		if (mDebug) {
			android.util.Log.e(pTag, pMessage);
		}
	}
}
