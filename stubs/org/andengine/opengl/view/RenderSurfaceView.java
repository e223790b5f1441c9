/*
 * Stand-in for AndEngine's RenderSurfaceView: a plain View (nothing is drawn). Once laid out it
 * reports the surface as created (the first time) and changed (with its size) to the listener;
 * its touches go to the engine.
 */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
	}

	@Override
	protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (!mSurfaceCreated) {
			mSurfaceCreated = true;
			// Called on the UI thread here, on the GL thread in AndEngine.
			mRendererListener.onSurfaceCreated();
		}
		mRendererListener.onSurfaceChanged(pWidth, pHeight);
	}

	/** Takes every touch, as a surface does, and passes it to the engine. */
	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		mEngine.onTouchEvent(pEvent);
		return true;
	}
}
