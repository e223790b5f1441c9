/*
 * Holds one rectangular cell that clips its children to its on-screen bounds and lets the user
 * place and manipulate an image item inside it. A transparent overlay rectangle receives all
 * touches for the cell. While no item exists, the overlay acts as a button: a press tints it red,
 * and a release that stayed inside asks the game to show its image chooser. Once create attaches
 * an ItemEditor, one finger drags the item, two fingers scale and rotate it, and two quick
 * first-finger presses reopen the chooser. onManagedDraw projects the four corners to surface
 * pixels and scissors drawing to their bounding box.
 */
package com.talnenix.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.FloatMath;
import android.util.Log;

import com.baselib.myinterface.IClose;
import com.talnenix.ItemEditor;
import com.talnenix.MainGame;

import gioi.developer.mylib.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ClipingRectangle extends Rectangle {

	/**
	 * Null until create runs; whether it is null switches the overlay between button mode and edit
	 * mode.
	 */
	ItemEditor	mItem				= null;

	/**
	 * Last local position of pointer 0 during a drag; each move shifts the item by the difference
	 * from this position.
	 */
	float		pTouchAreaLocalXOld	= 0;
	float		pTouchAreaLocalYOld	= 0;

	// Touch modes
	private static final int	NONE	= 0;
	private static final int	DRAG	= 1;
	private static final int	ZOOM	= 2;
	/**
	 * Set to DRAG on a first-pointer press, to ZOOM only when a second pointer lands more than 10
	 * units away, and back to NONE on any release.
	 */
	private int					mode	= NONE;
	/**
	 * Item scales captured at the first-pointer press; zoom computes each new scale from these,
	 * not from the current scale.
	 */
	float						mScaleX;
	float						mScaleY;
	private PointF				start	= new PointF();
	private PointF				mid		= new PointF();
	/**
	 * Finger distance at the second-pointer press, used as the denominator of the zoom ratio.
	 */
	private float				oldDist	= 1f;

	/**
	 * Angle of the line between the fingers at the second-pointer press; rotation applies only the
	 * change from this angle.
	 */
	private float				startAngle	= 0f;
	private float				newRot	= 0f;
	/**
	 * Finger coordinates at the second-pointer press; while non-null, moves also rotate the item.
	 */
	private float[]				lastEvent;

	/**
	 * Latest local positions of pointer 0 (X1, Y1) and pointer 1 (X2, Y2), read by spacing,
	 * midPoint and rotation.
	 */
	float						pTouchAreaLocalX1	= 0;
	float						pTouchAreaLocalX2	= 0;
	float						pTouchAreaLocalY1	= 0;
	float						pTouchAreaLocalY2	= 0;

	/**
	 * Stays true from a button-mode press until the finger comes within 1 unit of the edge, so
	 * only a release that stayed inside opens the chooser.
	 */
	boolean						isClick	= false;
	Text						mText;
	Scene						mScene;
	public Rectangle				mRectangle;

	MainGame					mainGame;
	Font						mFont;

	public ClipingRectangle(final MainGame mainGame, Scene mScene, final float pX,
			final float pY, final float pWidth, final float pHeight,
			Font mFont, int index, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.mFont = mFont;
		this.mainGame = mainGame;
		this.mScene = mScene;
		// Each channel is a random index divided by 255, and half alpha tints the empty cell.
		setColor(UtilLib.getRandomIndex(0, 244) / 255f, UtilLib.getRandomIndex(0, 244) / 255f,
				UtilLib.getRandomIndex(0, 244) / 255f);
		setAlpha(0.5f);
		// Same size as the cell and registered as its touch area, so every gesture for the cell
		// arrives here.
		mRectangle = new Rectangle(0, 0, pWidth, pHeight,
				pVertexBufferObjectManager) {
			long	thisTime			= 0;
			long	prevTime			= 0;
			boolean	firstTap			= false;
			float	DOUBLE_CLICK_MAX_DELAY	= 200; // max milliseconds between taps to count as a double click

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (mItem != null) {
					MainGame.isSave = false;
					if (pSceneTouchEvent.isActionDown()) {
						mainGame.mClipingRectangleSelect = ClipingRectangle.this;
						Log.e("", "pSceneTouchEvent.getPointerID() = "+pSceneTouchEvent.getPointerID());
						if (pSceneTouchEvent.getPointerID() == 0) {
							start.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
							mode = DRAG;
							lastEvent = null;
							pTouchAreaLocalX1 = pTouchAreaLocalX;
							pTouchAreaLocalY1 = pTouchAreaLocalY;
							pTouchAreaLocalXOld = pTouchAreaLocalX;
							pTouchAreaLocalYOld = pTouchAreaLocalY;
							mScaleX = mItem.getScaleX();
							mScaleY = mItem.getScaleY();

							// When firstTap is set, the previous press was already used, so this
							// press only restarts timing. For example, presses at 1000 ms and 1150
							// ms differ by 150 ms, which opens the chooser.
							if (firstTap) {
								thisTime = System.currentTimeMillis();
								firstTap = false;
							} else {
								prevTime = thisTime;
								thisTime = System.currentTimeMillis();
								if (thisTime > prevTime) {

									Log.e("", "thisTime - prevTime = " + (thisTime - prevTime));
									if (thisTime - prevTime <= DOUBLE_CLICK_MAX_DELAY) {
										mainGame.mClipingRectangleSelect = ClipingRectangle.this;
										mainGame.showDialogChooseImage();
										firstTap = true;
										return true;
									}
								}
							}

						} else if (pSceneTouchEvent.getPointerID() == 1) {
							// A second finger marks the sequence as consumed, so the next
							// first-finger press cannot complete a double tap.
							firstTap = true;
							pTouchAreaLocalX2 = pTouchAreaLocalX;
							pTouchAreaLocalY2 = pTouchAreaLocalY;
							oldDist = spacing();
							// With a spread of 10 units or less, mode stays DRAG, but rotation
							// still starts below.
							if (oldDist > 10f) {
								midPoint(mid);
								mode = ZOOM;
							}
							lastEvent = new float[4];
							lastEvent[0] = pTouchAreaLocalX1;
							lastEvent[1] = pTouchAreaLocalX2;
							lastEvent[2] = pTouchAreaLocalY1;
							lastEvent[3] = pTouchAreaLocalY2;
							startAngle = rotation();
							startRotation = mItem.getRotation();
						}

					} else if (pSceneTouchEvent.isActionUp()) {
						// Releasing any pointer ends the whole gesture and returns false.
						mode = NONE;
						lastEvent = null;
						return false;
					} else if (pSceneTouchEvent.isActionMove()) {
						// Pointer positions are updated before the mode dispatch, so spacing and
						// rotation see this move.
						if (pSceneTouchEvent.getPointerID() == 0) {
							pTouchAreaLocalX1 = pTouchAreaLocalX;
							pTouchAreaLocalY1 = pTouchAreaLocalY;
						} else if (pSceneTouchEvent.getPointerID() == 1) {
							pTouchAreaLocalX2 = pTouchAreaLocalX;
							pTouchAreaLocalY2 = pTouchAreaLocalY;
						}
						if (mode == DRAG) {
							float pXMove = pTouchAreaLocalX - pTouchAreaLocalXOld;
							float pYMove = pTouchAreaLocalY - pTouchAreaLocalYOld;
							pTouchAreaLocalXOld = pTouchAreaLocalX;
							pTouchAreaLocalYOld = pTouchAreaLocalY;
							if (mItem != null)
								mItem.setPosition(mItem.getX() + pXMove,
										mItem.getY() + pYMove);

						} else if (mode == ZOOM) {
							float newDist = spacing();
							if (newDist > 10f) {
								// The ratio's excess or shortfall from 1 is added to or taken from
								// the captured scale, amplified at large scales. For example,
								// scale 2 with distance 100 going to 150 gives 2.5. At scale 6 the
								// same move gives 6 + 0.5×3 = 7.5. A ratio of exactly 1 leaves
								// both results at 0, so the scales are not set.
								float scale = newDist / oldDist;
								float pZoomX = 0;
								float pZoomY = 0;

								if (scale > 1) {
									scale = scale - 1;
									if (mScaleX > 15 || mScaleY > 15) {
										scale = scale * 50;
									} else if (mScaleX > 8 || mScaleY > 8) {
										scale = scale * 5;
									} else if (mScaleX > 5 || mScaleY > 5) {
										scale = scale * 3;
									}
									pZoomX = mScaleX + scale;
									pZoomY = mScaleY + scale;

								} else if (scale < 1) {
									scale = 1 - scale;
									if (mScaleX > 8 || mScaleY > 8) {
										scale = scale * 5;
									} else if (mScaleX > 5 || mScaleY > 5) {
										scale = scale * 3;
									}
									pZoomX = mScaleX - scale;
									pZoomY = mScaleY - scale;
								}

								// Only results above 0.01 are applied, and they are capped at 10.
								// For example, 12 becomes 10, and -0.3 leaves the scale unchanged.
								if (pZoomX > 0.01f) {
									if (pZoomX < 0.01f)
										pZoomX = 0.01f;
									if (pZoomX > 10)
										pZoomX = 10f;
									mItem.setScaleX(pZoomX);
								}
								if (pZoomY > 0.01f) {
									if (pZoomY < 0.01f)
										pZoomY = 0.01f;
									if (pZoomY > 10)
										pZoomY = 10f;
									mItem.setScaleY(pZoomY);
								}
							}
							// The new angle is the current finger angle minus startAngle plus the
							// item's starting rotation. For example, 75 − 30 + 10 = 55 degrees.
							if (lastEvent != null) {

								newRot = rotation();
								float r = newRot - startAngle;
								r = r + startRotation;
								mItem.setRotation(r);
							}
						}
					}
				} else {
					if (pSceneTouchEvent.isActionDown()) {
						this.clearEntityModifiers();
						this.setColor(Color.RED);
						isClick = true;
					} else if (pSceneTouchEvent.isActionUp()) {
						if (isClick && mItem == null) {
							mainGame.mClipingRectangleSelect = ClipingRectangle.this;
							mainGame.showDialogChooseImage();
						}
						this.setColor(Color.TRANSPARENT);

					} else if (pSceneTouchEvent.isActionMove()) {
						// Moving to within 1 unit of an edge, or past it, cancels the pending
						// click and clears the red tint.
						if (pTouchAreaLocalX < 1
								|| pTouchAreaLocalX > getWidth() - 1
								|| pTouchAreaLocalY < 1
								|| pTouchAreaLocalY > getHeight() - 1) {
							this.setColor(Color.TRANSPARENT);
							isClick = false;
						}
					} else {

						pSceneTouchEvent.isActionOutside();
					}
				}

				return true;
			}
		};
		attachChild(mRectangle);
		mScene.registerTouchArea(mRectangle);

		// A "+" marker centred in the cell; create hides it.
		mText = new Text(0, 0, mFont, "+", pVertexBufferObjectManager);
		float pXT = (pWidth / 2) - mText.getWidth() / 2;
		float pYT = (pHeight / 2) - mText.getHeight() / 2;
		mText.setPosition(pXT, pYT);
		attachChild(mText);

		mRectangle.setColor(Color.TRANSPARENT);

	}

	/** Determine the space between the first two fingers */
	@SuppressLint("FloatMath")
	private float spacing() {
		// Euclidean distance between the two tracked pointers, in the overlay's local units.
		float x = pTouchAreaLocalX1 - pTouchAreaLocalX2;
		float y = pTouchAreaLocalY1 - pTouchAreaLocalY2;
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF mPoint) {
		float x = pTouchAreaLocalX1 + pTouchAreaLocalX2;
		float y = pTouchAreaLocalY1 + pTouchAreaLocalY2;
		mPoint.set(x / 2, y / 2);
	}

	/**
	 * Calculate the degree to be rotated by.
	 * 
	 * @return Degrees
	 */
	private float rotation() {
		// atan2 of the pointer difference, converted to degrees in the range -180 to 180.
		double delta_x = (pTouchAreaLocalX1 - pTouchAreaLocalX2);
		double delta_y = (pTouchAreaLocalY1 - pTouchAreaLocalY2);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// enableScissorTest returns the previous state, which is restored after drawing so later
		// entities are not clipped by this box.
		boolean wasScissorTestEnabled = pGLState.enableScissorTest();

		final int surfaceHeight = pCamera.getSurfaceHeight();
		// Scene units become surface pixels: the camera's scene rectangle fills the surface.
		final float mSurfaceScaleX = pCamera.getSurfaceWidth() / pCamera.getWidth();
		final float mSurfaceScaleY = surfaceHeight / pCamera.getHeight();

		int mdxC1;
		int mdyC1;
		int mdxC2;
		int mdyC2;
		int mdxC3;
		int mdyC3;
		int mdxC4;
		int mdyC4;
		int sx;
		int sy;
		int sw;
		int sh;

		// Bottom left corner
		{
			// Calculate scene coordinates
			final float[] pSceneCoordinates = this
					.convertLocalToSceneCoordinates(0f, 0f);
			// The scene y is measured from the camera's minimum, then flipped by surface height
			// because GL window pixels count y from the bottom. For example, with a surface height
			// of 800, a scale of 1.667 and a scene y of 100, this gives 800 − 167 = 633.
			mdxC1 = Math.round((pSceneCoordinates[0] - pCamera.getXMin()) * mSurfaceScaleX);
			mdyC1 = surfaceHeight - Math.round((pSceneCoordinates[1] - pCamera.getYMin()) * mSurfaceScaleY);
		}

		// Upper left corner
		{
			// Calculate scene coordinates
			final float[] pSceneCoordinates = this
					.convertLocalToSceneCoordinates(0f, mHeight);
			mdxC2 = Math.round((pSceneCoordinates[0] - pCamera.getXMin()) * mSurfaceScaleX);
			mdyC2 = surfaceHeight - Math.round((pSceneCoordinates[1] - pCamera.getYMin()) * mSurfaceScaleY);
		}

		// Upper right corner
		{
			// Calculate scene coordinates
			final float[] pSceneCoordinates = this
					.convertLocalToSceneCoordinates(mWidth, mHeight);
			mdxC3 = Math.round((pSceneCoordinates[0] - pCamera.getXMin()) * mSurfaceScaleX);
			mdyC3 = surfaceHeight - Math.round((pSceneCoordinates[1] - pCamera.getYMin()) * mSurfaceScaleY);
		}

		// Bottom right corner
		{
			// Calculate scene coordinates
			final float[] pSceneCoordinates = this
					.convertLocalToSceneCoordinates(mWidth, 0f);
			mdxC4 = Math.round((pSceneCoordinates[0] - pCamera.getXMin()) * mSurfaceScaleX);
			mdyC4 = surfaceHeight - Math.round((pSceneCoordinates[1] - pCamera.getYMin()) * mSurfaceScaleY);
		}

		// The bounding box of all four corners covers the cell even when it is rotated or scaled.
		// For example, corner x values of 10, 10, 110 and 110 give sx 10 and sw 100.
		int minX = min(mdxC1, mdxC2, mdxC3, mdxC4);
		int maxX = max(mdxC1, mdxC2, mdxC3, mdxC4);
		int minY = min(mdyC1, mdyC2, mdyC3, mdyC4);
		int maxY = max(mdyC1, mdyC2, mdyC3, mdyC4);

		sx = minX;
		sy = minY;
		sw = maxX - minX;
		sh = maxY - minY;

		// glScissor takes the lower-left corner and the size in window pixels; after the flip, the
		// smallest y is that lower edge.
		GLES20.glScissor(sx, sy, sw, sh);

		// The children, including the item, draw under the scissor box.
		super.onManagedDraw(pGLState, pCamera);

		pGLState.setScissorTestEnabled(wasScissorTestEnabled);
	}

	/**
	 * A linear scan that keeps the smallest of four ints; it is used for the scissor bounds.
	 */
	public int min(int x, int y, int m, int n) {
		int min = x;
		if (y < min)
			min = y;
		if (m < min)
			min = m;
		if (n < min)
			min = n;
		return min; // returns the smallest of the four
	}

	public int max(int x, int y, int m, int n) {
		int max = x;
		if (y > max)
			max = y;
		if (m > max)
			max = m;
		if (n > max)
			max = n;
		return max; // returns the largest of the four
	}

	/**
	 * The same scan as the int overload, for floats.
	 */
	public float max(float x, float y, float m, float n) {
		float max = x;
		if (y > max)
			max = y;
		if (m > max)
			max = m;
		if (n > max)
			max = n;
		return max; // returns the largest of the four
	}

	/**
	 * Item rotation captured at the second-pointer press, added to each rotation change.
	 */
	float startRotation = 0;

	/**
	 * Puts a new ItemEditor in the cell and hides the "+" and the tint. The hiding runs at once,
	 * even when replacing an item defers the new item.
	 */
	public void create(final Bitmap mBitmap,
			final BitmapTextureAtlas mBitmapTextureAtlas, final ITextureRegion mITextureRegion,
			final IClose mClose) {
		if (mItem != null) {
			mItem.unload();
			// The replacement is built inside the removal callback, so the old item is detached
			// first; mClose fires only after the new item is attached.
			this.mainGame.removeEntity(mItem, new IClose() {

				@Override
				public void onClose() {
					// The item sits at local 0,0 with z index 0, and sortChildren applies that
					// order among the overlay, the text and the item.
					mItem = new ItemEditor(mainGame, mBitmap, "TYPE_CLIPING", "", 0, 0, mBitmapTextureAtlas, mITextureRegion, mainGame.mVertexBufferObjectManager);
					attachChild(mItem);
					mItem.setZIndex(0);
					sortChildren();
					mClose.onClose();
				}
			});
		} else {
			mItem = new ItemEditor(mainGame, mBitmap, "TYPE_CLIPING", "", 0, 0, mBitmapTextureAtlas, mITextureRegion,mainGame.mVertexBufferObjectManager);
			attachChild(mItem);
			mItem.setZIndex(0);
			sortChildren();
			mClose.onClose();
		}
		mText.setWidth(0);
		mText.setHeight(0);
		mText.setVisible(false);
		setColor(Color.TRANSPARENT);
	}

	public ItemEditor getmItem() {
		return mItem;
	}

	public void setmItem(ItemEditor mItem) {
		// Passing null returns the overlay to button mode.
		this.mItem = mItem;
	}
}
