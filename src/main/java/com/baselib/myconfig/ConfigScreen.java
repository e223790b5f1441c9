package com.baselib.myconfig;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Screen size in pixels and the engine's resolution policy and orientation, set by the game's
 * onCreateEngineOptions. The size starts at the 720x1280 design size until then.
 */
public class ConfigScreen {
	public static int SCREENWIDTH = 720;
	public static int SCREENHEIGHT = 1280;
	/**
	 * Null until the game's onCreateEngineOptions sets them.
	 */
	public static RatioResolutionPolicy mRatioResolutionPolicy;
	public static ScreenOrientation mScreenOrientation;
}
