/*
 * Dialog with two buttons that hand the choice of photo source back to MainGame, each with its own
 * request code.
 */
package com.talnenix.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.talnenix.MainGame;
import com.talnenix.R;

/**
 * Asks where the cell's photo comes from: the gallery or the camera.
 */
public class DialogChoosePhoto extends Dialog implements View.OnClickListener {

	MainGame mMainGame;

	public DialogChoosePhoto(MainGame pMainGame) {
		super(pMainGame);
		mMainGame = pMainGame;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose_photo);
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnCamera).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the pick starts; any click other than the gallery button,
		// i.e. the camera button, opens the camera.
		dismiss();
		if (v.getId() == R.id.btnGallery) {
			mMainGame.pickFile(MainGame.requestCodeChooseFile);
		} else {
			mMainGame.pickCamera(MainGame.requestCodeChooseCamera);
		}
	}
}
