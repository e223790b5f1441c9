/*
 * Spawns a shooting star every five seconds from a repeating scene timer. Each star starts just
 * above a random x position, is rotated to face its direction of travel, and moves diagonally 600
 * px left or right down to the camera's bottom edge. When the move finishes, the star is removed.
 * The constructor loads the texture and starts the timer, so creating an instance is enough to
 * start the effect.
 */
package com.talnenix.livewallpaper;

import com.base.livewallpaper.BaseObject;
import com.base.livewallpaper.MainBaseLiveWallpaperService;
import com.base.livewallpaper.MyBaseConfig;

import gioi.developer.mylib.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObject {
    ITextureRegion mStarTTR;
    TimerHandler mTimerHandler;
    float pw = 0;
    int totalStar = 50;

    public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
        super(mMainBaseLiveWallpaperService);


        pw = mRectangularShape.getWidth();
        // The star texture is 64x100, and its height is used to start each star just off the top
        // edge.
        mStarTTR = loadTextureRegion("", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
        handlerAddSaoBang(mRectangularShape);
    }

    public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
        // spawn a shooting star every 5 seconds
        mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                addSaoBang(mRectangularShape);

            }
        });
        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);


    }

    public void addSaoBang(RectangularShape mRectangularShape) {
        // The start x is a random value between 100 and the layer width, and the start y is one
        // sprite height above the top.
        float pX = UtilLib.getRandomIndex(100, (int) mRectangularShape.getWidth());
        float pY = -mStarTTR.getHeight();

        float pToX = pX + 600;
        if (UtilLib.getRandomIndex(0, 1) == 0) {
            pToX = pX - 600;
        }
        float pToY = MyBaseConfig.CAMERA_HEIGHT;

        // The travel time is a random value between 2 and 5 seconds, so stars move at different
        // speeds over the same distance.
        float pDuration = UtilLib.getRandomIndex(2, 5);


        final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);

        // rotate the sprite to point along its direction of travel
        float deltaX = pToX - pX;
        float deltaY = pToY - pY;
        float radians = (float) Math.atan2(deltaY, deltaX);
        // The heading is converted to degrees using 3.14 for pi, then 90 is subtracted so a
        // straight-down move gives rotation 0. Example: dx 600, dy 1380 gives atan2 ≈ 1.16 rad ≈
        // 66.5°, so the angle is about -23.5.
        float angle = (float) (180 * radians / 3.14 - 90);

        mSprite.setRotation(angle);
        MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // Each star is detached once it lands, so the sprites spawned every five seconds
                // do not pile up.
                mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };


        mSprite.registerEntityModifier(moveModifier);

        mRectangularShape.attachChild(mSprite);
    }
}
