/*
 * Fetches update data for the app's package off the UI thread through GetData, then on the UI
 * thread compares the returned versionCode with the installed one and may show an update dialog
 * that cannot be cancelled. The dialog appears when the server version is newer and the installed
 * version is not -1, or whenever isdie is 0, whatever the versions. The dialog gets a No button
 * only when isdie is 1. Otherwise Yes is the only choice, and it opens linkupdate, or the app's
 * detail page if that link is empty.
 */
package gioi.developer.mylib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import gioi.developer.mylib.GetData;
import gioi.developer.mylib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDataCheckUpdateVersion extends AsyncTask<Void, Void, JSONObject>{
	public Context mContext;
	
	/**
	 * The context must be an Activity, as the update dialog is shown in it.
	 */
	public DownloadDataCheckUpdateVersion(Context mContext) {
		super();
		this.mContext = mContext;
		
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) {
		// The package name goes out as a query string; a null result makes onPostExecute do
		// nothing.
		return GetData.getData("?packageName=" + mContext.getPackageName());
	}

	@Override
	protected void onPostExecute(final JSONObject data) {
		super.onPostExecute(data);
		// No dialog for an activity that finished or was destroyed while the check ran.
		if (mContext instanceof Activity && (((Activity) mContext).isFinishing()
				|| (Build.VERSION.SDK_INT >= 17 && ((Activity) mContext).isDestroyed()))) {
			return;
		}
		if (data != null)
		{
			System.out.println("DownloadDataCheckUpdateVersion data = " + data.toString());
			try {
				int versionCode = data.getInt("versionCode");
				int isdie = data.getInt("isdie");
				final String linkupdate = data.getString("linkupdate");
				
				// A value of -1 here disables the newer-version case below, leaving only isdie ==
				// 0 to trigger the dialog.
				int version_old = UtilLib.getVersionCode(mContext,mContext.getPackageName());
				
				System.out.println("DownloadDataCheckUpdateVersion version = " + versionCode);
				System.out.println("DownloadDataCheckUpdateVersion version_old = " + version_old);
				System.out.println("DownloadDataCheckUpdateVersion isdie = " + isdie);
				System.out.println("DownloadDataCheckUpdateVersion linkupdate = " + linkupdate);
				// Example: server 12, installed 10, isdie 1 shows the dialog with a No button;
				// server 10, installed 10, isdie 0 still shows it with only Yes; server 10,
				// installed 10, isdie 1 shows nothing.
				if ((versionCode > version_old && version_old != -1) || isdie == 0)
				{
					showDialogUpdate(versionCode, isdie, linkupdate);
				}
				
			} catch (JSONException e) {
				// A missing or mistyped key ends the check with only this log and no dialog.
				System.err.println("DownloadDataCheckUpdateVersion e = " + e.toString());
			}
		}
	}
	
	public void showDialogUpdate(int versionCode,int isdie, final String linkupdate)
	{
		String message = mContext.getResources().getString(R.string.mylib_message_update_app);
		String yes = mContext.getResources().getString(R.string.mylib_btn_yes_dialog);
		String no = mContext.getResources().getString(R.string.mylib_btn_no_dialog);
		AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext);
		mDialog.setTitle(mContext.getResources().getString(R.string.mylib_title_dialogupdate));
		mDialog.setMessage(message);
		// Back press and outside touches cannot close it, so when isdie is not 1, Yes is the only
		// way to dismiss it.
		mDialog.setCancelable(false);
		mDialog.setPositiveButton(yes, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (linkupdate.length() != 0)
				{
					UtilLib.actionView(mContext, linkupdate);
				}
				else
				{
					UtilLib.showDetailApp(mContext, mContext.getPackageName());
				}
				dialog.dismiss();
			}
		});
		
		if(isdie == 1){
			mDialog.setNegativeButton(no, new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		
		mDialog.show();
		System.out.println("DownloadDataCheckUpdateVersion Showdialog");
	}

}
