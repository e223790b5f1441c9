/*
 * Draws a bottom toolbar: when attached it loads its textures, lays a background sprite over the
 * whole bar, and spreads six touch-registered buttons evenly across its width. Each button reports
 * taps back through IButtonSprite.onClick, which compares the tapped sprite with each button field
 * and calls the matching MainGame action. A dark rectangle behind the overlay button marks whether
 * overlay mode is on, and hideRectangleSelect parks it off-screen.
 */
package com.talnenix.components;

import com.talnenix.Config;
import com.talnenix.MainGame;
import com.talnenix.base.BaseButton;
import com.talnenix.myinterface.IButtonSprite;

import gioi.developer.mylib.MyLibUtil;
import gioi.developer.mylib.myinterface.IHandler;
import gioi.developer.mylib.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class RectangleBottom extends RectangleBaseNotClip implements
		IButtonSprite {

	public RectangleBottom(MainGame pMainGame, Scene pScene, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pMainGame, pScene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		setColor(Color.BLACK);
		setAlpha(0.1f);
	}

	ITextureRegion mbtnSelectFrameTTR;
	ITextureRegion mbtnOverlayTTR;
	ITextureRegion mbtnSaveTTR;
	ITextureRegion mbtnShareTTR;
	ITextureRegion mbtnGalleryTTR;
	ITextureRegion mbtnMoreTTR;
	/**
	 * Highlight behind the overlay button; while hidden it sits at x = -1000.
	 */
	Rectangle mRectangleSelect;
	ITextureRegion mBgTTR;

	@Override
	public void loadResource() {
		mbtnSelectFrameTTR = mMainGame.loadTextureRegion("bottom/",
				"btn_frame.png", 150, 150, mListBitmapTextureAtlas);
		mbtnOverlayTTR = mMainGame.loadTextureRegion("bottom/",
				"btn_overlays.png", 150, 150, mListBitmapTextureAtlas);
		mbtnSaveTTR = mMainGame.loadTextureRegion("bottom/", "btn_save.png",
				150, 150, mListBitmapTextureAtlas);
		mbtnShareTTR = mMainGame.loadTextureRegion("bottom/", "btn_share.png",
				150, 150, mListBitmapTextureAtlas);
		mbtnGalleryTTR = mMainGame.loadTextureRegion("bottom/",
				"btn_gallery.png", 150, 150, mListBitmapTextureAtlas);
		mbtnMoreTTR = mMainGame.loadTextureRegion("bottom/", "btn_more.png",
				150, 150, mListBitmapTextureAtlas);
		mBgTTR = mMainGame.loadTextureRegion("bottom/", "bg_bottom_main.png",
				720, 120, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		// Must run before iniRectangleToolsBottom, which reads mbtnSelectFrameTTR's size to size
		// every button.
		loadResource();
		Sprite mSpriteBG = new Sprite(0, 0, getWidth(), getHeight(), mBgTTR,
				mVertexBufferObjectManager);
		attachChild(mSpriteBG);
		iniRectangleToolsBottom();
	}

	BaseButton btnFrame, btnOverlay, btnGallery, btnSave, btnShare, btnMore;

	public void iniRectangleToolsBottom() {
		// Each button owns one slot of width/6; with a 720-wide bar a slot is 120.
		float pWidthStart = getWidth() / 6;// bottom co 6 button
		int index = 0;
		float pWidth = pWidthStart;
		// All buttons share the aspect ratio of the select-frame region; if that height would
		// overflow the bar, the height of the bar is used as the width instead. Example: a square
		// region in a bar 100 high gives 120 > 100, so the buttons become 100 by 100.
		float pHeight = pWidth * mbtnSelectFrameTTR.getHeight()
				/ mbtnSelectFrameTTR.getWidth();
		if (pHeight > getHeight()) {
			pWidth = getHeight();
			pHeight = pWidth * mbtnSelectFrameTTR.getHeight()
					/ mbtnSelectFrameTTR.getWidth();
		}

		// Centres a button in slot index (1-based): slot centre index*slot - slot/2, minus half
		// the button width. With slot 120 and button 120, index 1 gives 0 and index 2 gives 120.
		float pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		float pY = getHeight() / 2 - pHeight / 2;
		mRectangleSelect = new Rectangle(pX, 0, pWidth, getHeight(),
				mVertexBufferObjectManager);
		mRectangleSelect.setColor(0.08627451f, 0.1882353f, 0.20784314f);
		// Parked off-screen until the overlay button turns overlay mode on.
		mRectangleSelect.setPosition(-1000, 0);
		attachChild(mRectangleSelect);
		index++;

		pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnFrame = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectFrameTTR,
				mVertexBufferObjectManager);
		btnFrame.setmIButtonSprite(this);
		mScene.registerTouchArea(btnFrame);
		attachChild(btnFrame);
		index++;

		pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnOverlay = new BaseButton(pX, pY, pWidth, pHeight, mbtnOverlayTTR,
				mVertexBufferObjectManager);
		btnOverlay.setmIButtonSprite(this);
		mScene.registerTouchArea(btnOverlay);
		attachChild(btnOverlay);
		index++;

		pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnGallery = new BaseButton(pX, pY, pWidth, pHeight, mbtnGalleryTTR,
				mVertexBufferObjectManager);
		btnGallery.setmIButtonSprite(this);
		mScene.registerTouchArea(btnGallery);
		attachChild(btnGallery);
		index++;

		pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnSave = new BaseButton(pX, pY, pWidth, pHeight, mbtnSaveTTR,
				mVertexBufferObjectManager);
		btnSave.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSave);
		attachChild(btnSave);
		index++;

		pX = index * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnShare = new BaseButton(pX, pY, pWidth, pHeight, mbtnShareTTR,
				mVertexBufferObjectManager);
		btnShare.setmIButtonSprite(this);
		mScene.registerTouchArea(btnShare);
		attachChild(btnShare);
		
		// index was not advanced after btnShare, so index + 1 puts btnMore in slot 6; with slot
		// 120 and button 120 that is x = 600.
		pX = (index + 1) * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnMore = new BaseButton(pX, pY, pWidth, pHeight, mbtnMoreTTR,
				mVertexBufferObjectManager);
		btnMore.setmIButtonSprite(this);
		mScene.registerTouchArea(btnMore);
		attachChild(btnMore);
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
	public Sprite onClick(final Sprite mSprite) {
		if (mSprite == btnFrame) {
			mMainGame.nextSelectFrame();
		} else if (mSprite == btnOverlay) {
			// Passes the overlay toggle to MyLibUtil.handlerDoWork as an IHandler instead of
			// running it inline.
			MyLibUtil.handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					// A true result moves the highlight under the tapped button; a false result
					// sends it back off-screen.
					if (mMainGame.clickButtonOverlay()) {
						mRectangleSelect.setPosition(mSprite.getX(),
								mRectangleSelect.getY());
					} else {
						mRectangleSelect.setPosition(-1000,
								mRectangleSelect.getY());
					}
				}
			});
		}
		else if (mSprite == btnGallery) {
			mMainGame.showDialogChooseImage();
		}
		else if (mSprite == btnSave) {
			// The file name gets the current time in milliseconds so later saves do not reuse a
			// name; the mode string "SAVE" or "SHARE" is the only argument that differs between
			// the two branches.
			mMainGame.capture(Config.NAME_PHOTO_SAVE
					+ System.currentTimeMillis() + ".png", "SAVE", null, null);
		}
		else if (mSprite == btnShare) {
			mMainGame.capture(Config.NAME_PHOTO_SAVE
					+ System.currentTimeMillis() + ".png", "SHARE", null, null);
		}
		else if (mSprite == btnGallery) {
			try {
				 UtilLib.nextMyListAppOnGooglePlay(mMainGame, Config.DEVELOPER);  
			} catch (Exception e) {
			}
		}
		else if (mSprite == btnMore) {
			UtilLib.nextMyListAppOnGooglePlay(mMainGame, Config.DEVELOPER);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	public void hideRectangleSelect() {
		mRectangleSelect.setPosition(-1000, mRectangleSelect.getY());
	}
}
