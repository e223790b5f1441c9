/*
 * Base service for an AndEngine live wallpaper. It builds one empty Scene, keeps it in mScene for
 * getmScene, and reports the scene as created and populated without adding anything to it.
 * Textures can be loaded from image files on the device, with each atlas going into a caller-owned
 * list for later unloading. Entities are removed by a task queued to the engine's update thread.
 */
package com.base.livewallpaper;

import com.base.livewallpaper.myinterface.IClose;

import java.io.File;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Base of the live wallpaper: one scene, texture loading from picture files, and entity removal on
 * the update thread. Subclasses make the engine options and report their resources themselves.
 */
public abstract class MainBaseLiveWallpaperService extends BaseLiveWallpaperService {
	protected Camera mCamera;
	protected EngineOptions mEngineOptions;
	protected Scene mScene;

	public Scene getmScene() {
		return mScene;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Stored before the callback, so getmScene returns this scene once the engine has it;
		// before this runs, getmScene returns null.
		mScene = new Scene();
		pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	public ITextureRegion loadTextureRegion(String pPathFile, int pWidth, int pHeight, ArrayList<BitmapTextureAtlas> pListBitmapTextureAtlas) {
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), pWidth, pHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		// Reads a file path on the device, not an asset; the image sits at 0,0, so the atlas must
		// be at least its size.
		ITextureRegion mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, FileBitmapTextureAtlasSource.create(new File(pPathFile)), 0, 0);
		mBitmapTextureAtlas.load();
		pListBitmapTextureAtlas.add(mBitmapTextureAtlas);
		return mTextureRegion;
	}

	public void removeEntity(IEntity pEntity) {
		removeEntity(pEntity, null);
	}

	public void removeEntity(final IEntity pEntity, final IClose pIClose) {
		// The removal is queued rather than done at once, so the scene's child list changes on the
		// thread that updates it; pIClose runs after the detach, on that same thread.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				pEntity.detachSelf();
				if (pIClose != null) {
					pIClose.onClose();
				}
			}
		});
	}
}
