/*
 * Decodes each frame image from the assets at reduced size, shows them in a grid, and ends with
 * the tapped index as its result. mBitmaps has one slot per DEFINE_FRAME entry, and slot i holds
 * frame/i.png. A grid position is therefore both the file number and the index the caller passes
 * to getDefineFrame.
 */
package com.talnenix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.baselib.mylog.Log;

/**
 * Grid of the frame images; a tap returns the frame's index as the int extra "indexFrame".
 */
public class SelectFrame extends Activity {

	/** The DefineFrame layout of each frame image: frame N.png is drawn for layout N. */
	static final int[] DEFINE_FRAME = { 0, 1, 2, 3, 4, 5 };

	Bitmap[] mBitmaps = new Bitmap[DEFINE_FRAME.length];

	/**
	 * indexFrame must be from 0 to DEFINE_FRAME.length - 1; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getDefineFrame(int indexFrame) {
		return DEFINE_FRAME[indexFrame];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_frame);

		// Thumbnails at a quarter of the 600x700 frame.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		for (int i = 0; i < mBitmaps.length; i++) {
			try {
				mBitmaps[i] = BitmapFactory.decodeStream(
						getAssets().open(Config.FOLDER_FRAME + i + ".png"),
						null, options);
			} catch (Exception e) {
				// A frame that fails to decode leaves its slot null, and its grid cell then shows
				// no image.
				Log.e("SelectFrame", "frame " + i + ": " + e);
			}
		}

		GridView gridFrame = (GridView) findViewById(R.id.gridFrame);
		gridFrame.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mBitmaps.length;
			}

			@Override
			public Object getItem(int position) {
				return mBitmaps[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Views are reused as the grid scrolls; the root of item_frame must be an
				// ImageView, or the cast below fails.
				if (convertView == null) {
					convertView = LayoutInflater.from(SelectFrame.this)
							.inflate(R.layout.item_frame, parent, false);
				}
				((ImageView) convertView).setImageBitmap(mBitmaps[position]);
				return convertView;
			}
		});
		gridFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				// The grid position is the index into mBitmaps, e.g. a tap on the third cell
				// returns 2.
				data.putExtra("indexFrame", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
