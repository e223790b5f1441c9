// Stand-in for Google Play services' AdRequest: an empty request made by its Builder. No ad
// service exists here, so a request only ever fails: onAdFailedToLoad(3) (no fill) on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	void fail(final AdListener pAdListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (pAdListener != null) {
					pAdListener.onAdFailedToLoad(3);
				}
			}
		});
	}
}
