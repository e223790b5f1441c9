/* Stand-in for AndEngine's LoopEntityModifier (endless form): restarts its modifier each time it ends. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	/**
	 * Takes no loop count or listener, unlike AndEngine's LoopEntityModifier constructors, which
	 * accept both.
	 */
	public LoopEntityModifier(IEntityModifier pModifier) {
		super(-1);
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float left = pSecondsElapsed;
		do {
			left -= mModifier.onUpdate(left, pEntity);
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
		} while (left > 0 && mModifier.getDuration() > 0);
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		mModifier.reset();
	}
}
