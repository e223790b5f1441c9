/* Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	/**
	 * Accepts an empty list, whose first update then throws ArrayIndexOutOfBoundsException;
	 * AndEngine rejects it in the constructor with IllegalArgumentException.
	 */
	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(sum(pModifiers));
		mModifiers = pModifiers;
	}

	private static float sum(IEntityModifier[] pModifiers) {
		float duration = 0;
		for (IEntityModifier modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	/** Seconds one modifier leaves over go to the next. */
	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float left = pSecondsElapsed;
		while (!mFinished) {
			IEntityModifier modifier = mModifiers[mIndex];
			left -= modifier.onUpdate(left, pEntity);
			if (!modifier.isFinished()) {
				break;
			}
			if (++mIndex == mModifiers.length) {
				finish(pEntity);
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
