/*
 * Live wallpaper service that sizes the camera to the real display and stacks two transparent
 * layers: a background layer holding the user's chosen image, and a top layer holding falling
 * stars and shooting stars. The background path comes from shared preferences; it is applied when
 * the scene is created and reapplied on resume whenever the saved value has changed. Horizontal
 * wallpaper offsets are passed to Background for parallax. Raw touches are sent to StarEffects on
 * the update thread.
 */
package com.talnenix.livewallpaper;

import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.base.application.SharePref;
import com.base.livewallpaper.MainBaseLiveWallpaperService;
import com.base.livewallpaper.MyBaseConfig;
import com.base.livewallpaper.mylog.Log;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {

    /**
     * Assigned in onCreateResources so other code can reach the running service through a static
     * field.
     */
    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
    public Background mBackground;
    Rectangle mRectangleBg;
    Rectangle mRectangleTop;
    /**
     * Preference key for the background image path; an empty value means no image has been chosen.
     */
    public static final String KEY_BG = "keyBg";
    StarEffects mStarEffects;
    int indexImage = 0;
    TimerHandler mTimerHandlerAdd;

    public static final int DEFAULT_TIME_DELAY_ADD = 1;
    public static final String keytimeDelayAdd = "timeDelayAdd";
    int timeDelayAdd = 5;

    public static final String keyLIMIT_IMAGE_SHOW = "LIMIT_IMAGE_SHOW";
    public static final int DEFAULT_LIMIT_IMAGE_SHOW = 5;
    int LIMIT_IMAGE_SHOW = 10;
    ArrayList<Sprite> mListSprite;

    volatile ArrayList<BitmapTextureAtlas> listBitmapTextureAtlasImage;

    volatile ArrayList<BitmapTextureAtlas> listBitmapTextureAtlasFrame;

    /**
     * The path that was last applied to the background; onResume compares it with the saved
     * preference to avoid reloading the same image.
     */
    String myFilePath = "";


    public ArrayList<String> pathImage;


    @Override
    public EngineOptions onCreateEngineOptions() {
        Log.setDebug(true);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        MyBaseConfig.CAMERA_HEIGHT_REAL = display.getHeight();
        MyBaseConfig.CAMERA_WIDTH_REAL = display.getWidth();

        Log.e("", "MyBaseConfig.CAMERA_HEIGHT_REAL = " + MyBaseConfig.CAMERA_HEIGHT_REAL);
        Log.e("", "MyBaseConfig.CAMERA_WIDTH_REAL = " + MyBaseConfig.CAMERA_WIDTH_REAL);

        // The scale factors must be taken from the configured camera size before the next two
        // lines overwrite it with the display size. For example, a configured width of 480 on a
        // 1080-wide display stores the ratio 480/1080, and after that both widths read 1080.
        MyBaseConfig.SCALEW = MyBaseConfig.CAMERA_WIDTH / MyBaseConfig.CAMERA_WIDTH_REAL;
        MyBaseConfig.SCALEH = MyBaseConfig.CAMERA_HEIGHT / MyBaseConfig.CAMERA_HEIGHT_REAL;

        Log.e("", "MyBaseConfig.SCALEW = " + MyBaseConfig.SCALEW);
        Log.e("", "MyBaseConfig.SCALEH = " + MyBaseConfig.SCALEH);

        MyBaseConfig.CAMERA_WIDTH = MyBaseConfig.CAMERA_WIDTH_REAL;
        MyBaseConfig.CAMERA_HEIGHT = MyBaseConfig.CAMERA_HEIGHT_REAL;


        mCamera = new Camera(0, 0, MyBaseConfig.CAMERA_WIDTH, MyBaseConfig.CAMERA_HEIGHT);
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(MyBaseConfig.CAMERA_WIDTH, MyBaseConfig.CAMERA_HEIGHT), mCamera);
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        super.onCreateScene(pOnCreateSceneCallback);
        mScene.setOnSceneTouchListener(this);
        Log.e("", "onCreateScene");
        // Background layer: a full-camera transparent rectangle that serves as the parent of the
        // Background sprite, drawn below the top layer (z 1 vs 3).
        mRectangleBg = new Rectangle(0, 0, MyBaseConfig.CAMERA_WIDTH, MyBaseConfig.CAMERA_HEIGHT, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);
        mRectangleBg.setZIndex(1);

        // mBackground is created in onCreateResources, which AndEngine runs before onCreateScene.
        // An empty saved path skips loading, so only the transparent layer is shown.
        if (mBackground != null) {
            SharePref mSharePref = new SharePref(this);
            myFilePath = mSharePref.getString(KEY_BG, "");
            if (myFilePath.length() != 0) {
                mBackground.reload(mRectangleBg, myFilePath);
            }
        }

        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);
        mRectangleTop.setZIndex(3);
        // SaoBang registers its own repeating timer on the scene, so no reference to it is kept.
        new SaoBang(this, mRectangleTop);


        mListSprite = new ArrayList<Sprite>();


        listBitmapTextureAtlasImage = new ArrayList<>();
        listBitmapTextureAtlasFrame = new ArrayList<>();
        // StarEffects is created last and on the top layer. Until then mStarEffects is null, and
        // the touch handler checks for that.
        mStarEffects = new StarEffects(this, mRectangleTop);
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        super.onCreateResources(pOnCreateResourcesCallback);
        mMainLiveWallpaperServiceStatic = this;
        mBackground = new Background(this);
        Log.e("", "onCreateResources");
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);


        // Only the horizontal offset is used; the vertical offsets are ignored here.
        if (mBackground != null) {
            mBackground.onOffsetsChanged(pXOffset);
        }
    }


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Consumes every scene touch. The star effect is driven from onTouchEvent instead, from
        // the raw MotionEvent coordinates.
        return true;
    }

    @Override
    protected void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final float pX = event.getX(), pY = event.getY();
        // The effect changes the pooled sprites' modifiers, so it runs on the update thread that
        // animates them. Exceptions from it are swallowed so a touch can never break the
        // wallpaper's event handling.
        runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mStarEffects != null) {
                        mStarEffects.addTouch(pX, pY, mRectangleTop);
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    protected synchronized void onResume() {
        super.onResume();

        Log.e("", "onResume");
        // Requires the scene to exist (mRectangleBg set), because a resume can happen before
        // onCreateScene has built the layers.
        if (mBackground != null && mRectangleBg != null) {
            if (mBackground != null) {
                SharePref mSharePref = new SharePref(this);
                String filePath = mSharePref.getString(KEY_BG, "");
                if (!myFilePath.equals(filePath)) {
                    mBackground.reload(mRectangleBg, filePath);
                    // The new path is recorded after the reload, so later resumes with the same
                    // preference do nothing.
                    myFilePath = filePath;
                }
            }
        }
    }


}
