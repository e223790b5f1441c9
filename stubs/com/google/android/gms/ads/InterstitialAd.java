// Stand-in for Google Play services' full-screen InterstitialAd. No ad service exists here: every
// loadAd reports onAdFailedToLoad(3) (no fill) on the main thread, nothing is ever loaded, and
// show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String mAdUnitId;
	AdListener mAdListener;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		pAdRequest.fail(mAdListener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
