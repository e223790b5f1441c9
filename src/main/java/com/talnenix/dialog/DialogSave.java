/*
 * Dialog that shows the image file at a path, along with the path itself, and closes with its OK
 * button.
 */
package com.talnenix.dialog;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.MainGame;
import com.talnenix.R;

/**
 * Shows the saved picture and where it was written.
 */
public class DialogSave extends Dialog {

	public DialogSave(MainGame pMainGame, String pPath) {
		super(pMainGame);
		// The window feature must be requested before setContentView, which Android enforces by
		// throwing an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_save);
		((ImageView) findViewById(R.id.imgSave)).setImageBitmap(BitmapFactory
				.decodeFile(pPath));
		((TextView) findViewById(R.id.txtPathSave)).setText(pPath);
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
