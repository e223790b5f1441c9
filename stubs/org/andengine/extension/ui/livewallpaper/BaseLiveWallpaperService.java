/*
 * Stand-in for AndEngine's live-wallpaper BaseLiveWallpaperService: onCreate builds the engine
 * from onCreateEngineOptions(). Each wallpaper engine it hands out makes the game when its surface
 * is created (once for the service), reports the surface size, resumes (onResume: engine runs) or
 * pauses (onPause: engine stops) as it turns visible or not, and passes offset changes and touches
 * to onOffsetsChanged and onTouchEvent; the latter gives the touch to the engine's scene.
 */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	// WallpaperService.Engine is in scope by the simple name Engine here.
	private org.andengine.engine.Engine mGameEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		mGameEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	@Override
	public Engine onCreateEngine() {
		return new GameWallpaperEngine();
	}

	public org.andengine.engine.Engine getEngine() {
		return mGameEngine;
	}

	public TextureManager getTextureManager() {
		return mGameEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mGameEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mGameEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mGameEngine.runOnUpdateThread(pRunnable);
	}

	protected void onResume() {
		mGameEngine.start();
	}

	protected void onPause() {
		mGameEngine.stop();
	}

	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	protected void onTouchEvent(MotionEvent pEvent) {
		mGameEngine.onTouchEvent(pEvent);
	}

	private class GameWallpaperEngine extends Engine {

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			mGameEngine.createGame(BaseLiveWallpaperService.this);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth,
				int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			mGameEngine.getCamera().setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			if (pVisible) {
				onResume();
			} else {
				onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
				float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep,
					pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			BaseLiveWallpaperService.this.onTouchEvent(pEvent);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mGameEngine.stop();
		}
	}
}
