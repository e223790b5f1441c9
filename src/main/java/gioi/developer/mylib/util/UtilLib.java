/*
 * Static helpers for network state, random numbers, asset images, toasts, and intents that share
 * files, open store pages or URLs and add launcher shortcuts, plus package and device lookups. The
 * only state they share is mRandom, which getRandomIndex uses.
 */
package gioi.developer.mylib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class UtilLib {
	static Random mRandom = new Random();

	public static boolean haveNetworkConnection(Context pContext) {
		ConnectivityManager manager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * A whole number between pA and pB, both included, in either order.
	 */
	public static int getRandomIndex(int pA, int pB) {
		int min = Math.min(pA, pB);
		// e.g. (5, 2): min is 2, nextInt(4) yields 0..3, so the result is 2..5. A span wider than
		// the int range overflows to a bound of zero or less, which nextInt rejects with
		// IllegalArgumentException.
		return min + mRandom.nextInt(Math.max(pA, pB) - min + 1);
	}

	/**
	 * The asset image at pPath, or null when it can't be read.
	 */
	public static Drawable getDrawableFromAssets(Context pContext, String pPath) {
		try {
			InputStream in = pContext.getAssets().open(pPath);
			Drawable drawable = Drawable.createFromStream(in, null);
			in.close();
			return drawable;
		} catch (IOException e) {
			// A missing or unreadable asset gives null instead of an exception.
			return null;
		}
	}

	public static void showToast(Context pContext, String pMessage) {
		Toast.makeText(pContext, pMessage, Toast.LENGTH_SHORT).show();
	}

	public static void shareImageAndText(Activity pActivity, String pPath, String pSubject, String pText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pPath)));
		intent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
		intent.putExtra(Intent.EXTRA_TEXT, pText);
		pActivity.startActivity(Intent.createChooser(intent, null));
	}

	public static void nextMyListAppOnGooglePlay(Activity pActivity, String pDeveloper) {
		actionView(pActivity, "market://search?q=pub:" + pDeveloper);
	}

	public static void showDetailApp(Context pContext, String pPackage) {
		actionView(pContext, "market://details?id=" + pPackage);
	}

	public static void actionView(Context pContext, String pUrl) {
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
	}

	public static boolean appInstalledOrNot(String pPackage, Context pContext) {
		try {
			pContext.getPackageManager().getPackageInfo(pPackage, 0);
			// getPackageInfo throws NameNotFoundException for a package that isn't installed, and
			// the catch below turns that into false.
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The installed version code of pPackage, -1 when it is not installed.
	 */
	public static int getVersionCode(Context pContext, String pPackage) {
		try {
			return pContext.getPackageManager().getPackageInfo(pPackage, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * The device's ANDROID_ID.
	 */
	public static String getDeviceId(Context pContext) {
		return Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Asks the launcher for a home-screen shortcut that opens pUrl.
	 */
	public static void addShortcut(Context pContext, String pName, String pUrl, Bitmap pIcon, String pPackage) {
		// Sent as a broadcast that only launchers supporting this action respond to; nothing
		// reports back whether any of them did.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, pName);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, pIcon);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
		pContext.sendBroadcast(intent);
	}
}
