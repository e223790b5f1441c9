package com.talnenix.object;

import com.talnenix.MainGame;

import java.util.ArrayList;

/**
 * The photo cells of each frame layout. Layout N matches the openings of assets frame/N.png: cells
 * are given as {x, y, width, height} on the 600x700 frame, with a 30 px border and 30 px bars.
 */
public class DefineFrame {

	/**
	 * Each column adds to 700 and each row to 600, e.g. layout 5: 30 + 193 + 30 + 194 + 30 + 193 +
	 * 30 = 700.
	 */
	static final int[][][] LAYOUTS = {
			// 0: one photo
			{ { 30, 30, 540, 640 } },
			// 1: two rows
			{ { 30, 30, 540, 305 }, { 30, 365, 540, 305 } },
			// 2: two columns
			{ { 30, 30, 255, 640 }, { 315, 30, 255, 640 } },
			// 3: one wide on top, two below
			{ { 30, 30, 540, 305 }, { 30, 365, 255, 305 }, { 315, 365, 255, 305 } },
			// 4: two by two
			{ { 30, 30, 255, 305 }, { 315, 30, 255, 305 },
					{ 30, 365, 255, 305 }, { 315, 365, 255, 305 } },
			// 5: two columns of three
			{ { 30, 30, 255, 193 }, { 315, 30, 255, 193 },
					{ 30, 253, 255, 194 }, { 315, 253, 255, 194 },
					{ 30, 477, 255, 193 }, { 315, 477, 255, 193 } } };

	/**
	 * The cells of layout pType scaled from the 600x700 frame to pWidth x pHeight.
	 */
	public ArrayList<ItemFrame> getFrame(int pType, float pWidth, float pHeight) {
		// E.g. a 300x350 target halves every cell: {30, 30, 540, 305} becomes {15, 15, 270,
		// 152.5}.
		float scaleX = pWidth / MainGame.WIDHTFRAME;
		float scaleY = pHeight / MainGame.HEIGHTFRAME;
		ArrayList<ItemFrame> mListItemFrame = new ArrayList<ItemFrame>();
		for (int[] cell : LAYOUTS[pType]) {
			mListItemFrame.add(new ItemFrame(cell[0] * scaleX, cell[1] * scaleY,
					cell[2] * scaleX, cell[3] * scaleY));
		}
		return mListItemFrame;
	}
}
