/* Stand-in for AndEngine's TextureManager: passed to textures; with no GL there is nothing to manage. */
package org.andengine.opengl.texture;

public class TextureManager {
}
