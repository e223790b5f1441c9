package com.baselib.base;

import android.view.View;
import android.view.ViewGroup;

import com.baselib.myinterface.IClose;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gioi.developer.mylib.MyLibUtil;
import gioi.developer.mylib.util.UtilLib;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Game activity with one main scene: the subclass loads its resources in createResources() and
 * fills mainScene in createScene().
 */
public abstract class BaseGame extends BaseGameActivity {

	public Camera mCamera;
	public EngineOptions mEngineOptions;
	public Scene mainScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	public boolean isMultiTouch = false;

	public abstract void createResources();

	public abstract void createScene();

	public void setMultiTouch(boolean pMultiTouch) {
		isMultiTouch = pMultiTouch;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		// Started here as the MyLib base activities start them in onCreate.
		MyLibUtil.initMobilecore(this);
		MyLibUtil.checkUpdateForApp(this);
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Set before createResources so the subclass can build sprites and buffers with it.
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		createResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// Created before createScene, which fills it; the engine gets it only after that.
		mainScene = new Scene();
		createScene();
		pOnCreateSceneCallback.onCreateSceneFinished(mainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Nothing to populate here: the scene is filled in createScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Puts a smart banner into the view group pLayoutId of pRoot when AdMob is on and there is a
	 * network.
	 */
	public void addAdmob(int pLayoutId, View pRoot, AdListener pAdListener,
			String pAdUnitId) {
		// Checked once per call: with AdMob off or no network, no banner is added and none is
		// retried.
		if (MyLibUtil.isAdmob() && UtilLib.haveNetworkConnection(this)) {
			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.SMART_BANNER);
			mAdView.setAdUnitId(pAdUnitId);
			// pLayoutId must name a ViewGroup inside pRoot, or the cast or addView fails.
			mAdView.setAdListener(pAdListener);
			((ViewGroup) pRoot.findViewById(pLayoutId)).addView(mAdView);
			mAdView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Loads the asset pFolder + pFile into a new pWidth x pHeight atlas, which is added to
	 * pListBitmapTextureAtlas so its owner can unload it.
	 */
	public ITextureRegion loadTextureRegion(String pFolder, String pFile,
			int pWidth, int pHeight,
			ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), pWidth, pHeight,
				BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, this, pFolder + pFile, 0, 0);
		// The atlas is loaded after the image is placed in it; the list then owns it for
		// unloading.
		mBitmapTextureAtlas.load();
		pListBitmapTextureAtlas.add(mBitmapTextureAtlas);
		return mTextureRegion;
	}

	public void removeEntity(IEntity pEntity) {
		// No callback after detaching.
		removeEntity(pEntity, null);
	}

	/**
	 * Detaches pEntity on the update thread, then runs pClose (if any) there.
	 */
	public void removeEntity(final IEntity pEntity, final IClose pClose) {
		// Runs on the update thread so the entity is not detached while the scene walks its
		// children.
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				pEntity.detachSelf();
				if (pClose != null) {
					pClose.onClose();
				}
			}
		});
	}
}
