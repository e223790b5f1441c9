/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region of an atlas the size
 * of its source (an asset image's bounds, or the source's size). The place in the atlas only
 * matters to a renderer.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
			Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
		}
		// No bounds check here; AndEngine throws IllegalArgumentException for regions outside the
		// atlas.
		return new TextureRegion(pBitmapTextureAtlas, options.outWidth, options.outHeight);
	}

	public static ITextureRegion createFromSource(BitmapTextureAtlas pBitmapTextureAtlas,
			IBitmapTextureAtlasSource pBitmapTextureAtlasSource, int pTextureX, int pTextureY) {
		return new TextureRegion(pBitmapTextureAtlas, pBitmapTextureAtlasSource.getTextureWidth(),
				pBitmapTextureAtlasSource.getTextureHeight());
	}
}
