package com.talnenix;

import android.graphics.Bitmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A photo placed in a frame cell, at its texture's size; it owns the atlas the photo was loaded
 * into.
 */
public class ItemEditor extends Sprite {

	/**
	 * Set in the constructor and freed by unload().
	 */
	BitmapTextureAtlas mBitmapTextureAtlas;

	public ItemEditor(MainGame pMainGame, Bitmap pBitmap, String pType,
			String pName, float pX, float pY,
			BitmapTextureAtlas pBitmapTextureAtlas,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mBitmapTextureAtlas = pBitmapTextureAtlas;
	}

	/**
	 * Frees the atlas this item owns; detach the sprite first, since its region draws from it.
	 */
	public void unload() {
		mBitmapTextureAtlas.unload();
	}
}
