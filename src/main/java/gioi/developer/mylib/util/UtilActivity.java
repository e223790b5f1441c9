/*
 * Small helpers that act on an activity's window and display.
 */
package gioi.developer.mylib.util;

import android.app.Activity;
import android.view.Window;

public class UtilActivity {
	/**
	 * Hides the title bar; call before setContentView.
	 */
	public static void requestWindowFeature(Activity pActivity) {
		pActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static int getWidthScreen(Activity pActivity) {
		// Width in pixels of the default display, as it is currently rotated.
		return pActivity.getWindowManager().getDefaultDisplay().getWidth();
	}
}
