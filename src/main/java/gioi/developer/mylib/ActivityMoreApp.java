/*
 * Shows a vertical list of promoted apps from a JSON listing, using a saved copy when one exists
 * and otherwise downloading it in the background. onCreate downloads at once when nothing is
 * saved, else renders the saved copy and periodically starts a silent refresh. DownloadData
 * fetches off the main thread and saves any non-null result; isFillData decides whether that
 * result is rendered or, when null, replaced by the network-error panel. fillData adds one row per
 * uninstalled package and setClickItem handles presses.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gioi.developer.mylib.myinterface.IHandler;
import gioi.developer.mylib.util.UtilActivity;
import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMoreApp extends Activity implements View.OnClickListener {
ProgressBar loading;
LinearLayout listApp;
/**
 * When false, a finished download only refreshes the saved copy; each download whose result must
 * be shown sets it true first.
 */
boolean isFillData=false;
ImageView btnRefesh;
LinearLayout layoutErrorNerwork;
ImageView mylib_btn_close;
JSONObject mJSONObjectData;
SharePref mSharePref;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		setContentView(R.layout.mylib_myliblistapp);
		loading=(ProgressBar)findViewById(R.id.loading);
		listApp=(LinearLayout)findViewById(R.id.listApp);
		layoutErrorNerwork=(LinearLayout)findViewById(R.id.layoutErrorNerwork);
		btnRefesh=(ImageView)findViewById(R.id.btnRefesh);
		btnRefesh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry: hide the error panel and download with isFillData set so the result is
				// rendered.
				layoutErrorNerwork.setVisibility(View.GONE);
				loading.setVisibility(View.VISIBLE);
				isFillData=true;
				new DownloadData().execute();
			}
		});
		mylib_btn_close=(ImageView)findViewById(R.id.mylib_btn_close);
		mylib_btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSharePref=new SharePref(this);
		String dataSave=mSharePref.getString(MyLibConfig.keyMoreAppData, "");
		if(dataSave.length()==0){
			loading.setVisibility(View.VISIBLE);
			isFillData=true;
			new DownloadData().execute();
		}else{
			try{
				mJSONObjectData=new JSONObject(dataSave);
				fillData();
				// Counts openings served from the saved copy: a stored 4 becomes 5, passes > 4,
				// resets to 0 and starts a refresh whose result only updates the saved copy.
				mSharePref.set(MyLibConfig.keyCountMoreAppData, mSharePref.getInt(MyLibConfig.keyCountMoreAppData, 0)+1);
				if(mSharePref.getInt(MyLibConfig.keyCountMoreAppData, 0)>4){
					isFillData=false;
					mSharePref.set(MyLibConfig.keyCountMoreAppData, 0);
					new DownloadData().execute();
				}
			}catch(JSONException e){
				// A saved string that fails to parse is only logged; nothing is shown or
				// downloaded.
				e.printStackTrace();
			}
		}
}
class DownloadData extends AsyncTask<Void, Void, JSONObject>
{

	@Override
	protected JSONObject doInBackground(Void... params) {
		
		  // No connection yields null, which onPostExecute handles as a failed download.
		  if(UtilLib.haveNetworkConnection(ActivityMoreApp.this)){
				return  GetData.getData("", 15000);
		  }		
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject mJsonObject) {
	loading.setVisibility(View.GONE);
	mJSONObjectData=mJsonObject;
	// Only non-null results replace the saved copy, so a failed refresh keeps the old listing.
	if(mJSONObjectData!=null)
	mSharePref.set(MyLibConfig.keyMoreAppData, mJSONObjectData.toString());
	if(isFillData){
		if(mJSONObjectData==null){
			layoutErrorNerwork.setVisibility(View.VISIBLE);
		}else{
			fillData();
		}
	}
}

}

/**
 * Appends rows to listApp without clearing it; each entry needs url_image, packagename, name,
 * url_click, acc and tracker, and a missing key ends the loop, keeping earlier rows.
 */
public void fillData(){
	try {
		// dem counts shown rows only: numbering and the new badge (first three, dem 0 to 2) skip
		// installed apps, so if entry 0 is installed entry 1 is labelled 1.
		int dem=0;
		JSONArray mArray=mJSONObjectData.getJSONArray("data");
		for (int i = 0; i < mArray.length(); i++) {
			JSONObject mObject = mArray.getJSONObject(i);
			final String url_image = mObject.getString("url_image");
			final String packagename = mObject.getString("packagename");
			final String name = mObject.getString("name");
			final String url_click=mObject.getString("url_click");
			String acc=mObject.getString("acc");
			final String tracker=mObject.getString("tracker");
			if(UtilLib.appInstalledOrNot(packagename, this)==false){
			final View item=View.inflate(this, R.layout.mylib_item_myliblistapp, null);
			ImageView mylib_img_new=(ImageView)item.findViewById(R.id.mylib_img_new);
			if(dem>2){
				mylib_img_new.setVisibility(View.GONE);
			}
			final ImageView mylib_img_icon=(ImageView)item.findViewById(R.id.mylib_img_icon);
			mylib_img_icon.setTag(url_image);
			UtilLibImageLoader.getImageLoader(this).displayImage(
					url_image, mylib_img_icon, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// The icon fades in only once its image has arrived; start, failure
							// and cancel are ignored.
							Animation mAnimation = AnimationUtils
									.loadAnimation(ActivityMoreApp.this,
											R.anim.fade_in_300);
							mylib_img_icon.startAnimation(mAnimation);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
			TextView mylib_txt_nameapp=(TextView)item.findViewById(R.id.mylib_txt_nameapp);
			mylib_txt_nameapp.setText((dem+1)+". "+name);
			TextView mylib_txt_nameacc=(TextView)item.findViewById(R.id.mylib_txt_nameacc);
			mylib_txt_nameacc.setText(acc);
			MyLibUtil.handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					listApp.addView(item);
					Animation mAnimation = AnimationUtils
							.loadAnimation(ActivityMoreApp.this,
									R.anim.fade_in_300);
					item.startAnimation(mAnimation);
				}
			});
			setClickItem(item, name, url_click, packagename, tracker);
			dem++;
			}
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

/**
 * Dims the row on press and acts only when the finger lifts inside it; a release outside opens
 * nothing.
 */
public void setClickItem(final View item,final String name,final String url_click,final String packagename,final String tracker){
	item.setOnTouchListener(new View.OnTouchListener() {
		private Rect rect;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				item.setAlpha(0.7f);
				// Bounds are in parent coordinates, so later touch points are shifted by v.getLeft
				// and v.getTop before comparing.
				rect= new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			}else{
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()) == false) {
					item.setAlpha(1.0f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP){
					item.setAlpha(1.0f);
					// A non-empty url_click wins over opening the package details; tracking needs
					// tracker to equal yes.
					if(url_click.length()!=0){
						UtilLib.actionView(ActivityMoreApp.this, url_click);
						}else{
							UtilLib.showDetailApp(ActivityMoreApp.this, packagename);
						}
						if(tracker.equals("yes"))
						MyLibUtil.trackerClickMyAds(ActivityMoreApp.this, "MyAds", name, packagename, 100);
				}
			}
			return true;
		}
	});
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	default:
		break;
	}
}
}
