/*
 * Stand-in for AndEngine's Engine, without a renderer: it holds the scene and the managers, runs
 * an update loop on a main-thread Handler (about 60 ticks a second: queued runnables, its update
 * handlers, then the scene) and turns MotionEvents into TouchEvents for the scene.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public class Engine {
	private static final long TICK_MS = 16;

	private final EngineOptions mEngineOptions;
	/**
	 * Ticks run on the main thread here, whereas AndEngine ticks on its own update thread apart
	 * from the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private Scene mScene;
	private boolean mRunning;
	private boolean mGameCreated;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			mHandler.postDelayed(this, TICK_MS);
			onUpdate(seconds);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs pRunnable at the start of the next tick (any thread may call this). */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	/** One tick: the queued runnables, the engine's update handlers, then the scene. */
	public void onUpdate(float pSecondsElapsed) {
		Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs, once per engine, the game's onCreateResources, onCreateScene (whose scene becomes this
	 * engine's) and onPopulateScene, each after the previous one reports it has finished.
	 */
	public void createGame(final IGameInterface pGame) {
		if (mGameCreated) {
			return;
		}
		mGameCreated = true;
		step(() -> pGame.onCreateResources(() -> step(() -> pGame.onCreateScene(pScene -> {
			setScene(pScene);
			step(() -> pGame.onPopulateScene(pScene, () -> {
			}));
		}))));
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void step(Step pStep) {
		try {
			pStep.run();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gives the scene one TouchEvent per pointer concerned: the pointer going down or up, every
	 * pointer on a move or cancel. Without multi-touch only pointer 0 is passed on.
	 */
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
			boolean handled = false;
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				handled |= dispatch(pMotionEvent, i, action);
			}
			return handled;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}
		return dispatch(pMotionEvent, pMotionEvent.getActionIndex(), action);
	}

	private boolean dispatch(MotionEvent pMotionEvent, int pIndex, int pAction) {
		int pointerID = pMotionEvent.getPointerId(pIndex);
		if (pointerID != 0 && !mEngineOptions.getTouchOptions().needsMultiTouch()) {
			return false;
		}
		Camera camera = getCamera();
		float x = pMotionEvent.getX(pIndex), y = pMotionEvent.getY(pIndex);
		if (camera.getSurfaceWidth() > 0 && camera.getSurfaceHeight() > 0) {
			x = x * camera.getWidth() / camera.getSurfaceWidth();
			y = y * camera.getHeight() / camera.getSurfaceHeight();
		}
		return mScene.onSceneTouchEvent(new TouchEvent(camera.getXMin() + x, camera.getYMin() + y,
				pAction, pointerID));
	}
}
