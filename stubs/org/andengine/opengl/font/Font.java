/* Stand-in for AndEngine's Font: the Paint (typeface, size, anti-alias, colour) text is measured with. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	Font(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/** Nothing to do: there is no glyph texture to upload. */
	public void load() {
	}

	public Paint getPaint() {
		return mPaint;
	}
}
