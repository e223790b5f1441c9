/* Stand-in for AndEngine's IModifier: something that changes an item over a duration. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Seconds it runs for; negative when endless. */
	float getDuration();

	void reset();

	class DeepCopyNotSupportedException extends RuntimeException {
	}
}
