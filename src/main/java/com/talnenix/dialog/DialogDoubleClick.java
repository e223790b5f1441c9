package com.talnenix.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.talnenix.MainGame;
import com.talnenix.R;

/**
 * The one-time hint that a double click on a photo changes it.
 */
public class DialogDoubleClick extends Dialog {

	/**
	 * Shows the hint; OK just dismisses it, and nothing is recorded here.
	 */
	public DialogDoubleClick(MainGame pMainGame) {
		super(pMainGame);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_double_click);
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
