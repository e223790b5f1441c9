/* Stand-in for AndEngine's VertexBufferObjectManager: passed to shapes; there are no buffers to manage. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
