/*
 * Stand-in for AndEngine's Entity: position, scale, rotation (both about getCenterX/Y, 0,0 for a
 * plain entity), colour and alpha, visibility, z-index, parent and children, entity modifiers and
 * update handlers ticked by onUpdate. Nothing is drawn: onManagedDraw is only a hook for
 * subclasses.
 */
package org.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1;
	private float mRotation;
	private final Color mColor = new Color(1, 1, 1, 1);
	private boolean mVisible = true;
	private int mZIndex;
	private IEntity mParent;
	// Copy-on-write: a tick iterates a snapshot, so callbacks (and other threads) may change them.
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	@Override
	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	/** Degrees, clockwise on screen (y points down). */
	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public Color getColor() {
		return mColor;
	}

	@Override
	public void setColor(Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		mColor.set(pRed, pGreen, pBlue, mColor.getAlpha());
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public float getAlpha() {
		return mColor.getAlpha();
	}

	@Override
	public void setAlpha(float pAlpha) {
		mColor.set(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public int getZIndex() {
		return mZIndex;
	}

	@Override
	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pParent) {
		mParent = pParent;
	}

	@Override
	public void attachChild(IEntity pEntity) {
		// Unlike AndEngine, which throws IllegalStateException when the entity already has a
		// parent, this stub attaches it anyway, leaving it in the old parent's children too.
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Orders the children by z-index, keeping the attach order among equals. */
	@Override
	public void sortChildren() {
		mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
	}

	/** Called when this entity has been attached to a parent. */
	@Override
	public void onAttached() {
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** Ticks the update handlers, then the modifiers (dropping finished ones), then the children. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler updateHandler : mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier modifier : mEntityModifiers) {
			// skip one that a callback earlier in this tick cleared away
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (IEntity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The point this entity scales and rotates about, in its own coordinates. */
	protected float getCenterX() {
		return 0;
	}

	protected float getCenterY() {
		return 0;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		// AndEngine keeps separate rotation and scale centres; this stub uses getCenterX/Y for
		// both.
		float cx = getCenterX(), cy = getCenterY();
		float dx = (pX - cx) * mScaleX, dy = (pY - cy) * mScaleY;
		double radians = Math.toRadians(mRotation);
		float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		float x = mX + cx + dx * cos - dy * sin;
		float y = mY + cy + dx * sin + dy * cos;
		// A new array on every call here; AndEngine's returns one shared array that the next call
		// overwrites.
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] inParent = mParent == null ? new float[] { pX, pY }
				: mParent.convertSceneToLocalCoordinates(pX, pY);
		float cx = getCenterX(), cy = getCenterY();
		float dx = inParent[0] - mX - cx, dy = inParent[1] - mY - cy;
		double radians = Math.toRadians(mRotation);
		float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		return new float[] { cx + (dx * cos + dy * sin) / mScaleX, cy + (dy * cos - dx * sin) / mScaleY };
	}

	/** Drawing hook for subclasses; never called, as there is no renderer. */
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
	}
}
