/* Stand-in for AndEngine's Text: a RectangularShape sized to its text as measured with the font's Paint. */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {

	public Text(float pX, float pY, Font pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		Paint paint = pFont.getPaint();
		Paint.FontMetrics metrics = paint.getFontMetrics();
		mWidth = paint.measureText(pText, 0, pText.length());
		mHeight = metrics.descent - metrics.ascent;
	}
}
