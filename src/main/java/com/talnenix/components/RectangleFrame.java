/*
 * Shows a caller-supplied Android Bitmap as a sprite stretched over this transparent rectangle.
 * reLoad frees the previous atlas and sprite, then builds a texture the size of the bitmap from a
 * decorator that paints the bitmap in through a shader. It then attaches the new sprite and
 * registers it for touch.
 */
package com.talnenix.components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;

import com.talnenix.MainGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class RectangleFrame extends RectangleBase {

	public RectangleFrame(MainGame pMainGame, Scene pScene, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pMainGame, pScene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
	}

	@Override
	public void loadResource() {
		// load o file assest kg can viet lai
	}

	BitmapTextureAtlas mBitmapTextureAtlas;
	ITextureRegion mITextureRegion;
	public Sprite mSprite;

	/**
	 * The first call has no atlas or sprite yet, so both clean-up steps are skipped. Later calls
	 * unload the old atlas and detach the old sprite before replacing them, so only one frame
	 * sprite stays attached.
	 */
	public void reLoad(Bitmap pBitmap) {
		if (mBitmapTextureAtlas != null)
			mBitmapTextureAtlas.unload();
		if (mSprite != null) {
			mScene.unregisterTouchArea(mSprite);
			mMainGame.removeEntity(mSprite);
		}
		// The atlas matches the bitmap exactly, so the single region at 0,0 covers the whole
		// bitmap.
		mBitmapTextureAtlas = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), pBitmap.getWidth(),
				pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);
		mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlas,
						getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap),
						0, 0);
		mBitmapTextureAtlas.load();

		// Drawn at the rectangle's size, not the bitmap's, so the image is scaled to fit the
		// rectangle.
		mSprite = new Sprite(0, 0, getWidth(), getHeight(), mITextureRegion,
				mVertexBufferObjectManager);
		attachChild(mSprite);
		mScene.registerTouchArea(mSprite);
	}

	/**
	 * Starts from an empty source of the given size and fills it in onDecorateBitmap by drawing a
	 * rectangle whose paint uses the bitmap as a shader. The decorator keeps pBitmap until the
	 * atlas draws it.
	 */
	private IBitmapTextureAtlasSource getAtlasBitmap(final int width,final int height,final Bitmap pBitmap) {
		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(width, height);
		return new BaseBitmapTextureAtlasSourceDecorator(baseTexture) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				// With the canvas the same size as the bitmap, REPEAT tiling draws exactly one
				// copy.
				BitmapShader shader = new BitmapShader(pBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(shader);
				pCanvas.drawRect(0, 0, width, height, mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
	}
}
