/*
 * Stand-in for AndEngine's Scene: the root entity, which hands each touch to its touch areas (in
 * registration order, or the reverse with front-to-back traversal): the first one under the point
 * whose onAreaTouched returns true takes it, given the point in its own coordinates. With binding
 * on action down, the area that took a pointer's down gets that pointer's later events wherever
 * they land. A touch no area takes goes to the scene touch listener, if one is set.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<RectangularShape> mTouchAreas = new ArrayList<RectangularShape>();
	private final Map<Integer, RectangularShape> mTouchAreaBindings = new HashMap<Integer, RectangularShape>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mOnAreaTouchTraversalFrontToBack;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void registerTouchArea(RectangularShape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(RectangularShape pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int pointerID = pSceneTouchEvent.getPointerID();
		RectangularShape bound = mTouchAreaBindings.get(pointerID);
		if (bound != null) {
			if (!pSceneTouchEvent.isActionMove()) {
				mTouchAreaBindings.remove(pointerID);
			}
			if (touch(bound, pSceneTouchEvent)) {
				return true;
			}
		} else {
			RectangularShape[] areas = mTouchAreas.toArray(new RectangularShape[0]);
			for (int i = 0; i < areas.length; i++) {
				RectangularShape area = areas[mOnAreaTouchTraversalFrontToBack ? areas.length - 1 - i : i];
				if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
						&& touch(area, pSceneTouchEvent)) {
					if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
						mTouchAreaBindings.put(pointerID, area);
					}
					return true;
				}
			}
		}
		return mOnSceneTouchListener != null
				&& mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static boolean touch(RectangularShape pArea, TouchEvent pSceneTouchEvent) {
		float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(),
				pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
