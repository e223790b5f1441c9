/*
 * Stand-in for the margaritov colour picker dialog: a slider per channel (alpha only when made
 * visible), a swatch of the colour, and an OK button that reports the colour to the listener.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final SeekBar[] mSliders = new SeekBar[4];
	private final View mSwatch;
	private OnColorChangedListener mListener;

	public ColorPickerDialog(Context pContext, int pColor) {
		super(pContext);
		LinearLayout mLayout = new LinearLayout(pContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mSwatch = new View(pContext);
		mLayout.addView(mSwatch, LinearLayout.LayoutParams.MATCH_PARENT, 80);
		int[] mValues = { Color.alpha(pColor), Color.red(pColor), Color.green(pColor), Color.blue(pColor) };
		for (int i = 0; i < 4; i++) {
			mSliders[i] = new SeekBar(pContext);
			mSliders[i].setMax(255);
			mSliders[i].setProgress(mValues[i]);
			mSliders[i].setOnSeekBarChangeListener(this);
			mLayout.addView(mSliders[i]);
		}
		mSliders[0].setVisibility(View.GONE);
		Button mOk = new Button(pContext);
		mOk.setText(android.R.string.ok);
		mOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onColorChanged(getColor());
				}
				dismiss();
			}
		});
		mLayout.addView(mOk);
		setContentView(mLayout);
		onProgressChanged(null, 0, false);
	}

	public void setAlphaSliderVisible(boolean pVisible) {
		mSliders[0].setVisibility(pVisible ? View.VISIBLE : View.GONE);
	}

	public void setOnColorChangedListener(OnColorChangedListener pListener) {
		mListener = pListener;
	}

	/**
	 * Private in this stub, whereas the library's dialog exposes getColor publicly. Here the
	 * colour leaves only through the OK button's listener call.
	 */
	private int getColor() {
		int mAlpha = mSliders[0].getVisibility() == View.VISIBLE ? mSliders[0].getProgress() : 255;
		return Color.argb(mAlpha, mSliders[1].getProgress(), mSliders[2].getProgress(), mSliders[3].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar pSeekBar, int pProgress, boolean pFromUser) {
		mSwatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar pSeekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar pSeekBar) {
	}
}
