/*
 * Shows the promoted-app listing as a grid, with the same saved-copy, refresh and download flow as
 * ActivityMoreApp. onCreate renders the saved JSON copy or downloads one, and every fifth opening
 * served from the saved copy starts a refresh that only rewrites it. fillData hands the data array
 * to ItemAdapter, which first drops entries whose package is installed, then builds every cell
 * with sizes derived from a third of the screen width. setClickItem gives each cell press feedback
 * and opens its link or package details on release.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gioi.developer.mylib.util.UtilActivity;
import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMoreAppTypeGrid extends Activity implements View.OnClickListener {
ProgressBar loading;
/**
 * False means a finished download only updates the saved copy; it is set true before downloads
 * whose result must be displayed.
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
		setContentView(R.layout.mylib_myliblistapp_typegrid);
		loading=(ProgressBar)findViewById(R.id.loading);
		layoutErrorNerwork=(LinearLayout)findViewById(R.id.layoutErrorNerwork);
		btnRefesh=(ImageView)findViewById(R.id.btnRefesh);
		btnRefesh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
				// Worked cycle: a stored count of 4 becomes 5, exceeds 4, is reset to 0 and starts
				// a background refresh.
				mSharePref.set(MyLibConfig.keyCountMoreAppData, mSharePref.getInt(MyLibConfig.keyCountMoreAppData, 0)+1);
				if(mSharePref.getInt(MyLibConfig.keyCountMoreAppData, 0)>4){
					isFillData=false;
					mSharePref.set(MyLibConfig.keyCountMoreAppData, 0);
					new DownloadData().execute();
				}
			}catch(JSONException e){
				// An unparsable saved string is only logged; the grid stays empty and nothing is
				// downloaded.
				e.printStackTrace();
			}
		}
}

class DownloadData extends AsyncTask<Void, Void, JSONObject>
{

	@Override
	protected JSONObject doInBackground(Void... params) {
		
		  if(UtilLib.haveNetworkConnection(ActivityMoreAppTypeGrid.this)){
				return  GetData.getData("", 15000);
		  }		
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject mJsonObject) {
	loading.setVisibility(View.GONE);
	mJSONObjectData=mJsonObject;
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

public void fillData(){
GridView gridview=(GridView)findViewById(R.id.gridview);
	try {
		 JSONArray mArray=mJSONObjectData.getJSONArray("data");
		 ItemAdapter mItemAdapter=new ItemAdapter(this, mArray);
		 gridview.setAdapter(mItemAdapter);
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

class ItemAdapter extends BaseAdapter{
	JSONArray mArray;
	Context context;
	int pW=0;
	public ItemAdapter(Context context, JSONArray mArray){
		this.mArray=mArray;
		this.context=context;
		// pW is one third of the screen width; every cell dimension below is derived from it.
		pW=UtilActivity.getWidthScreen((Activity)context)/3;
		removeAppInstall();
	}
	
	@Override
	public int getCount() {
		return mArray.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rebuilds mArray with only uninstalled entries by joining their JSON strings with commas and
	 * reparsing; an entry without packagename is skipped, and if none remain the text is [] so
	 * getCount returns 0.
	 */
	public void removeAppInstall(){
		String data="";
		for (int i = 0; i < mArray.length(); i++) {
			try {
				JSONObject mData=mArray.getJSONObject(i);
				String packagename=mData.getString("packagename");
			if(UtilLib.appInstalledOrNot(packagename, context)==false){
				if(data.length()==0){
					data=mData.toString();
				}else{
					data+=","+mData.toString();
				}
				
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		data="["+data+"]";
		try {
			mArray=new JSONArray(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	// convertView is ignored, so every call inflates a fresh cell and replays the fade, including
	// when scrolling back.
	View view=View.inflate(context, R.layout.mylib_item_grid_moreapp_typegrid, null);
	LinearLayout layout=(LinearLayout)view.findViewById(R.id.layout);
	// Cell size, e.g. for a 1080-wide screen: pW 360, width 360, height 360 + 120 = 480.
	layout.getLayoutParams().width=pW;
	layout.getLayoutParams().height=pW+(pW/3);
	final ImageView iconHot=(ImageView)view.findViewById(R.id.iconHot);
	iconHot.getLayoutParams().width=pW/2;
	// With pW 360 the badge is 180 wide and 180*52/154 = 60 high after integer division.
	int pH=iconHot.getLayoutParams().width*52/154;
	iconHot.getLayoutParams().height=pH;
	LinearLayout layoutBottom=(LinearLayout)view.findViewById(R.id.layoutBottom);
	layoutBottom.getLayoutParams().height=pW/20;
	// Only positions 0 to 2 keep the badge and bottom strip.
	if(position>2){
		iconHot.setVisibility(View.GONE);
		layoutBottom.setVisibility(View.GONE);
	}
	ImageView icon=(ImageView)view.findViewById(R.id.icon);
	TextView txt_name=(TextView)view.findViewById(R.id.txt_name);
	ImageView iconstar=(ImageView)view.findViewById(R.id.iconstar);
	iconstar.getLayoutParams().height=pW/10;
	// pW/8 is divided first: 360/8 = 45, times 6 gives a 270 square icon.
	icon.getLayoutParams().width=pW/8*6;
	icon.getLayoutParams().height=pW/8*6;
	try {
		JSONObject mData=mArray.getJSONObject(position);
		String name=mData.getString("name");
		String url_icon=mData.getString("url_image");
		String packagename=mData.getString("packagename");
		String url_click=mData.getString("url_click");
		String tracker=mData.getString("tracker");
		if(url_icon.length()!=0)
			UtilLibImageLoader.getImageLoader(context).displayImage(url_icon, icon);
		txt_name.setText(name);
		// A missing key throws before this line, leaving the cell without a click handler.
		setClickItem(view, name, url_click, packagename, tracker);
	} catch (JSONException e) {
		e.printStackTrace();
	}
		Animation mAnimation = AnimationUtils
				.loadAnimation(
						context,
						R.anim.fade_in_300);
		view.startAnimation(mAnimation);
		return view;
	}
	
}
public void setClickItem(final View item,final String name,final String url_click,final String packagename,final String tracker){
	item.setOnTouchListener(new View.OnTouchListener() {
		private Rect rect;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				item.setAlpha(0.7f);
				// Bounds are in parent coordinates, so later touch points are shifted by v.getLeft
				// and v.getTop before the contains test.
				rect= new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			}else{
				// Cancel or moving outside restores full alpha and returns false, so a release
				// outside the cell opens nothing.
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY()) == false) {
					item.setAlpha(1.0f);
					return false;
				} else if (event.getAction() == MotionEvent.ACTION_UP){
					item.setAlpha(1.0f);
					// A non-empty url_click wins over the package details, and tracking is sent
					// only when tracker equals yes.
					if(url_click.length()!=0){
						UtilLib.actionView(ActivityMoreAppTypeGrid.this, url_click);
						}else{
							UtilLib.showDetailApp(ActivityMoreAppTypeGrid.this, packagename);
						}
						if(tracker.equals("yes"))
						MyLibUtil.trackerClickMyAds(ActivityMoreAppTypeGrid.this, "MyAds", name, packagename, 100);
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
