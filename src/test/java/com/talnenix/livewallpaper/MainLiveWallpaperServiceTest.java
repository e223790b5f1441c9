/*
 * Runs MainLiveWallpaperService's engine at 320 x 470 and checks its background layer, timed
 * shooting stars and pooled touch stars by advancing the main looper's clock. start walks the
 * engine through its lifecycle. The picture shown comes from the path under KEY_BG, which
 * savePicture writes before start or resume. tick moves simulated time in 16 ms frames, and touch
 * follows each touch with one engine update so the star starts at once.
 */
package com.talnenix.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import gioi.developer.mylib.SharePref;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {
	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	MainLiveWallpaperService mService;
	WallpaperService.Engine mEngine;

	@Test
	public void backgroundFillsHeightWidenedAndScrollsWithOffset() throws Exception {
		savePicture(100, 200);
		start();

		// 100x200 fitted to 470 high is 235 wide, under 320: widened to 370, so 740 high, 50 to scroll
		Sprite mBg = background();
		assertEquals(370, mBg.getWidth(), 0.01);
		assertEquals(740, mBg.getHeight(), 0.01);
		// The background is 50 wider than the screen; at xOffset 0.5 it sits at -0.5 x 50 = -25,
		// following the fraction rather than the -80 pixel argument.
		mEngine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -80, 0);
		assertEquals(-25, mBg.getX(), 0.01);
		// At offset 1 the whole 50 overhang is scrolled.
		mEngine.onOffsetsChanged(1, 0, 0.25f, 0, -160, 0);
		assertEquals(-50, mBg.getX(), 0.01);
		assertEquals(0, mBg.getY(), 0.01);
	}

	@Test
	public void shootingStarEveryFiveSecondsFromAboveTopRemovedAtBottom() {
		start();
		int mBase = mService.mRectangleTop.getChildCount();
		assertEquals(21, mBase); // the touch pool and the twenty drifting stars
		int mMs = 0;
		// Steps 16 ms frames until a child is added, failing past 5.2 s.
		while (mService.mRectangleTop.getChildCount() == mBase) {
			tick(16);
			mMs += 16;
			assertTrue(mMs < 5200);
		}
		// The first star comes close to 5 s, no earlier than 4980 ms.
		assertTrue("spawned at " + mMs, mMs >= 4980);
		Sprite mStar = (Sprite) mService.mRectangleTop.getChildByIndex(mBase);
		// one tick into its flight: still one texture height (100) above the top edge
		assertTrue(mStar.getY() >= -100 && mStar.getY() < -90);
		assertTrue(mStar.getX() > 95 && mStar.getX() < 325);
		// pointing along its flight (600 sideways, 570 down): about -46 degrees going right, +46 left
		float mStartX = mStar.getX();
		tick(16);
		// Direction is judged from the X change over the second tick.
		float mSign = mStar.getX() > mStartX ? -1 : 1;
		// atan(600 / 570) is about 46.4 degrees.
		assertEquals(46.4 * mSign, mStar.getRotation(), 0.5);

		float mLastY = mStar.getY();
		int mFlight = 32;
		while (mStar.getParent() != null) {
			mLastY = mStar.getY();
			tick(16);
			mFlight += 16;
			assertTrue(mFlight < 5200);
		}
		// The last position seen before removal is the bottom edge, 470.
		assertEquals(470, mLastY, 0.01);
		// The flight takes at least 2 s.
		assertTrue("flight " + mFlight, mFlight >= 2000);
	}

	@Test
	public void touchStartsNextPooledStarAtTouchPoint() {
		start();
		tick(100);
		IEntity mPool = mService.mStarEffects.mSpriteGroupEffects;
		// Each touch takes the next star of the pool in child order.
		touch(200, 300);
		IEntity mFirst = mPool.getChildByIndex(0);
		assertEquals(200, mFirst.getX(), 0.01);
		assertEquals(300, mFirst.getY(), 0.01);
		// A touch star starts at a scale from 0.05 to 0.5.
		assertTrue(mFirst.getScaleX() >= 0.05f && mFirst.getScaleX() <= 0.5f);
		touch(50, 60);
		assertEquals(50, mPool.getChildByIndex(1).getX(), 0.01);
		assertEquals(60, mPool.getChildByIndex(1).getY(), 0.01);
		// The first star has not moved, as no tick ran between the touches.
		assertEquals(300, mFirst.getY(), 0.01);
		// An unused pooled star waits at Y -100, above the screen.
		assertEquals(-100, mPool.getChildByIndex(2).getY(), 0.01);
		tick(16);
		assertTrue(mFirst.getY() > 300); // on its way down

		// the pool of 1000 goes round: the 1001st touch restarts the first star
		for (int i = 2; i < 1000; i++) {
			// Touches 3 to 1000 use the rest of the pool.
			touch(5, 5);
		}
		// The 1001st touch wraps to child 0.
		touch(10, 20);
		assertEquals(10, mFirst.getX(), 0.01);
		assertEquals(20, mFirst.getY(), 0.01);
	}

	@Test
	public void resumeReloadsBackgroundOnlyWhenSavedPictureChanged() throws Exception {
		start();
		// no saved picture: only the transparent layer
		assertEquals(0, mService.mRectangleBg.getChildCount());
		// With no picture the background layer is fully transparent.
		assertEquals(0, mService.mRectangleBg.getAlpha(), 0);

		savePicture(400, 200);
		resume();
		Sprite mWide = background();
		// 400 x 200 fitted to 470 high is 940 wide, already wider than 320, so there is no
		// widening.
		assertEquals(940, mWide.getWidth(), 0.01);
		assertEquals(470, mWide.getHeight(), 0.01);
		resume();
		// With the same path on resume the sprite is kept, not reloaded.
		assertSame(mWide, background());

		savePicture(100, 200);
		resume();
		// The old sprite is replaced, not joined by a second.
		assertEquals(1, mService.mRectangleBg.getChildCount());
		Sprite mTall = background();
		assertNotSame(mWide, mTall);
		assertEquals(370, mTall.getWidth(), 0.01);
		assertEquals(740, mTall.getHeight(), 0.01);
	}

	@Test
	public void touchStarStaysAboveBottomAndDriftingStarsRestart() {
		start();
		IEntity[] mDrifting = new IEntity[20];
		for (int i = 0; i < 20; i++) {
			// Children 1 to 20 are the drifting stars; child 0 is the touch pool.
			mDrifting[i] = mService.mRectangleTop.getChildByIndex(i + 1);
		}
		touch(160, 120);
		IEntity mTouched = mService.mStarEffects.mSpriteGroupEffects.getChildByIndex(0);
		float mMaxY = 0;
		// 81 s of 16 ms frames, past a touch star's longest flight.
		for (int mMs = 0; mMs < 81000; mMs += 16) {
			tick(16);
			mMaxY = Math.max(mMaxY, mTouched.getY());
		}
		// a touch star ends its one flight (at most 80 s) on the bottom edge, never below it
		assertEquals(470, mMaxY, 0.01);
		assertEquals(470, mTouched.getY(), 0.01);

		// every drifting star has arrived by now and started over, so all still move
		float[] mY = new float[20];
		for (int i = 0; i < 20; i++) {
			mY[i] = mDrifting[i].getY();
		}
		tick(16);
		for (int i = 0; i < 20; i++) {
			// Any drifting star that stayed where it arrived fails here.
			assertTrue("star " + i + " stopped", mDrifting[i].getY() != mY[i]);
		}
	}

	private void start() {
		mService = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
		mEngine = mService.onCreateEngine();
		mEngine.onCreate(mEngine.getSurfaceHolder());
		mEngine.onSurfaceCreated(mEngine.getSurfaceHolder());
		mEngine.onSurfaceChanged(mEngine.getSurfaceHolder(), 0, 320, 470);
		mEngine.onVisibilityChanged(true);
	}

	private void resume() {
		// Hiding and showing again is the resume that rechecks the saved picture; 32 ms lets the
		// reload run.
		mEngine.onVisibilityChanged(false);
		mEngine.onVisibilityChanged(true);
		tick(32);
	}

	private Sprite background() {
		assertEquals(1, mService.mRectangleBg.getChildCount());
		return (Sprite) mService.mRectangleBg.getChildByIndex(0);
	}

	private void savePicture(int pWidth, int pHeight) throws Exception {
		File mFile = mTemp.newFile();
		ImageIO.write(new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_ARGB), "png", mFile);
		// Stores the PNG path under KEY_BG, as a save in the editor does.
		new SharePref(RuntimeEnvironment.getApplication()).set(MainLiveWallpaperService.KEY_BG, mFile.getPath());
	}

	private void touch(float pX, float pY) {
		// A single-pointer down at the given point.
		MotionEvent mEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pX, pY, 0);
		mEngine.onTouchEvent(mEvent);
		mEvent.recycle();
		// the star starts on the update thread's next update
		mService.getEngine().onUpdate(0);
	}

	private static void tick(long pMs) {
		// Advances the main looper clock by pMs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMs));
	}
}
