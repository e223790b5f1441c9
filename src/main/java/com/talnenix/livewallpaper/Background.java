/*
 * Builds a full-height background sprite from an image file and slides it sideways as the
 * wallpaper's horizontal offset changes. changeBg loads the texture, fits it to the camera height
 * and records how much wider than the camera it ended up (w_scroll), which onOffsetsChanged turns
 * into a leftward shift. reload frees the previous atlases and sprite first, then calls changeBg
 * so only one background sprite stays attached.
 */
package com.talnenix.livewallpaper;

import com.base.livewallpaper.BaseObject;
import com.base.livewallpaper.MainBaseLiveWallpaperService;
import com.base.livewallpaper.MyBaseConfig;
import com.base.livewallpaper.myinterface.IClose;
import com.baselib.myconfig.ConfigScreen;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObject {
    ITextureRegion bgTTR;

    float w_scroll = 0;

    Sprite mSpriteBG = null;

    float scaleX = 0;
    float scaleY = 0;


    public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
        super(mMainBaseLiveWallpaperService);
    }

    /**
     * The image is scaled to the camera height, keeping its aspect ratio; if that leaves it
     * narrower than the camera, it is widened to camera width + 50 and its height is recomputed.
     * Example: a 1000x2000 region on a 720x1280 camera gives 640 wide, which is too narrow, so it
     * becomes 770x1540.
     */
    public void changeBg(Rectangle mRectangleBg, String pathFile) {

        bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH,  ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
        float bg_h = MyBaseConfig.CAMERA_HEIGHT;
        float bg_w = bgTTR.getWidth() * bg_h / bgTTR.getHeight();
        if (bg_w < MyBaseConfig.CAMERA_WIDTH) {
            // keep a little extra width so the background can scroll
            bg_w = MyBaseConfig.CAMERA_WIDTH + 50;
            bg_h = bgTTR.getHeight() * bg_w / bgTTR.getWidth();
        }


        scaleX = bg_w / bgTTR.getWidth();
        scaleY = bg_h / bgTTR.getHeight();


        // The number of pixels the sprite can slide. It is 0 when the scaled image is exactly
        // camera width, so the background then stays still.
        w_scroll = bg_w - MyBaseConfig.CAMERA_WIDTH;
        mSpriteBG = new Sprite(0, 0, bg_w, bg_h, bgTTR, mVertexBufferObjectManager);
        mRectangleBg.attachChild(mSpriteBG);
    }

    public void onOffsetsChanged(float pXOffset) {
        // The offset is scaled from the offset range onto the slack width: with w_scroll 50, an
        // offset of 0.5 moves the sprite 25 px left.
        float x = w_scroll * pXOffset;

        // Offsets can arrive before any background has been built; w_scroll is still 0 then, and
        // there is nothing to move.
        if (mSpriteBG != null) {
            mSpriteBG.setPosition(-x, mSpriteBG.getY());

        }
    }


    public void reload(final Rectangle mRectangleBg, final String pathFile) {
        if (mListBitmapTextureAtlas != null) {
            for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
                mBitmapTextureAtlas.unload();
            }
            mListBitmapTextureAtlas.clear();
        }

        // The new sprite is only built in the removal callback, after the old one is detached, so
        // the two are never attached to the rectangle at the same time.
        if (mSpriteBG != null) {
            mMainBaseLiveWallpaperService.removeEntity(mSpriteBG, new IClose() {
                @Override
                public void onClose() {
                    changeBg(mRectangleBg, pathFile);
                }
            });
        } else {
            changeBg(mRectangleBg, pathFile);
        }
    }

}
