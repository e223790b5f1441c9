/*
 * Fills a caller-supplied LinearLayout with rows for apps from a JSON list that are not installed
 * on the device, and each row opens a link or the app's detail page when tapped. The constructor
 * draws the list cached in SharePref at once. It then reads a counter stored under keyDem, which
 * DialogMoreAppGrid also uses, to decide whether DownloadData fetches a new list. The fetched list
 * is always cached under keyData but is drawn only when nothing was cached before. showOk, read
 * through isShow, stays true only when this construction started a download and no showData call
 * failed or got null.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gioi.developer.mylib.myinterface.IHandler;
import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddListMoreApp {
	boolean showIcon = true;
	boolean showName = true;
	/**
	 * Starts true and is cleared when the constructor skips the download, or when showData meets
	 * bad JSON or a null object.
	 */
	boolean showOk = true;
	Activity mActivity;
	LinearLayout mLinearLayout;
	/**
	 * JSON text of the cached list. An empty value means nothing was cached, and only then does
	 * onPostExecute draw the downloaded list.
	 */
	String data = "";
	String keyDem = MyLibConfig.keyCountMoreAppData;
	String keyData = MyLibConfig.keyMoreAppData;
	SharePref mSharePref;

	public AddListMoreApp(Activity mActivity, LinearLayout mLinearLayout,
			boolean showIcon, boolean showName) {
		this.mActivity = mActivity;
		this.mLinearLayout = mLinearLayout;
		this.showIcon = showIcon;
		this.showName = showName;

		mSharePref = new SharePref(mActivity);
		data = mSharePref.getString(keyData, "");
		// With an empty cache nothing is drawn here, and the rows appear only if a download runs
		// and returns data.
		if (data.length() != 0) {
			try {
				JSONObject mObject = new JSONObject(data);
				showData(mObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (UtilLib.haveNetworkConnection(mActivity)) {
			// A stored count of 0 is the only case that starts a download, and it is the only path
			// that leaves showOk true.
			if (mSharePref.getInt(keyDem, 0) == 0) {
				new DownloadData().execute();
			}else{
				// Counter cycle: stored 0 triggers a download (and onPostExecute stores 1). Then 1
				// to 5 each store the value plus one, and a stored 5 gives nextCount = 6, which
				// resets to 0. So, counting the download pass, a fetch happens about once every
				// seven constructions.
				int nextCount = mSharePref.getInt(keyDem, 0) + 1;
				if (nextCount > 5) {
					mSharePref.set(keyDem, 0);
				} else {
					mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
				}
				showOk = false;
			}
		} else {
			// Offline, the counter moves exactly as on the online non-download path, so the cycle
			// keeps going without a network.
			int nextCount = mSharePref.getInt(keyDem, 0) + 1;
			if (nextCount > 5) {
				mSharePref.set(keyDem, 0);
			} else {
				mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
			}
			showOk = false;
		}
	}

	public void showData(JSONObject mJsonObject) {
		// Clearing first means a second call replaces the rows instead of stacking a new set under
		// the old ones.
		mLinearLayout.removeAllViews();
		if (mJsonObject != null) {
			System.out.println("ListMyApp getData = " + mJsonObject.toString());
			try {
				// org.json getString throws when a key is missing, so one entry without any of the
				// six fields ends the loop. Rows built before it remain, and showOk becomes false.
				JSONArray mArray = mJsonObject.getJSONArray("data");
				int dem = 0;
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject mObject = mArray.getJSONObject(i);
					final String url_image = mObject.getString("url_image");
					final String packagename = mObject.getString("packagename");
					final String name = mObject.getString("name");
					final String url_click = mObject.getString("url_click");
					String acc = mObject.getString("acc");
					final String tracker = mObject.getString("tracker");
					// Only list apps that are not installed yet
					if (!UtilLib.appInstalledOrNot(packagename, mActivity)) {
						final View item = View.inflate(mActivity,
								R.layout.mylib_item_myliblistapp, null);
						ImageView mylib_img_new = (ImageView) item
								.findViewById(R.id.mylib_img_new);
						// dem counts only the rows actually shown, so skipped installed apps do
						// not use up numbers. Rows with dem 0, 1 and 2 keep the "new" badge, and
						// the fourth row (dem 3) hides it.
						if (dem > 2) {
							mylib_img_new.setVisibility(View.GONE);
						}
						final ImageView mylib_img_icon = (ImageView) item
								.findViewById(R.id.mylib_img_icon);
						mylib_img_icon.setTag(url_image);
						if (!showIcon) mylib_img_icon.setVisibility(View.GONE);
						UtilLibImageLoader.getImageLoader(mActivity)
								.displayImage(url_image, mylib_img_icon,
										new ImageLoadingListener() {
											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												Animation mAnimation = AnimationUtils
														.loadAnimation(
																mActivity,
																R.anim.fade_in);
												mylib_img_icon
														.startAnimation(mAnimation);
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
											}
										});
						TextView mylib_txt_nameapp = (TextView) item
								.findViewById(R.id.mylib_txt_nameapp);
						mylib_txt_nameapp.setText((dem + 1) + ". " + name);
						if (!showName) mylib_txt_nameapp.setVisibility(View.GONE);
						TextView mylib_txt_nameacc = (TextView) item
								.findViewById(R.id.mylib_txt_nameacc);
						mylib_txt_nameacc.setText(acc);
						// Adding the row and starting its fade-in run inside the IHandler given to
						// MyLibUtil.handlerDoWork, while the click wiring below is set up
						// directly.
						MyLibUtil.handlerDoWork(new IHandler() {
							@Override
							public void doWork() {
								mLinearLayout.addView(item);
								Animation mAnimation = AnimationUtils
										.loadAnimation(mActivity,
												R.anim.fade_in);
								item.startAnimation(mAnimation);
							}
						});
						setClickItem(item, name, url_click, packagename,
								tracker);
						dem++;
					}
				}
			} catch (JSONException e) {
				showOk = false;
				e.printStackTrace();
			}
		} else {
			// Reached when DownloadData returns null and nothing was cached: the layout stays
			// empty and isShow reports false.
			showOk = false;
			System.err.println("Không add được list app");
		}
	}

	public void setClickItem(final View item, final String name,
			final String url_click, final String packagename,
			final String tracker) {
		item.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			public boolean onTouch(View v, MotionEvent event) {
				// rect holds the view's bounds in parent coordinates, and later events add the
				// view's left and top to the local touch point to compare in the same space. For
				// example, with left 40 and top 200, a touch at (15, 10) maps to (55, 210), which
				// is inside.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					item.setAlpha(0.7f);
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| !rect.contains(v.getLeft() + (int) event.getX(),
								v.getTop() + (int) event.getY())) {
					// A cancel or a finger moving out of the bounds restores full opacity and
					// returns false, so releasing outside never opens anything.
					item.setAlpha(1f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Releasing inside the bounds opens url_click when it is non-empty, or
					// otherwise the detail page for packagename. It logs the click only when
					// tracker is exactly "yes".
					item.setAlpha(1f);
					if (url_click.length() != 0) {
						UtilLib.actionView(mActivity, url_click);
					} else {
						UtilLib.showDetailApp(mActivity, packagename);
					}
					if (tracker.equals("yes")) {
						MyLibUtil.trackerClickMyAds(mActivity, "MyAds", name,
								packagename, 100);
					}
				}
				return true;
			}
		});
	}

	public boolean isShow() {
		return showOk;
	}

	/**
	 * Fetches the list with GetData.getData("") off the UI thread, and onPostExecute stores and
	 * possibly draws it.
	 */
	class DownloadData extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return GetData.getData("");
		}

		@Override
		protected void onPostExecute(JSONObject mJsonObject) {
			// Only draws when there was no cache at construction, so a cached list is not replaced
			// on screen. If there was no cache and the fetch returned null, showData(null) clears
			// the layout and sets showOk false.
			if (data.length() == 0) {
				showData(mJsonObject);
			}
			// The counter moves from 0 to 1 even when the fetch returned null, so the next
			// download waits for the cycle to come round again.
			mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
			if (mJsonObject != null) {
				data = mJsonObject.toString();
				mSharePref.set(keyData, data);
			}
		}
	}
}
