package com.talnenix.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.talnenix.MainGame;
import com.talnenix.R;

import gioi.developer.mylib.MyLibUtil;

/**
 * Leave the editor with unsaved changes? Yes leaves as a back press on a saved editor does, No
 * stays.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {

	MainGame mMainGame;

	public DialogConfirm(MainGame pMainGame) {
		super(pMainGame);
		mMainGame = pMainGame;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		findViewById(R.id.btnYes).setOnClickListener(this);
		findViewById(R.id.btnNo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// No only dismisses.
		if (v.getId() == R.id.btnYes) {
			// Finishes the editor at once, or after a loaded full-screen ad closes.
			MyLibUtil.showAdmobFullBannerFinishActivity(mMainGame);
		}
	}
}
