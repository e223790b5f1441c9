// Stand-in for Google Play services' banner AdView: an empty View. No ad service exists here, so
// every loadAd reports onAdFailedToLoad(3) (no fill) to its listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	AdSize mAdSize;
	String mAdUnitId;
	AdListener mAdListener;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdSize(AdSize pAdSize) {
		mAdSize = pAdSize;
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

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
