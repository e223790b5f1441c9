/*
 * Loads asset images into textures for one part of the wallpaper scene, using the service it is
 * built with for the texture manager and asset access. Each loaded atlas goes into a list the
 * caller passes in, such as mListBitmapTextureAtlas, so whoever owns that list can unload it
 * later.
 */
package com.base.livewallpaper;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A part of the wallpaper's scene, holding the atlases it loads from the assets.
 */
public class BaseObject {
	protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Nothing here adds to this list; loadTextureRegion adds only to whichever list it is given.
	 */
	protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	public BaseObject(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
		mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
		mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
	}

	public ITextureRegion loadTextureRegion(String pFolder, String pName, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		// The image is placed at the atlas's corner 0,0, so pWidth x pHeight must be at least the
		// image's size; pFolder is joined to pName as is, so it needs its trailing slash, e.g.
		// "gfx/" + "sky.png".
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(mMainBaseLiveWallpaperService.getTextureManager(), pWidth, pHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, mMainBaseLiveWallpaperService, pFolder + pName, 0, 0);
		mBitmapTextureAtlas.load();
		pListBitmapTextureAtlas.add(mBitmapTextureAtlas);
		return mTextureRegion;
	}
}
