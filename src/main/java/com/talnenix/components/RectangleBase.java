package com.talnenix.components;

import android.opengl.GLES20;

import com.talnenix.MainGame;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * RectangleBaseNotClip whose children are clipped to its own bounds when drawn, with the scissor
 * test as ClipingRectangle does it.
 */
public abstract class RectangleBase extends RectangleBaseNotClip {

	public RectangleBase(MainGame pMainGame, Scene pScene, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pMainGame, pScene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// Returns the previous state, which is restored after drawing so the rest of the scene is
		// not clipped.
		final boolean wasScissorTest = pGLState.enableScissorTest();
		final int surfaceHeight = pCamera.getSurfaceHeight();
		// E.g. a 480x800 camera on a 960x1600 surface gives a scale of 2.
		final float scaleX = pCamera.getSurfaceWidth() / pCamera.getWidth();
		final float scaleY = surfaceHeight / pCamera.getHeight();

		// The scissor box is the axis-aligned bounds of the four corners in surface pixels (the
		// camera's scene rectangle fills the surface), whose y runs up from the bottom while the
		// scene's runs down from the top.
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		final float[][] corners = { { 0, 0 }, { 0, mHeight },
				{ mWidth, mHeight }, { mWidth, 0 } };
		// Taking all four corners keeps the box right when a parent rotates or scales this
		// rectangle.
		for (float[] corner : corners) {
			final float[] scene = convertLocalToSceneCoordinates(corner[0],
					corner[1]);
			final int x = Math.round((scene[0] - pCamera.getXMin()) * scaleX);
			// E.g. scene point (10, 20) with the camera at the origin gives x = 20, y = 1600 - 40
			// = 1560.
			final int y = surfaceHeight
					- Math.round((scene[1] - pCamera.getYMin()) * scaleY);
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
		GLES20.glScissor(minX, minY, maxX - minX, maxY - minY);

		super.onManagedDraw(pGLState, pCamera);

		pGLState.setScissorTestEnabled(wasScissorTest);
	}
}
