package com.base.livewallpaper;

/**
 * Camera sizes of the wallpaper. CAMERA_WIDTH and CAMERA_HEIGHT start as the design size that
 * SCALEW and SCALEH are taken against; onCreateEngineOptions then sets them to the display size.
 */
public class MyBaseConfig {
	public static float CAMERA_WIDTH = 480;
	public static float CAMERA_HEIGHT = 800;
	/**
	 * The REAL sizes stay 0 until something assigns them.
	 */
	public static float CAMERA_WIDTH_REAL;
	public static float CAMERA_HEIGHT_REAL;
	public static float SCALEW = 1;
	public static float SCALEH = 1;
}
