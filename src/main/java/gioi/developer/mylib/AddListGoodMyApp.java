/*
 * Fills a caller-supplied LinearLayout with the promoted apps from the saved JSON listing and
 * sometimes downloads a fresh copy. It uses the same preference keys as ActivityMoreApp, so the
 * saved listing and counter are shared with that screen. The constructor shows the saved copy at
 * once, then either downloads or advances the counter; a download result is rendered only when
 * nothing was saved. isShow is true only when this instance started a download and no showData
 * call has failed.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddListGoodMyApp {
Activity mActivity;
LinearLayout mLinearLayout;
SharePref mSharePref;
boolean showIcon=true;
boolean showName=true;
boolean showOk=true;
String data="";
String keyDem=MyLibConfig.keyCountMoreAppData;
String keyData=MyLibConfig.keyMoreAppData;

	public AddListGoodMyApp(Activity mActivity,LinearLayout mLinearLayout, final boolean showIcon, boolean showName) {
		this.mActivity=mActivity;
		this.mLinearLayout=mLinearLayout;
		this.showIcon=showIcon;
		this.showName=showName;
		mSharePref= new SharePref(mActivity);
		data=mSharePref.getString(keyData, "");
		if(data.length()!=0){
			try {
				JSONObject mObject=new JSONObject(data);
				showData(mObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Cycle: at 0 with a connection a download starts and success raises the count to 1; later
		// constructions go 1 to 5, and at 5 the test 5+1 > 5 resets it to 0, so the seventh
		// construction downloads again. A failed download leaves 0, so the next one retries.
		if(UtilLib.haveNetworkConnection(mActivity) && mSharePref.getInt(keyDem, 0)==0){
				new DownloadData().execute();
		}else{
		if(mSharePref.getInt(keyDem, 0)+1>5){
		mSharePref.set(keyDem, 0);
		}else{
		mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0)+1);
		}
		showOk=false;
		}
	}
		
	class DownloadData extends AsyncTask<Void, Void, JSONObject>
	{
		@Override
		protected JSONObject doInBackground(Void... params) {
			return GetData.getData("");
		}
		@Override
		protected void onPostExecute(JSONObject mJsonObject) {
			if(mJsonObject!=null){
				// With a saved list already on screen the fresh one is only stored for the next
				// construction.
				if(data.length()==0){
					showData(mJsonObject);
				}	
				mSharePref.set(keyDem, mSharePref.getInt(keyDem, 0)+1);
				data=mJsonObject.toString();
				mSharePref.set(keyData, data);
			}
		}
		
	}
    
	public void showData(JSONObject mJsonObject){
		// Cleared first so each call replaces the rows instead of adding to them.
		mLinearLayout.removeAllViews();
		if(mJsonObject!=null){
					System.out.println("ListMyApp getData = "+mJsonObject.toString());
					try{
						JSONArray mArray=mJsonObject.getJSONArray("data");
							for (int i = 0; i < mArray.length(); i++) {
								JSONObject mObject = mArray.getJSONObject(i);
								final String url_image = mObject.getString("url_image");
								final String packagename = mObject.getString("packagename");
								final String name = mObject.getString("name");
								final String url_click=mObject.getString("url_click");
								final String tracker=mObject.getString("tracker");
								if(UtilLib.appInstalledOrNot(packagename, mActivity)==false){
									View v = View.inflate(mActivity, R.layout.mylib_item_good_app, null);
									ImageView imageView=(ImageView)v.findViewById(R.id.imageView);
									imageView.setTag(url_image);
									if(!showIcon)imageView.setVisibility(View.GONE);
									TextView textView=(TextView)v.findViewById(R.id.textView);
									// Names are rendered as HTML.
									textView.setText(Html.fromHtml(name));
									if(!showName)textView.setVisibility(View.GONE);
									LinearLayout view_click=(LinearLayout)v.findViewById(R.id.view_click_lib);
									view_click.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
												if(url_click.length()!=0){
													// For one specific package the value from
													// UtilLib.getDeviceId is appended to the link as a
													// key parameter.
													if(packagename.equals("com.game.garagames")){
														UtilLib.actionView(mActivity, url_click+"&key="+UtilLib.getDeviceId(mActivity));
													}else
													UtilLib.actionView(mActivity, url_click);
												}else{
													UtilLib.showDetailApp(mActivity, packagename);
												}
												if(tracker.equals("yes"))
												MyLibUtil.trackerClickMyAds(mActivity, "MyAds", name, packagename, 100);
										}
									});
									if(showIcon)
										UtilLibImageLoader.getImageLoader(mActivity).displayImage(url_image, imageView);
									mLinearLayout.addView(v);
								}
							}
						}catch(JSONException e){
							// A missing key or malformed listing stops the loop; rows already
							// added stay.
							showOk=false;
							e.printStackTrace();
						}
				}else{
					showOk=false;
					System.err.println("Không add được list app");
				}
	}
	
	public boolean isShow(){
		return showOk;
	}
}
