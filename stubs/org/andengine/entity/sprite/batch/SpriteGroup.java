/*
 * Stand-in for AndEngine's SpriteGroup: an entity whose children are sprites of one texture;
 * the texture and capacity only matter to a renderer batching them.
 */
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {

	public SpriteGroup(ITexture pTexture, int pCapacity,
			VertexBufferObjectManager pVertexBufferObjectManager) {
	}
}
