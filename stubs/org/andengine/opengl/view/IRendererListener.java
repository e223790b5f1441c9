/* Stand-in for AndEngine's IRendererListener: told when the render surface is created and sized. */
package org.andengine.opengl.view;

public interface IRendererListener {
	void onSurfaceCreated();

	void onSurfaceChanged(int pWidth, int pHeight);
}
