/* Stand-in for AndEngine's RenderOptions: the dithering and multi-sampling wishes (nothing renders here). */
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering, mMultiSampling;

	public RenderOptions setDithering(boolean pDithering) {
		mDithering = pDithering;
		return this;
	}

	public RenderOptions setMultiSampling(boolean pMultiSampling) {
		mMultiSampling = pMultiSampling;
		return this;
	}
}
