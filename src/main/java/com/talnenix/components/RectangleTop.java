/*
 * Draws a top bar: when attached it loads its textures, covers itself with a background sprite,
 * and places a back button at the left edge, a gift button at the right of the screen and a
 * centred title image. Both buttons report taps through IButtonSprite.onClick, which calls
 * MainGame.onBackPressed or opens the developer's app list on Google Play. animation fades and
 * pulses any given rectangle.
 */
package com.talnenix.components;

import com.baselib.myconfig.ConfigScreen;
import com.talnenix.Config;
import com.talnenix.MainGame;
import com.talnenix.base.BaseButtonTop;
import com.talnenix.myinterface.IButtonSprite;

import gioi.developer.mylib.util.UtilLib;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleTop extends RectangleBase implements IButtonSprite {

	public RectangleTop(MainGame pMainGame, Scene pScene, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pMainGame, pScene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);

		setColor(Color.BLACK);
		setAlpha(0.1f);
		// Stores the scene in this class's own mScene field, which onAttached uses to register the
		// button touch areas.
		mScene = pScene;
	}

	ITextureRegion mBackTTR;
	ITextureRegion mBgTopTTR;
	ITextureRegion mTitleTTR;
	BaseButtonTop btnBack;
	ITextureRegion mGiftTTR;
	BaseButtonTop btnGift;
	Scene mScene;

	@Override
	public void loadResource() {
		mBackTTR = mMainGame.loadTextureRegion("top/", "btn_back.png", 150,
				150, mListBitmapTextureAtlas);
		mBgTopTTR = mMainGame.loadTextureRegion("bottom/", "bg_bottom_main.png",
				720, 120, mListBitmapTextureAtlas);
		mTitleTTR = mMainGame.loadTextureRegion("top/", "title.png", 467, 42,
				mListBitmapTextureAtlas);
		mGiftTTR = mMainGame.loadTextureRegion("top/", "btn_gift.png", 150,
				150, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		loadResource();
		Sprite mSpriteBG = new Sprite(0, 0, getWidth(), getHeight(), mBgTopTTR,
				mVertexBufferObjectManager);
		attachChild(mSpriteBG);
		// Buttons take 90% of the bar height and keep the back region's aspect ratio; a bar 120
		// high gives 108-high buttons, and 108 by 108 for a square region.
		float pHeight = getHeight() / 10 * 9;
		float pWidth = pHeight * mBackTTR.getWidth() / mBackTTR.getHeight();
		float pX = 10;
		float pY = getHeight() / 2 - pHeight / 2;

		btnBack = new BaseButtonTop(pX, pY, pWidth, pHeight, mBackTTR,
				mVertexBufferObjectManager);
		attachChild(btnBack);
		btnBack.setmIButtonSprite(this);
		mScene.registerTouchArea(btnBack);
		// Scaling to 0.9 shrinks the drawn button without changing its layout position.
		btnBack.setScale(0.9f);

		// Placed from the screen width, not the bar width, so the gift button is 10 from the right
		// screen edge only when the bar spans the screen.
		pX = ConfigScreen.SCREENWIDTH - pWidth - 10;
		btnGift = new BaseButtonTop(pX, pY, pWidth, pHeight, mGiftTTR,
				mVertexBufferObjectManager);
		attachChild(btnGift);
		btnGift.setmIButtonSprite(this);
		mScene.registerTouchArea(btnGift);
		btnGift.setScale(0.9f);

		// The title takes 40% of the bar height and keeps its aspect ratio: in a bar 120 high, a
		// 467 by 42 region becomes 48 high and about 534 wide, centred both ways.
		pHeight = getHeight() / 10 * 4;
		pWidth = pHeight * mTitleTTR.getWidth() / mTitleTTR.getHeight();
		pX = getWidth() / 2 - pWidth / 2;
		pY = getHeight() / 2 - pHeight / 2;
		Sprite mSpriteTitle = new Sprite(pX, pY, pWidth, pHeight, mTitleTTR,
				mVertexBufferObjectManager);
		attachChild(mSpriteTitle);

	}

	/**
	 * Fades alpha from 0 to 1 over one second while, at the same time, scaling from 0.8 to 1.2 and
	 * then back to 1 over two half-second steps, so both parts finish together.
	 */
	public void animation(Rectangle mRectangle) {
		AlphaModifier mAlphaModifier = new AlphaModifier(1, 0, 1);
		ScaleModifier mScaleModifier1 = new ScaleModifier(0.5f, 0.8f, 1.2f);
		ScaleModifier mScaleModifier2 = new ScaleModifier(0.5f, 1.2f, 1f);
		SequenceEntityModifier mEntityModifier = new SequenceEntityModifier(
				mScaleModifier1, mScaleModifier2);

		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(
				mAlphaModifier, mEntityModifier);
		mRectangle.registerEntityModifier(mParallelEntityModifier);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Two separate checks against the button fields; each tap matches at most one of them, and
		// null is always returned.
		if (mSprite == btnBack) {
			mMainGame.onBackPressed();
		}
		if (mSprite == btnGift) {
			UtilLib.nextMyListAppOnGooglePlay(mMainGame, Config.DEVELOPER);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

}
