/*
 * Removes a dialog's title bar, sets its window background drawable and stops it from being
 * cancelled; call it before the dialog's content view is set.
 */
package gioi.developer.mylib.util;

import android.app.Dialog;
import android.view.Window;

import gioi.developer.mylib.R;

public class UtilDialog {
	public static void setBackGroundTras(Dialog mDialog){
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.getWindow().setBackgroundDrawableResource(R.drawable.mylib_bg_null);
	    mDialog.setCancelable(false);
	}
}
