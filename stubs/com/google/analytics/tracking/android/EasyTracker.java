// Stand-in for the Google Analytics v3 SDK's EasyTracker: one shared tracker that sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	static EasyTracker sInstance = new EasyTracker();

	public static EasyTracker getInstance() {
		return sInstance;
	}

	public void activityStart(Activity pActivity) {
	}

	public void activityStop(Activity pActivity) {
	}

	public void sendEvent(String pCategory, String pAction, String pLabel, long pValue) {
	}
}
