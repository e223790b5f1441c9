/*
 * Thin wrapper over the default SharedPreferences of the given context, so every instance reads
 * and writes one shared store.
 */
package gioi.developer.mylib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class SharePref {
	SharedPreferences mSharedPreferences;

	public SharePref(Context pContext) {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext);
	}

	public String getString(String pKey, String pDefault) {
		return mSharedPreferences.getString(pKey, pDefault);
	}

	public int getInt(String pKey, int pDefault) {
		// A key stored with the other type, e.g. set(k, "5") then getInt(k, 0), throws
		// ClassCastException instead of returning pDefault.
		return mSharedPreferences.getInt(pKey, pDefault);
	}

	public void set(String pKey, String pValue) {
		// apply updates memory at once and writes to disk in the background, so a read straight
		// after this sees the new value.
		mSharedPreferences.edit().putString(pKey, pValue).apply();
	}

	public void set(String pKey, int pValue) {
		mSharedPreferences.edit().putInt(pKey, pValue).apply();
	}
}
