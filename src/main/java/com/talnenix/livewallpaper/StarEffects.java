/*
 * Animates drifting stars on the top layer along random cubic Bézier paths while they wobble in
 * rotation. Twenty ambient stars start above the screen and restart a new random path each time
 * they reach the bottom. For touches, a pool of 1000 sprites is built inside a SpriteGroup.
 * addTouch takes them in turn and sends each one down a path that starts at the touch point. Both
 * kinds go through animation, which clears a sprite's old modifiers before it attaches new ones.
 */
package com.talnenix.livewallpaper;

import com.base.livewallpaper.BaseObject;
import com.base.livewallpaper.MainBaseLiveWallpaperService;
import com.base.livewallpaper.MyBaseConfig;

import gioi.developer.mylib.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.CubicBezierCurveMoveModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.region.ITextureRegion;

public class StarEffects extends BaseObject {
    float pw = 0;
    ITextureRegion mStarTTR;
    int totalStar = 20;
    /**
     * Size of the touch pool; once this many touches have happened, the oldest pooled sprite is
     * reused.
     */
    int totalStarTouch = 1000;
    SpriteGroup mSpriteGroupEffects;
    /**
     * Index of the next pooled sprite addTouch will use; it wraps to 0 at totalStarTouch.
     */
    int index = 0;
    int PW = 0;
    /**
     * Horizontal swing of the curve's control points; later points move by twice this value.
     */
    int curveOffsetX = 400;

    public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);

        pw = mRectangularShape.getWidth();
        PW = (int) MyBaseConfig.CAMERA_WIDTH / 10;

        mStarTTR = loadTextureRegion("", "star.png", 58, 54, mListBitmapTextureAtlas);


        // The group is built on the first atlas in the list, which holds star.png just loaded
        // above, so all pooled sprites batch against that texture.
        mSpriteGroupEffects = new SpriteGroup(mListBitmapTextureAtlas.get(0), totalStarTouch, mMainBaseLiveWallpaperService.getVertexBufferObjectManager());
        mRectangularShape.attachChild(mSpriteGroupEffects);
        iniSpriteEffects();
        addStar(mRectangularShape);

    }


    public void iniSpriteEffects() {
        // pool of off-screen sprites reused for touch effects
        for (int i = 0; i < totalStarTouch; i++) {
            // Pooled sprites wait off-screen at (-100, -100) until a touch picks them up.
            Sprite mSprite = new Sprite(-100, -100, mStarTTR, mVertexBufferObjectManager);
            mSpriteGroupEffects.attachChild(mSprite);
        }
    }

    public void addStar(RectangularShape mRectangularShape) {


        for (int i = 0; i < totalStar; i++) {
            Sprite mSprite = new Sprite(-100, -100, mStarTTR, mVertexBufferObjectManager);
            // Passing 0,0 marks an ambient star: it gets a random start and loops forever.
            animation(mSprite, 0, 0,false);
            mRectangularShape.attachChild(mSprite);
        }
    }

    public void animation(final Sprite mSprite, final float pXX, final float pYY, final boolean remove) {
        // Clearing first stops a reused sprite from running its old path and the new one at once.
        mSprite.clearEntityModifiers();
        float pX = UtilLib.getRandomIndex(0, (int) pw / 3);
        float pY = UtilLib.getRandomIndex((int) -mSprite.getHeight(), -500);

        float pScale = UtilLib.getRandomIndex(1, 10) / 20f;

        // A touch at exactly x 0 or y 0 is treated as no touch on that axis, and the random value
        // is kept.
        if (pXX != 0) {
            pX = pXX;
        }

        if (pYY != 0) {
            pY = pYY;
        }


        float pX1 = pX + curveOffsetX;
        if (UtilLib.getRandomIndex(0, 1) == 1) {
            pX1 = pX - curveOffsetX;
        }
        // (int) casts before dividing, so the division is an integer one. Example: camera height
        // 1280 and a touch at y 200 give pY1 = 426 + 200 = 626, then pY2 = 512 + 626 = 1138, and
        // the path ends at 1280.
        float pY1 = (int) MyBaseConfig.CAMERA_HEIGHT / 3 + pYY;

        float pX2 = pX1 - curveOffsetX * 2;
        if (UtilLib.getRandomIndex(0, 1) == 1) {
            pX2 = pX1 + curveOffsetX * 2;
        }
        // pY1 already holds pYY, so it is not added again here.
        float pY2 = (int) MyBaseConfig.CAMERA_HEIGHT / 5 * 2 + pY1;

        float pX3 = pX2 + curveOffsetX * 2;
        if (UtilLib.getRandomIndex(0, 1) == 1) {
            pX3 = pX2 - curveOffsetX * 2;
        }
        float pY3 = MyBaseConfig.CAMERA_HEIGHT;


        mSprite.setPosition(pX, pY);
        mSprite.setScale(pScale);
        // Curve duration is a random value between 5 and 80 seconds.
        int time = UtilLib.getRandomIndex(5, 80);
        CubicBezierCurveMoveModifier mBezierCurveMoveModifier = new CubicBezierCurveMoveModifier(time, pX, pY, pX1, pY1, pX2, pY2, pX3, pY3) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // Touch-started sprites do not loop; they stop at their end point until addTouch
                // reuses them.
                if (remove) {
                    mMainBaseLiveWallpaperService.removeEntity(mSprite);
                } else {
                    // only the ambient stars (no touch position) loop forever
                    if (pXX == 0 && pYY == 0) {
                        animation(mSprite, pXX, pYY,remove);
                    }
                }

            }
        };

        // The rotation swings between -20 and 20 degrees, taking 0.5 to 1.0 seconds per half. The
        // loop never ends, so the curve's own finish callback is what restarts or ends a star.
        float time1 = UtilLib.getRandomIndex(5, 10) / 10f;

        RotationModifier mRotationModifier1 = new RotationModifier(time1, -20, 20);
        RotationModifier mRotationModifier2 = new RotationModifier(time1, 20, -20);
        SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mRotationModifier1, mRotationModifier2);
        LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);

        ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mLoopEntityModifier, mBezierCurveMoveModifier);

        mSprite.registerEntityModifier(mParallelEntityModifier);
    }


    /**
     * Round-robin over the pool: the 1001st touch restarts sprite 0 from the new point, even if
     * that sprite is still moving.
     */
    public void addTouch(float pX, float pY, final RectangularShape mRectangularShape) {
        Sprite mSprite = (Sprite) mSpriteGroupEffects.getChildByIndex(index);
        animation(mSprite, pX, pY,false);
        index++;
        if (index >= totalStarTouch) {
            index = 0;
        }
    }
}
