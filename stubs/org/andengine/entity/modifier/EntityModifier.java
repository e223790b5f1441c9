/*
 * Stand-in for AndEngine's EntityModifier: runs for its duration, setting its entity's value
 * linearly along the way (onSetValue), and calls onModifierFinished once when it is done.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mFinished;

	protected EntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onSetValue(pEntity, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
		if (mSecondsElapsed >= mDuration) {
			finish(pEntity);
		}
		return used;
	}

	protected void finish(IEntity pEntity) {
		mFinished = true;
		onModifierFinished(pEntity);
	}

	/** Sets the entity's value for the given fraction (0 to 1) of the duration. */
	protected void onSetValue(IEntity pEntity, float pPercentage) {
	}

	protected void onModifierFinished(IEntity pEntity) {
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}
}
