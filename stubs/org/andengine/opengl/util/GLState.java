/* Stand-in for AndEngine's GLState: only the scissor-test switch, kept as a flag (no GL here). */
package org.andengine.opengl.util;

public class GLState {
	private boolean mScissorTestEnabled;

	/** Switches the scissor test on and returns whether it was on before. */
	public boolean enableScissorTest() {
		boolean wasEnabled = mScissorTestEnabled;
		mScissorTestEnabled = true;
		return wasEnabled;
	}

	public void setScissorTestEnabled(boolean pEnabled) {
		mScissorTestEnabled = pEnabled;
	}

	public boolean isScissorTestEnabled() {
		return mScissorTestEnabled;
	}
}
