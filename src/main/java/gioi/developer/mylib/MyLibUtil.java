package gioi.developer.mylib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import gioi.developer.mylib.myinterface.IDoBackGround;
import gioi.developer.mylib.myinterface.IHandler;
import gioi.developer.mylib.util.DownloadDataCheckUpdateVersion;

/**
 * Ad switches and helpers shared by the app: full-screen ad, update check, loading dialog and
 * main-thread / background work.
 */
public class MyLibUtil {
	public enum ACC {
		DANGVANGIOINEW, TONYDAM1990
	}

	public static boolean isGA = false;
	static boolean mAdmob = false;
	static boolean mMobilecore = false;
	static boolean mStartapp = false;
	static ACC mAcc = ACC.DANGVANGIOINEW;
	static InterstitialAd mInterstitialAd;
	static ProgressDialog mProgressDialog;

	/**
	 * Forgets the full-screen ad and the loading dialog (their activity may be gone); the switches
	 * are the app's settings and stay.
	 */
	public static void clear() {
		mInterstitialAd = null;
		mProgressDialog = null;
	}

	public static void setAdmob(boolean pAdmob) {
		mAdmob = pAdmob;
	}

	public static boolean isAdmob() {
		return mAdmob;
	}

	public static void setMobilecore(boolean pMobilecore) {
		mMobilecore = pMobilecore;
	}

	public static void setStartapp(boolean pStartapp) {
		mStartapp = pStartapp;
	}

	public static boolean isStartapp() {
		return mStartapp;
	}

	public static void setAcc(ACC pAcc) {
		mAcc = pAcc;
	}

	public static void setGA(boolean pGA) {
		isGA = pGA;
	}

	/**
	 * The MobileCore SDK is not part of this build: there is nothing to start, switch on or off.
	 */
	public static void initMobilecore(Activity pActivity) {
	}

	/**
	 * The StartApp SDK is not part of this build: there is no full-screen ad to pause.
	 */
	public static void pauseFullBannerStartapp() {
	}

	/**
	 * The StartApp SDK is not part of this build: there is no full-screen ad to resume.
	 */
	public static void resumeFullBannerStartapp() {
	}

	public static void checkUpdateForApp(Activity pActivity) {
		new DownloadDataCheckUpdateVersion(pActivity).execute();
	}

	public static void iniAdmobFullBanner(Activity pActivity, String pAdUnitId) {
		// With AdMob off, nothing is loaded and any earlier ad is kept.
		if (mAdmob) {
			mInterstitialAd = new InterstitialAd(pActivity);
			mInterstitialAd.setAdUnitId(pAdUnitId);
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	public static void showAdMobFullBannerDelay(int pDelayMs) {
		// Whether the ad has loaded is checked when the delay ends, so one that loads in the
		// meantime is still shown.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		}, pDelayMs);
	}

	/**
	 * Shows a loaded full-screen ad and finishes the activity when it closes; without one the
	 * activity finishes at once.
	 */
	public static void showAdmobFullBannerFinishActivity(final Activity pActivity) {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			// Replaces any listener already on the ad.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					pActivity.finish();
				}
			});
			mInterstitialAd.show();
		} else {
			pActivity.finish();
		}
	}

	public static void showLoading(Context pContext) {
		// Only one dialog is tracked, so an earlier one is dismissed first.
		hideLoading();
		mProgressDialog = ProgressDialog.show(pContext, null,
				pContext.getString(R.string.mylib_loading));
	}

	public static void hideLoading() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public static void handlerDoWork(final IHandler pHandler) {
		// Always posted, even from the main thread, so doWork runs after the current message.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pHandler.doWork();
			}
		});
	}

	/**
	 * Runs onDoBackGround on a new thread, then onComplelted on the main thread.
	 */
	public static void doBackGround(final IDoBackGround pDoBackGround) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If this throws, the thread ends and onComplelted is never called.
				pDoBackGround.onDoBackGround(false);
				handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						pDoBackGround.onComplelted();
					}
				});
			}
		}).start();
	}

	public static void trackerClickMyAds(Activity pActivity, String pCategory, String pAction,
			String pLabel, long pValue) {
		// Nothing is sent unless setGA(true) was called.
		if (isGA) {
			EasyTracker.getInstance().sendEvent(pCategory, pAction, pLabel, pValue);
		}
	}
}
