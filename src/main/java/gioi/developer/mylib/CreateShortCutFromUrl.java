/*
 * Adds home-screen shortcuts through UtilLib.addShortcut, one per entry of the JSON array in data,
 * using name, link_click and package together with the bitmap at the same index. doInBackground
 * does no work, so all the work happens on the UI thread in onPostExecute, and only when data is
 * non-null.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import gioi.developer.mylib.util.UtilLib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateShortCutFromUrl extends AsyncTask<Void, Void, Void> {
	Context mContext;
	JSONArray data = null;
	ArrayList<Bitmap> listBitmaps;
	int width = -1;

	public CreateShortCutFromUrl(Context mContext) {
		this.mContext = mContext;
		listBitmaps = new ArrayList<Bitmap>();
		// The context must be an Activity, or this cast throws ClassCastException. The display
		// width is read from its window manager.
		Activity mActivity = (Activity) mContext;
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (data != null) {
			System.out.println("CreateShortCutFromUrl data = "
					+ data.toString());
			for (int i = 0; i < data.length(); i++) {
				try {
					JSONObject mObject = data.getJSONObject(i);
					// Bitmap i pairs with JSON entry i. An entry without its bitmap or a field
					// is skipped, and the remaining shortcuts are still made.
					UtilLib.addShortcut(mContext, mObject.getString("name"),
							mObject.getString("link_click"), listBitmaps.get(i),
							mObject.getString("package"));
					System.out.println("CreateShortCutFromUrl ADD NAME = "
							+ mObject.getString("name"));
				} catch (Exception e) {
				}
			}
		}
	}
}
