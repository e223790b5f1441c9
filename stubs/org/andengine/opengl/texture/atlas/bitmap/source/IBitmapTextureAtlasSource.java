/* Stand-in for AndEngine's IBitmapTextureAtlasSource: where a region's picture comes from, and its size. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();
}
