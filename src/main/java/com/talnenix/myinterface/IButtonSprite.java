/*
 * Callback set for sprite button touch phases; each hook receives a Sprite and returns one.
 */
package com.talnenix.myinterface;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
public Sprite onUp(Sprite obj);
public Sprite onDown(Sprite obj);
public Sprite onMove(Sprite obj);
public Sprite onClick(Sprite obj);
public Sprite onMoveOut(Sprite obj);
}
