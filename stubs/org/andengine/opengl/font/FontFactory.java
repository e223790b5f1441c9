/* Stand-in for AndEngine's FontFactory: makes a Font (the texture size only matters to a renderer). */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {

	public static Font create(FontManager pFontManager, TextureManager pTextureManager,
			int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize,
			boolean pAntiAlias, int pColor) {
		return new Font(pTypeface, pSize, pAntiAlias, pColor);
	}
}
