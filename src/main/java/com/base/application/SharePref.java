package com.base.application;

import android.content.Context;

/**
 * The wallpaper's name for the library's preferences: both read the same store.
 */
public class SharePref extends gioi.developer.mylib.SharePref {

	/**
	 * Same default preferences file as the library class, so both see one set of values.
	 */
	public SharePref(Context pContext) {
		super(pContext);
	}
}
