/*
 * Stand-in for AndEngine's RatioResolutionPolicy. With no GL surface to fit to the ratio, the
 * surface is the view's size and the engine scales touches from it to the camera.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
