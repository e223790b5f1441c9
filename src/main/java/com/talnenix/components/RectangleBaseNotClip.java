/*
 * Abstract base for AndEngine rectangles that keeps the game, its scene, the vertex buffer manager
 * and a list of texture atlases, so subclasses can load textures into that list in loadResource
 * and attach children to the scene.
 */
package com.talnenix.components;

import com.talnenix.MainGame;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangleBaseNotClip extends Rectangle {
	public MainGame mMainGame;
	public Scene mScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Starts empty for each instance and is handed to MainGame.loadTextureRegion by subclasses,
	 * which collect their atlases here.
	 */
	public ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	public RectangleBaseNotClip(MainGame pMainGame,Scene pScene,float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX,pY, pWidth, pHeight, pVertexBufferObjectManager);
		mMainGame = pMainGame;
		mScene = pScene;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	}
	abstract public void loadResource();
	
}
