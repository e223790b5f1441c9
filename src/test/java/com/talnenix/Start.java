/*
 * Launches the editor, the live wallpaper and the more-apps list under Robolectric and prints
 * their engine scenes, cell bounds and list rows to standard output, also writing the editor
 * window as a PNG. Native graphics mode makes drawing produce real pixels. Each method stands
 * alone and asserts nothing.
 */
package com.talnenix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnenix.base.ClipingRectangle;
import com.talnenix.livewallpaper.MainLiveWallpaperService;

import feedserver.FeedServer;
import gioi.developer.mylib.ActivityMoreApp;
import gioi.developer.mylib.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the three programs under Robolectric and prints what they show: `mvn -q test -Dtest=Start`
 * (or Start#editor, Start#wallpaper, Start#moreApps). Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void editor() throws Exception {
		MainGame mMainGame = Robolectric.buildActivity(MainGame.class).setup().get();
		// One second of looper time lets startup work finish before printing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Editor started; scene:");
		print(mMainGame.mainScene);
		System.out.println("Frame " + mMainGame.indexFrame + ", cells:");
		for (ClipingRectangle mCell : mMainGame.mListClipingRectangle) {
			System.out.println(String.format("  cell at (%.0f, %.0f) size %.0f x %.0f", mCell.getX(), mCell.getY(),
					mCell.getWidth(), mCell.getHeight()));
		}
		View mRoot = mMainGame.getWindow().getDecorView();
		// Renders the whole decor view into a bitmap of the window's size.
		Bitmap mBitmap = Bitmap.createBitmap(mRoot.getWidth(), mRoot.getHeight(), Bitmap.Config.ARGB_8888);
		mRoot.draw(new Canvas(mBitmap));
		// FileOutputStream creates no folders, so the target directory must already exist.
		try (FileOutputStream mOut = new FileOutputStream("target/editor.png")) {
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, mOut);
		}
		System.out.println("Window screenshot: target/editor.png");
	}

	@Test
	public void wallpaper() throws Exception {
		MainLiveWallpaperService mService = Robolectric.buildService(MainLiveWallpaperService.class).create().get();
		WallpaperService.Engine mEngine = mService.onCreateEngine();
		// Engine callbacks follow the system's order: create, surface created, surface sized 320 x
		// 470, visible.
		mEngine.onCreate(mEngine.getSurfaceHolder());
		mEngine.onSurfaceCreated(mEngine.getSurfaceHolder());
		mEngine.onSurfaceChanged(mEngine.getSurfaceHolder(), 0, 320, 470);
		mEngine.onVisibilityChanged(true);
		// Six seconds of looper time, past the five seconds after which
		// MainLiveWallpaperServiceTest sees the first shooting star.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		System.out.println("Wallpaper running; scene:");
		print(mService.getmScene());
	}

	@Test
	public void moreApps() throws Exception {
		// Serves the stub feed file on a free port; the property points the library at it.
		FeedServer mFeedServer = new FeedServer("stubs/feedserver/feed.json", 0);
		mFeedServer.start();
		System.setProperty("mylib.api", "http://127.0.0.1:" + mFeedServer.getPort() + "/");
		try {
			ActivityMoreApp mActivity = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
			LinearLayout mList = (LinearLayout) mActivity.findViewById(R.id.listApp);
			// Polls up to 100 times, 50 ms apart, until rows appear.
			for (int i = 0; i < 100 && mList.getChildCount() == 0; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("More apps from the feed at port " + mFeedServer.getPort() + ":");
			for (int i = 0; i < mList.getChildCount(); i++) {
				View mRow = mList.getChildAt(i);
				System.out.println("  " + ((TextView) mRow.findViewById(R.id.mylib_txt_nameapp)).getText() + "  ("
						+ ((TextView) mRow.findViewById(R.id.mylib_txt_nameacc)).getText() + ")");
			}
		} finally {
			// In finally, so the server stops even when building the list fails.
			mFeedServer.stop();
		}
	}

	private static void print(Scene pScene) {
		// Top-level scene children only, each with its child count.
		for (int i = 0; i < pScene.getChildCount(); i++) {
			IEntity mChild = pScene.getChildByIndex(i);
			System.out.println(String.format("  %s at (%.0f, %.0f), %d children", mChild.getClass().getSimpleName(),
					mChild.getX(), mChild.getY(), mChild.getChildCount()));
		}
	}
}
