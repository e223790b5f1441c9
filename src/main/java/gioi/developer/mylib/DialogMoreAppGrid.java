/*
 * Shows a dialog with a shuffled grid of apps that are not installed, read from a JSON list cached
 * in SharePref, plus yes, no and rate buttons. The constructor sizes the root layout from the
 * screen, draws any cached list, then uses the keyDem counter, which AddListMoreApp also uses, to
 * decide whether DownloadData fetches a fresh list. A fetched list is always cached but is drawn
 * only when nothing was cached before. Grid cells take a third of the sized width, so mpW must be
 * set before showData builds its adapter.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gioi.developer.mylib.myinterface.IButtonMoreDialogClick;
import gioi.developer.mylib.util.UtilDialog;
import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogMoreAppGrid extends Dialog {
	Context context;
	/**
	 * Becomes true only after a cached list parses and draws. While it is false, the progress bar
	 * is shown when no data arrives, and a downloaded list is drawn as soon as it arrives.
	 */
	boolean isData = false;
	GridView gridview;
	String keyDem = MyLibConfig.keyCountMoreAppData;
	String keyData = MyLibConfig.keyMoreAppData;
	ProgressBar progressBar;
	SharePref mSharePref;
	/**
	 * Root layout width in pixels, set by the constructor and divided by three by ItemAdapter for
	 * each cell.
	 */
	int mpW = 0;
	IButtonMoreDialogClick moreDialogClick;

	public DialogMoreAppGrid(final Context context) {
		super(context);
		this.context = context;
		UtilDialog.setBackGroundTras(this);
		setCancelable(true);
		setContentView(R.layout.mylib_moreapp_viewgrid);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final Button btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			public boolean onTouch(View v, MotionEvent event) {
				// rect stores the button's bounds in parent coordinates, and later touches are
				// shifted by the button's left and top to be tested in the same space. Leaving the
				// bounds restores opacity and returns false.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_yes.setAlpha(0.7f);
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (!rect.contains(
						v.getLeft() + (int) event.getX(),
						v.getTop() + (int) event.getY())) {
					btn_yes.setAlpha(1f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_yes.setAlpha(1f);
					// With a callback, only the callback runs and the dialog stays open. Without
					// one, the host activity is finished and the dialog dismissed.
					if (moreDialogClick != null) {
						moreDialogClick.onclickYes(v);
					} else {
						((Activity) context).finish();
						dismiss();
					}
				}
				return true;
			}
		});
		final Button btn_no = (Button) findViewById(R.id.btn_no);
		btn_no.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_no.setAlpha(0.7f);
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (!rect.contains(
						v.getLeft() + (int) event.getX(),
						v.getTop() + (int) event.getY())) {
					btn_no.setAlpha(1f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_no.setAlpha(1f);
					// The dialog is dismissed before the callback, so the callback runs with the
					// dialog already gone.
					dismiss();
					if (moreDialogClick != null) {
						moreDialogClick.onclickNo(v);
					}
				}
				return true;
			}
		});
		final Button btn_rate = (Button) findViewById(R.id.btn_rate);
		btn_rate.setOnTouchListener(new View.OnTouchListener() {
			private Rect rect;

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_rate.setAlpha(0.7f);
					rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
							v.getBottom());
				} else if (!rect.contains(
						v.getLeft() + (int) event.getX(),
						v.getTop() + (int) event.getY())) {
					btn_rate.setAlpha(1f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_rate.setAlpha(1f);
					// Opens the detail page for the host app's own package and leaves the dialog
					// open.
					UtilLib.showDetailApp(context, context.getPackageName());
					if (moreDialogClick != null) {
						moreDialogClick.onclickRate(v);
					}
				}
				return true;
			}
		});
		mSharePref = new SharePref(context);
		gridview = (GridView) findViewById(R.id.gridview);
		Activity mActivity = (Activity) context;
		// The integer division happens before the multiply, so in landscape a 1280-pixel-wide
		// screen gives 1280 / 5 * 3 = 768 pixels of width at full screen height.
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
			layoutRoot.getLayoutParams().height = mActivity
					.getWindowManager().getDefaultDisplay().getHeight();
			layoutRoot.getLayoutParams().width = mActivity
					.getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
			mpW = layoutRoot.getLayoutParams().width;
		} else {
			RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
			// In portrait, a 1280 by 720 screen gives a height of 1280 / 5 * 4 = 1024 and a width
			// of 720 / 8 * 7 = 630.
			layoutRoot.getLayoutParams().height = mActivity
					.getWindowManager().getDefaultDisplay().getHeight() / 5 * 4;
			layoutRoot.getLayoutParams().width = mActivity
					.getWindowManager().getDefaultDisplay().getWidth() / 8 * 7;
			mpW = layoutRoot.getLayoutParams().width;
		}
		// Runs after mpW is set, because the adapter built in showData reads mpW when it is
		// created.
		getAndShowData();
		if (UtilLib.haveNetworkConnection(mActivity)) {
			// A count of 0 starts a download. Otherwise the counter moves through the same cycle
			// as in AddListMoreApp, and with no cached list the progress bar is shown.
			if (mSharePref.getInt(keyDem, 0) == 0) {
				new DownloadData().execute();
			}else{
				if (isData) {

				} else {
					hide();
				}
				int nextCount = mSharePref.getInt(keyDem, 0) + 1;
				if (nextCount > 5) {
					mSharePref.set(keyDem, 0);
				} else {
					mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
				}
			}
		} else {
			if (isData) {

			} else {
				hide();
			}
			int nextCount = mSharePref.getInt(keyDem, 0) + 1;
			if (nextCount > 5) {
				mSharePref.set(keyDem, 0);
			} else {
				mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
			}
		}
	}

	@Override
	public void hide() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty stored string means nothing is cached. isData is set only after showData returns,
	 * so a parse failure leaves it false.
	 */
	public void getAndShowData() {
		String data = mSharePref.getString(keyData, "");
		if (data.length() != 0) {
			try {
				JSONObject mJsonObject = new JSONObject(data);
				showData(mJsonObject);
				isData = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Installed apps are skipped. Malformed JSON leaves the grid unchanged and goes to the caller,
	 * so isData stays false.
	 */
	public void showData(JSONObject mJsonObject) throws JSONException {
		JSONArray mArray = mJsonObject.getJSONArray("data");
		ArrayList<JSONObject> mList = new ArrayList<JSONObject>();
		for (int i = 0; i < mArray.length(); i++) {
			JSONObject mData = mArray.getJSONObject(i);
			String packagename = mData.getString("packagename");
			if (!UtilLib.appInstalledOrNot(packagename, context)) {
				mList.add(mData);
			}
		}
		// getRandomList empties the list it is given, so only the returned list may be used after
		// this line.
		mList = getRandomList(mList);
		ItemAdapter mItemAdapter = new ItemAdapter(mList);
		gridview.setAdapter(mItemAdapter);
	}

	/**
	 * Builds the result by repeatedly taking the element at getRandomIndex(0, size - 1) and
	 * removing it from the input until the input is empty. For example, three entries take three
	 * passes, and the input ends with size 0.
	 */
	public ArrayList<JSONObject> getRandomList(ArrayList<JSONObject> mList) {
		ArrayList<JSONObject> mListData = new ArrayList<JSONObject>();
		while (mList.size() != 0) {
			int index = UtilLib.getRandomIndex(0, mList.size() - 1);
			mListData.add(mList.get(index));
			mList.remove(index);
		}
		return mListData;
	}

	class ItemAdapter extends BaseAdapter {
		/**
		 * Taken from mpW when the adapter is built. For example, mpW 630 gives cells 210 pixels
		 * wide.
		 */
		int pW = mpW / 3;
		ArrayList<JSONObject> mArray;

		public ItemAdapter(ArrayList<JSONObject> mArray) {
			this.mArray = mArray;
		}

		@Override
		public int getCount() {
			return mArray.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every call inflates a fresh view and runs the fade-in
			// again.
			View view = View.inflate(context, R.layout.mylib_item_grid_moreapp,
					null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
			layout.getLayoutParams().width = pW;
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
			// The icon is square and an eighth smaller than the cell: 210 - 210 / 8 = 184 pixels.
			icon.getLayoutParams().width = pW - pW / 8;
			icon.getLayoutParams().height = pW - pW / 8;
			try {
				final JSONObject mData = mArray.get(position);
				final String name = mData.getString("name");
				String url_icon = mData.getString("url_image");
				final String packagename = mData.getString("packagename");
				final String url_click = mData.getString("url_click");
				final String tracker = mData.getString("tracker");
				// An empty image URL leaves the icon unloaded.
				if (url_icon.length() != 0) {
					UtilLibImageLoader.getImageLoader(context).displayImage(
							url_icon, icon);
				}
				txt_name.setText(name);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (url_click.length() != 0) {
							// For this one package, the device id is appended to the click URL as
							// a key parameter.
							if (packagename.equals("com.game.garagames")) {
								UtilLib.actionView(
										context,
										url_click
												+ "&key="
												+ UtilLib
														.getDeviceId(context));
							} else {
								UtilLib.actionView(context, url_click);
							}
						} else {
							UtilLib.showDetailApp(context, packagename);
						}
						if (tracker.equals("yes")) {
							MyLibUtil.trackerClickMyAds((Activity) context,
									"MyAds", name, packagename, 100);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Animation mAnimation = AnimationUtils.loadAnimation(context,
					R.anim.fade_in);
			view.startAnimation(mAnimation);
			return view;
		}
	}

	class DownloadData extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return GetData.getData("");
		}

		@Override
		protected void onPostExecute(JSONObject mJsonObject) {
			// The new list is cached even when a cached one is already on screen; it then shows on
			// the next construction. A null result shows the progress bar.
			if (mJsonObject != null) {
				System.out.println("MoreApp getData = "
						+ mJsonObject.toString());
				mSharePref.set(keyData, mJsonObject.toString());
				if (isData) {

				} else {
					getAndShowData();
				}
			} else {
				hide();
			}
			// The counter moves from 0 to 1 whether or not the fetch succeeded.
			mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0) + 1);
		}
	}

	public IButtonMoreDialogClick getMoreDialogClick() {
		return moreDialogClick;
	}

	public void setMoreDialogClick(IButtonMoreDialogClick moreDialogClick) {
		this.moreDialogClick = moreDialogClick;
	}
}
