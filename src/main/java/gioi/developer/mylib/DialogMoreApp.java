/*
 * Picks and holds one of two more-app dialogs. Landscape always gets the grid, and portrait
 * chooses between the grid and the view-pager version using UtilLib.getRandomIndex(0, 1). The
 * dialog is built in the constructor. Later changes to this wrapper are passed on: the cancel flag
 * is forwarded at once, and the button callback just before showing.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import gioi.developer.mylib.myinterface.IButtonMoreDialogClick;
import gioi.developer.mylib.util.UtilLib;

public class DialogMoreApp {
	Context mContext;
	DialogMoreAppViewPage mAppViewPage;
	DialogMoreAppGrid mAppGrid;
	boolean isCancelable = true;
	IButtonMoreDialogClick moreDialogClick;

	public DialogMoreApp(Context mContext) {
		this.mContext = mContext;
		// The context must be an Activity, because its configuration decides which dialog is
		// built.
		Activity mActivity = (Activity) mContext;
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mAppGrid = new DialogMoreAppGrid(mContext);
			mAppGrid.setCancelable(isCancelable);
			if (moreDialogClick != null) {
				mAppGrid.setMoreDialogClick(moreDialogClick);
			}
		} else {
			// A result of 0 gives the grid and any other result gives the view pager.
			if (UtilLib.getRandomIndex(0, 1) == 0) {
				mAppGrid = new DialogMoreAppGrid(mContext);
				mAppGrid.setCancelable(isCancelable);
				if (moreDialogClick != null) {
					mAppGrid.setMoreDialogClick(moreDialogClick);
				}
			} else {
				mAppViewPage = new DialogMoreAppViewPage(mContext);
				mAppViewPage.setCancelable(isCancelable);
				if (moreDialogClick != null) {
					mAppViewPage.setMoreDialogClick(moreDialogClick);
				}
			}
		}
	}

	/**
	 * Exactly one of the two dialogs was built in the constructor, so when mAppGrid is null the
	 * pager is present. The callback is re-applied here so a setMoreDialogClick made after
	 * construction still reaches the dialog.
	 */
	public void show() {
		if (mAppGrid != null) {
			if (moreDialogClick != null)
				mAppGrid.setMoreDialogClick(moreDialogClick);
			mAppGrid.show();
		} else {
			if (moreDialogClick != null)
				mAppViewPage.setMoreDialogClick(moreDialogClick);
			mAppViewPage.show();
		}
	}

	public IButtonMoreDialogClick getMoreDialogClick() {
		return moreDialogClick;
	}

	public void setMoreDialogClick(IButtonMoreDialogClick moreDialogClick) {
		this.moreDialogClick = moreDialogClick;
	}

	public boolean isCancelable() {
		return isCancelable;
	}

	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
		if (mAppGrid != null) {
			mAppGrid.setCancelable(isCancelable);
		}
		if (mAppViewPage != null) {
			mAppViewPage.setCancelable(isCancelable);
		}
	}
}
