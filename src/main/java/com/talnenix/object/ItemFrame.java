package com.talnenix.object;

/**
 * One cell of a frame layout: its position and size inside the frame.
 */
public class ItemFrame {
	/**
	 * Already scaled to the size given to DefineFrame.getFrame, not the 600x700 design.
	 */
	float pXStart, pYStart, pWidth, pHeight;

	public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
		this.pXStart = pXStart;
		this.pYStart = pYStart;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	public float getpXStart() {
		return pXStart;
	}

	public float getpYStart() {
		return pYStart;
	}

	public float getpWidth() {
		return pWidth;
	}

	public float getpHeight() {
		return pHeight;
	}
}
