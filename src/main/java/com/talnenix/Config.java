package com.talnenix;

import android.os.Environment;

import java.io.File;

/**
 * Ad ids, publisher name and the files the editor writes. The two folders are created when this
 * class is first used.
 */
public class Config {
	public static final String keyAdmob = "YOUR_ADMOB_BANNER_ID";
	public static final String keyAdmobFullBanner = "YOUR_ADMOB_FULL_BANNER_ID";
	public static final String DEVELOPER = "Talnenix";

	/** Asset folder of the frame images 0.png, 1.png, ... */
	public static final String FOLDER_FRAME = "frame/";
	public static final String NAME_PHOTO_SAVE = "PhotoFrame_";
	/** The one temp file each share overwrites. */
	public static final String NAME_FILE_SHARE = "share.png";

	public static final String PATH_FILE_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/PhotoFrame/";
	/**
	 * Inside the root folder; both paths end with "/" so file names are appended directly.
	 */
	public static final String PATH_FILE_TMP = PATH_FILE_ROOT + ".tmp/";

	static {
		// Runs once, when the class is first used; mkdirs leaves existing folders as they are.
		new File(PATH_FILE_ROOT).mkdirs();
		new File(PATH_FILE_TMP).mkdirs();
	}
}
