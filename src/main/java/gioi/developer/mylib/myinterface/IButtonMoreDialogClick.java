/*
 * Declares yes, no and rate click handlers, each given the clicked view.
 */
package gioi.developer.mylib.myinterface;

import android.view.View;

public interface IButtonMoreDialogClick {
	public void onclickYes(View mView);
	public void onclickNo(View mView);
	public void onclickRate(View mView);
}
