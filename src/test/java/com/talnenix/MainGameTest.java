/*
 * Drives the MainGame editor under Robolectric the way a user would. Each test launches it through
 * start, feeds synthetic touches straight into its engine, then reads back the engine entities,
 * Android dialogs and started intents the editor produces. Touches are built by touch at scene
 * coordinates, usually at a shape's centre from centre. tap follows a down/up pair by idling the
 * main looper so posted work runs. Work the editor does off the main thread is awaited with
 * waitFor, which alternates real sleeps with advancing the paused looper. The first group covers
 * whole jobs such as picking, framing, saving and sharing, and the second the numeric rules behind
 * them: pinch scaling, double-tap timing and clip-area fitting.
 */
package com.talnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baselib.myconfig.ConfigScreen;
import com.talnenix.base.BaseButton;
import com.talnenix.base.BaseButtonTop;
import com.talnenix.base.ClipingRectangle;
import com.talnenix.dialog.DialogChoosePhoto;
import com.talnenix.dialog.DialogConfirm;
import com.talnenix.dialog.DialogDoubleClick;
import com.talnenix.dialog.DialogSave;
import com.talnenix.livewallpaper.MainLiveWallpaperService;
import com.talnenix.object.DefineFrame;
import com.talnenix.object.ItemFrame;

import feedserver.FeedServer;
import gioi.developer.mylib.SharePref;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.color.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor's jobs, each through MainGame as the launcher starts it and touches given to its
 * engine, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGameTest {

	// bottom bar children: background, selection highlight, then these buttons
	static final int FRAME = 2, OVERLAY = 3, SAVE = 5, SHARE = 6, MORE = 7;
	/**
	 * DOWN2 and UP2 put pointer index 1 into the action's index bits (0x100 is 1 shifted by the
	 * 8-bit pointer index shift), so they mean the second finger goes down or up; DOWN, UP and
	 * MOVE refer to the event as a whole.
	 */
	static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP,
			MOVE = MotionEvent.ACTION_MOVE, DOWN2 = MotionEvent.ACTION_POINTER_DOWN | 0x100,
			UP2 = MotionEvent.ACTION_POINTER_UP | 0x100;

	/**
	 * Holds the PNGs written by png; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	/**
	 * Replaced by every call to start, so the helpers act on the most recently launched editor.
	 */
	MainGame mMainGame;
	/**
	 * Only newerVersionOnTheFeedShowsTheUpdateDialog sets this; tearDown stops the server when it
	 * is set.
	 */
	FeedServer mFeedServer;

	@Before
	public void setUp() {
		// app classes, and so these statics, outlive a test in the same sandbox
		MainGame.isSave = true;
		MainGame.isToastDouble = false;
	}

	/**
	 * setUp's true for isSave lets saveWritesThePictureAndLetsBackLeave show that a launch resets
	 * it to false.
	 */
	@After
	public void tearDown() {
		// Cleared so a later launch does not read the address of the feed server stopped below.
		System.clearProperty("mylib.api");
		if (mFeedServer != null) {
			mFeedServer.stop();
		}
	}

	// ---- jobs ----

	@Test
	public void opensFrameZeroWithBarsOverlaysAndNoAdStrip() throws Exception {
		// A null intent launches with no frame extras, which the assertions below expect to give
		// layout 0.
		start(null);
		// Expected cells come from the same layout scaled to the live clip-area size, so the check
		// holds on any screen size.
		List<ItemFrame> mCells = new DefineFrame().getFrame(0, mMainGame.mRectangleClip.getWidth(),
				mMainGame.mRectangleClip.getHeight());
		assertCells(mCells);
		// The frame sprite is stretched to the clip area's width.
		assertEquals(mMainGame.mRectangleClip.getWidth(), mMainGame.mRectangleFrame.mSprite.getWidth(), 0);
		assertEquals(2, count(mMainGame.mRectangleTop, BaseButtonTop.class));
		assertEquals(6, count(mMainGame.mRectangleBottom, BaseButton.class));
		assertEquals(31, overlays().getChildCount());
		assertEquals(View.GONE, mMainGame.layoutOverlay.getVisibility());
		assertEquals(View.GONE, mMainGame.findViewById(R.id.layoutAdmob).getVisibility());
	}

	@Test
	public void galleryResultFillsTheTappedCell() throws Exception {
		start(null);
		ClipingRectangle mCell = mMainGame.mListClipingRectangle.get(0);
		// One tap on an empty cell opens the photo-source dialog; a filled cell needs a double
		// tap, as doubleTapOnAPhotoWithin200msOpensTheChooser checks.
		tap(mCell.mRectangle);
		Dialog mChoose = ShadowDialog.getLatestDialog();
		assertTrue(mChoose instanceof DialogChoosePhoto);
		mChoose.findViewById(R.id.btnGallery).performClick();
		// The gallery is reached through a chooser wrapping a GET_CONTENT request for any image
		// type, sent with requestCodeChooseFile as its request code.
		IntentForResult mPick = shadowOf(mMainGame).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, mPick.intent.getAction());
		Intent mGet = mPick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, mGet.getAction());
		assertEquals("image/*", mGet.getType());
		assertEquals(MainGame.requestCodeChooseFile, mPick.requestCode);

		// The returned Uri points at a 40 x 30 PNG in the temp folder; the request intent is
		// passed back so the shadow matches this result to that request.
		shadowOf(mMainGame).receiveResult(mPick.intent, Activity.RESULT_OK, new Intent().setData(png(40, 30)));
		// Loading happens off the main thread; the DialogDoubleClick that appears afterwards marks
		// that the photo is in place.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogDoubleClick);
		assertEquals(40, mCell.getmItem().getWidth(), 0);
		assertEquals(30, mCell.getmItem().getHeight(), 0);
		assertSame(mCell, mCell.getmItem().getParent());
		// Once the cell holds a photo, the cell's own fill is fully transparent.
		assertEquals(0, mCell.getAlpha(), 0);
		assertEquals("Double click on image to change image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraResultFillsTheTappedCellFromItsOutputEntry() throws Exception {
		start(null);
		ClipingRectangle mCell = mMainGame.mListClipingRectangle.get(0);
		tap(mCell.mRectangle);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
		IntentForResult mShot = shadowOf(mMainGame).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, mShot.intent.getAction());
		// The capture is told to write to this Uri, so the content resolver is made to serve a 50
		// x 20 PNG for it.
		Uri mOutput = mShot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File mPhoto = new File(png(50, 20).getPath());
		shadowOf(mMainGame.getContentResolver()).registerInputStreamSupplier(mOutput, () -> {
			try {
				return new FileInputStream(mPhoto);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// the camera writes to the output entry and returns no data
		shadowOf(mMainGame).receiveResult(mShot.intent, Activity.RESULT_OK, null);
		// The photo can only come from the output entry here, as the result below carries no data.
		waitFor(() -> mCell.getmItem() != null);
		assertEquals(50, mCell.getmItem().getWidth(), 0);
		assertEquals(20, mCell.getmItem().getHeight(), 0);
	}

	@Test
	public void dragPinchAndTwistAFilledCell() throws Exception {
		start(null);
		// fill places a 40 x 30 photo at 0, 0 in cell 0, so the X and Y read below are the drag
		// offsets.
		ClipingRectangle mCell = fill(40, 30);
		float[] p = centre(mCell.mRectangle);
		touch(DOWN, p[0], p[1]);
		// One finger moved 20 right and 10 down shifts the photo by the same amounts.
		touch(MOVE, p[0] + 20, p[1] + 10);
		assertEquals(20, mCell.getmItem().getX(), 0.01);
		assertEquals(10, mCell.getmItem().getY(), 0.01);
		// second finger 100 to the left, then 150 above the first: 1.5 times apart, turned 90
		touch(DOWN2, p[0] + 20, p[1] + 10, p[0] - 80, p[1] + 10);
		// The finger-to-finger vector goes from (-100, 0) to (0, -150): length ratio 150 / 100 =
		// 1.5 and a quarter turn.
		touch(MOVE, p[0] + 20, p[1] + 10, p[0] + 20, p[1] - 140);
		touch(UP2, p[0] + 20, p[1] + 10, p[0] + 20, p[1] - 140);
		touch(UP, p[0] + 20, p[1] + 10);
		assertEquals(1.5f, mCell.getmItem().getScaleX(), 0.001);
		assertEquals(1.5f, mCell.getmItem().getScaleY(), 0.001);
		assertEquals(90, mCell.getmItem().getRotation(), 0.01);
		// Pinch and twist leave the position the drag gave, since the first finger does not move.
		assertEquals(20, mCell.getmItem().getX(), 0.01);
	}

	@Test
	public void frameButtonPicksAFrameAndRestartsWithItsLayout() throws Exception {
		start(null);
		tap(bottom(FRAME));
		IntentForResult mRequest = shadowOf(mMainGame).getNextStartedActivityForResult();
		assertEquals(SelectFrame.class.getName(), mRequest.intent.getComponent().getClassName());
		// SelectFrame is built from the request intent itself, as the launched activity would
		// receive it.
		SelectFrame mSelectFrame = Robolectric.buildActivity(SelectFrame.class, mRequest.intent).setup().get();
		GridView mGrid = (GridView) mSelectFrame.findViewById(R.id.gridFrame);
		// Grid item 3 is picked; SelectFrame.getDefineFrame maps that index to its layout number.
		mGrid.performItemClick(mGrid.getChildAt(3), 3, 3);
		assertTrue(mSelectFrame.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mSelectFrame).getResultCode());

		shadowOf(mMainGame).receiveResult(mRequest.intent, Activity.RESULT_OK,
				shadowOf(mSelectFrame).getResultIntent());
		// Applying a frame relaunches the editor: MainGame finishes and starts a new launch
		// carrying both indexes as extras.
		Intent mRestart = shadowOf(mMainGame).getNextStartedActivity();
		assertTrue(mMainGame.isFinishing());
		assertEquals(3, mRestart.getIntExtra("indexFrame", -1));
		assertEquals(SelectFrame.getDefineFrame(3), mRestart.getIntExtra("indexDefineFrame", -1));
		// Launching with that relaunch intent shows the editor builds the chosen layout from its
		// extras.
		start(mRestart);
		assertCells(new DefineFrame().getFrame(SelectFrame.getDefineFrame(3),
				mMainGame.mRectangleClip.getWidth(), mMainGame.mRectangleClip.getHeight()));
		// For this pick the layout has three cells.
		assertEquals(3, mMainGame.mListClipingRectangle.size());
	}

	@Test
	public void overlayPanelAddsFadesAndRemovesTheOverlay() throws Exception {
		start(null);
		tap(bottom(OVERLAY));
		assertEquals(View.VISIBLE, mMainGame.layoutOverlay.getVisibility());
		assertEquals(View.VISIBLE, mMainGame.layoutAlphaOverlay.getVisibility());
		// The fade bar's label starts at 25%.
		assertEquals("25%", mMainGame.txt_seekBarAlphaOverlay.getText().toString());
		// with no overlay yet the label follows the bar, and the next overlay takes its value
		mMainGame.seekBarAlphaOverlay.setProgress(80);
		assertEquals("80%", mMainGame.txt_seekBarAlphaOverlay.getText().toString());
		// Thumbnail 1 adds an overlay; thumbnail 0 is the one that removes it, used further down.
		overlays().getChildAt(1).performClick();
		// The overlay loads asynchronously; waitFor polls until it is attached to mRectangleOver.
		waitFor(() -> mMainGame.mRectangleOver.getChildCount() == 1);
		RectangularShape mOver = mMainGame.mSpriteOver;
		// The overlay is fitted to the clip area's height and keeps the 600:700 shape, so its
		// width matches the clip width to within 1.
		assertEquals(mMainGame.mRectangleClip.getHeight(), mOver.getHeight(), 0.01);
		assertEquals(mMainGame.mRectangleClip.getWidth(), mOver.getWidth(), 1);
		assertEquals(600f / 700f, mOver.getWidth() / mOver.getHeight(), 0.001);
		// The 80 set before any overlay existed becomes its alpha, 0.8.
		assertEquals(0.8f, mOver.getAlpha(), 0.001);
		assertEquals(View.VISIBLE, overlays().getChildAt(1).findViewById(R.id.item_select_over).getVisibility());

		// Once an overlay exists, the bar fades it live: 60 gives alpha 0.6 and the label follows.
		mMainGame.seekBarAlphaOverlay.setProgress(60);
		assertEquals(0.6f, mOver.getAlpha(), 0.001);
		assertEquals("60%", mMainGame.txt_seekBarAlphaOverlay.getText().toString());
		overlays().getChildAt(0).performClick();
		// Removal needs looper time to finish, so 100 ms are run before counting.
		idleFor(100);
		assertEquals(0, mMainGame.mRectangleOver.getChildCount());
		// A click on the area outside the panel closes it.
		mMainGame.layoutOutOverlay.performClick();
		idle();
		assertEquals(View.GONE, mMainGame.layoutOverlay.getVisibility());
	}

	@Test
	public void saveWritesThePictureAndLetsBackLeave() throws Exception {
		start(null);
		// The launch clears the flag set in setUp, so a fresh editor counts as unsaved.
		assertFalse(MainGame.isSave);
		tap(bottom(SAVE));
		Dialog mDialog = ShadowDialog.getLatestDialog();
		assertTrue(mDialog instanceof DialogSave);
		File mSaved = new File(((TextView) mDialog.findViewById(R.id.txtPathSave)).getText().toString());
		// getParent drops the trailing separator PATH_FILE_ROOT ends with, hence the added slash.
		assertEquals(Config.PATH_FILE_ROOT, mSaved.getParent() + "/");
		assertTrue(mSaved.getName().startsWith(Config.NAME_PHOTO_SAVE) && mSaved.getName().endsWith(".png"));
		// Bounds-only decoding reads width and height without loading pixels; the saved picture is
		// the clip area cut to whole pixels.
		BitmapFactory.Options mBounds = new BitmapFactory.Options();
		mBounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mSaved.getPath(), mBounds);
		assertEquals((int) mMainGame.mRectangleClip.getWidth(), mBounds.outWidth);
		assertEquals((int) mMainGame.mRectangleClip.getHeight(), mBounds.outHeight);
		// The first broadcast asks the media scanner to index the new file.
		Intent mScan = shadowOf(mMainGame.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mScan.getAction());
		assertEquals(Uri.fromFile(mSaved), mScan.getData());
		// The path is stored under KEY_BG, the key MainLiveWallpaperServiceTest writes a picture
		// path under for the wallpaper's background.
		assertEquals(mSaved.getPath(), new SharePref(mMainGame).getString(MainLiveWallpaperService.KEY_BG, ""));

		assertTrue(MainGame.isSave);
		// With the picture saved, back leaves at once; the latest dialog still being the save
		// dialog shows no confirm dialog opened.
		mMainGame.onBackPressed();
		idle();
		assertTrue(mMainGame.isFinishing());
		assertSame(mDialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareWritesTheTempFileAndOffersIt() throws Exception {
		start(null);
		File mShare = new File(Config.PATH_FILE_TMP + Config.NAME_FILE_SHARE);
		// Deleted first, so a non-empty file afterwards proves this tap wrote it.
		mShare.delete();
		tap(bottom(SHARE));
		assertTrue(mShare.length() > 0);
		Intent mChooser = shadowOf(mMainGame).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mChooser.getAction());
		Intent mSend = mChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mSend.getAction());
		// The send intent carries the temp file as a file Uri stream.
		assertEquals(Uri.fromFile(mShare), mSend.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void moreAndGiftOpenTheStorePage() throws Exception {
		start(null);
		tap(bottom(MORE));
		assertEquals("market://search?q=pub:" + Config.DEVELOPER,
				shadowOf(mMainGame).getNextStartedActivity().getDataString());
		// Top-bar children 2 and 3 are read as the gift button and the title: the gift's right
		// edge sits 10 in from the screen edge and it starts no further left than the title ends.
		RectangularShape mGift = (RectangularShape) mMainGame.mRectangleTop.getChildByIndex(2);
		RectangularShape mTitle = (RectangularShape) mMainGame.mRectangleTop.getChildByIndex(3);
		assertEquals(ConfigScreen.SCREENWIDTH - 10, mGift.getX() + mGift.getWidth(), 0.01);
		assertTrue(mGift.getX() >= mTitle.getX() + mTitle.getWidth());
		tap(mGift);
		assertEquals("market://search?q=pub:" + Config.DEVELOPER,
				shadowOf(mMainGame).getNextStartedActivity().getDataString());
	}

	@Test
	public void backWithUnsavedEditsAsksFirst() throws Exception {
		start(null);
		// Top-bar child 1 is tapped; with nothing saved since launch it asks for confirmation
		// instead of leaving.
		tap((RectangularShape) mMainGame.mRectangleTop.getChildByIndex(1));
		Dialog mConfirm = ShadowDialog.getLatestDialog();
		assertTrue(mConfirm instanceof DialogConfirm);
		// No closes the dialog and keeps the editor open.
		mConfirm.findViewById(R.id.btnNo).performClick();
		assertFalse(mConfirm.isShowing());
		assertFalse(mMainGame.isFinishing());
		// The system back key takes the same path and opens a new confirm dialog.
		mMainGame.onBackPressed();
		idle();
		mConfirm = ShadowDialog.getLatestDialog();
		assertTrue(mConfirm instanceof DialogConfirm);
		mConfirm.findViewById(R.id.btnYes).performClick();
		assertTrue(mMainGame.isFinishing());
	}

	@Test
	public void colourPickerTintsTheFrame() throws Exception {
		start(null);
		// Opened by calling the method directly rather than through a button.
		mMainGame.createDialogChangeColorGridFrame();
		idle();
		Dialog mPicker = ShadowDialog.getLatestDialog();
		assertTrue(mPicker instanceof ColorPickerDialog);
		// Bars are found depth-first; going by the asserted colour, bars 0 to 3 set alpha, red,
		// green and blue, and bar 1 starts at 255.
		List<SeekBar> mArgb = views(mPicker.getWindow().getDecorView(), SeekBar.class);
		assertEquals(255, mArgb.get(1).getProgress());
		int[] mValues = { 128, 255, 64, 0 };
		for (int i = 0; i < 4; i++) {
			mArgb.get(i).setProgress(mValues[i]);
		}
		// The first Button found confirms, tinting the frame with A 128, R 255, G 64, B 0, each
		// read back as a fraction of 255.
		views(mPicker.getWindow().getDecorView(), Button.class).get(0).performClick();
		Color mColor = mMainGame.mRectangleFrame.mSprite.getColor();
		assertEquals(1f, mColor.getRed(), 0.001);
		assertEquals(64 / 255f, mColor.getGreen(), 0.001);
		assertEquals(0f, mColor.getBlue(), 0.001);
		assertEquals(128 / 255f, mColor.getAlpha(), 0.001);
	}

	@Test
	public void newerVersionOnTheFeedShowsTheUpdateDialog() throws Exception {
		File mFeed = mTmp.newFile("feed.json");
		// The feed lists no apps and gives this package a versionCode 2 entry, which the launch
		// must treat as newer than the running build.
		Files.write(mFeed.toPath(), ("{\"data\":[],\"versions\":{\"com.talnenix\":"
				+ "{\"versionCode\":2,\"isdie\":1,\"linkupdate\":\"\"}}}").getBytes("UTF-8"));
		// Port 0 lets the server take any free port; getPort returns the one it got.
		mFeedServer = new FeedServer(mFeed.getPath(), 0);
		mFeedServer.start();
		// Points the library's feed address at the local server for this launch; tearDown clears
		// it.
		System.setProperty("mylib.api", "http://127.0.0.1:" + mFeedServer.getPort() + "/");
		start(null);
		// The version check runs in the background, so waitFor polls until the alert appears.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(mMainGame.getString(R.string.mylib_message_update_app),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	// ---- rules ----

	@Test
	public void pinchStepsFromTheScaleAtTouchDownCappedAt10() throws Exception {
		start(null);
		// Traced from scale 1 in one touch: gap 150 gives 1 + 0.5 = 1.5; 500 gives 5; 2000 would
		// give 20 and is held at 10; 50 gives 1 - 0.5 = 0.5; 12 gives 0.12; 9 is under 10, so 0.12
		// stays.
		ClipingRectangle mCell = fill(40, 30);
		// one pinch from 100 apart: {gap ratio, scale}; scale 1 moves by |ratio - 1|, 10 at most; a gap under 10 is ignored
		pinch(mCell, new float[][] { { 1.5f, 1.5f }, { 5f, 5f }, { 20f, 10f }, { 0.5f, 0.5f }, { 0.12f, 0.12f },
				{ 0.09f, 0.12f } });
	}

	@Test
	public void doubleTapOnAPhotoWithin200msOpensTheChooser() throws Exception {
		start(null);
		ClipingRectangle mCell = fill(40, 30);
		// Dialog count taken after fill, so dialogs opened by loading don't affect the comparison.
		int mShown = ShadowDialog.getShownDialogs().size();
		tap(mCell.mRectangle);
		// Real sleeps time the taps: 300 ms is outside the 200 ms window, the 20 ms below inside
		// it.
		Thread.sleep(300);
		tap(mCell.mRectangle);
		// A tap 300 ms after the last counts as a new first tap, so nothing opens.
		assertEquals(mShown, ShadowDialog.getShownDialogs().size());
		Thread.sleep(20);
		tap(mCell.mRectangle);
		// This tap comes 20 ms after the previous one and opens the chooser exactly once.
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
		assertEquals(mShown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void buttonClicksOnlyWhenTheFingerStaysOn() throws Exception {
		start(null);
		BaseButton mMore = bottom(MORE);
		float[] c = centre(mMore);
		touch(DOWN, c[0], c[1]);
		// Pressing shrinks the button to 0.8.
		assertEquals(0.8f, mMore.getScaleX(), 0);
		touch(MOVE, c[0], c[1] - 100);
		// Sliding 100 up leaves the button and restores its size.
		assertEquals(1f, mMore.getScaleX(), 0);
		touch(MOVE, c[0], c[1]);
		touch(UP, c[0], c[1]);
		// Returning and lifting does not click once the finger has left.
		assertNull(shadowOf(mMainGame).getNextStartedActivity());

		// With moving enabled, leaving the button fires its click at once, and the later UP fires
		// nothing more.
		mMore.setMoveEnabled(true);
		touch(DOWN, c[0], c[1]);
		touch(MOVE, c[0], c[1] - 100);
		assertTrue(shadowOf(mMainGame).getNextStartedActivity() != null);
		touch(UP, c[0], c[1]);
		assertNull(shadowOf(mMainGame).getNextStartedActivity());
	}

	@Test
	public void clipAreaKeeps600To700TallWideAndSquare() throws Exception {
		start(null);
		// On the default screen the width is not greater than the free height between the bars.
		assertFit(false);
		// Qualifiers set before start apply to the next launch.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp");
		start(null);
		assertFit(true);
		// the space between the bars is square here
		RuntimeEnvironment.setQualifiers("w320dp-h445dp");
		start(null);
		// Width equal to the free height is not counted as wide.
		assertFit(false);
	}

	@Test
	public void pinchOnAZoomedPhotoStepsFromItsScale() throws Exception {
		start(null);
		ClipingRectangle mCell = fill(40, 30);
		// each pinch a new touch; over 5 the step is tripled, over 8 times five, at or below 0.01 refused
		pinch(mCell, new float[][] { { 0.5f, 0.5f } });
		// From 0.5, ratio 0.4 would step by 0.6 to -0.1, at or below 0.01, so 0.5 stays.
		pinch(mCell, new float[][] { { 0.4f, 0.5f } });
		// 0.5 + 11 = 11.5, held at 10.
		pinch(mCell, new float[][] { { 12f, 10f } });
		// From 10, over 8, ratio 0.9 steps by 0.1 x 5 = 0.5, giving 9.5.
		pinch(mCell, new float[][] { { 0.9f, 9.5f } });
		// From 9.5, ratio 0.2 steps by 0.8 x 5 = 4, giving 5.5.
		pinch(mCell, new float[][] { { 0.2f, 5.5f } });
		// From 5.5, over 5 but not over 8, ratio 0.9 steps by 0.1 x 3 = 0.3, giving 5.2.
		pinch(mCell, new float[][] { { 0.9f, 5.2f } });
		// From 5.2, ratio 1.1 steps up by 0.3 to 5.5.
		pinch(mCell, new float[][] { { 1.1f, 5.5f } });
		// Only the photo scales; the cell's rectangle stays at 1.
		assertEquals(1f, mCell.mRectangle.getScaleX(), 0);
	}

	@Test
	public void largePhotosAreSampledAndScaledToTheScreenWidth() throws Exception {
		start(null);
		assertEquals(320, ConfigScreen.SCREENWIDTH);
		// 2000 x 1500 is scaled to the 320 screen width with its shape kept: 1500 x 320 / 2000 =
		// 240.
		Bitmap mWide = mMainGame.scaleBitmap(Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888));
		assertEquals(320, mWide.getWidth());
		assertEquals(240, mWide.getHeight());
		Bitmap mEdge = Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888);
		// A width of exactly 1.5 screens (480) gives back the same bitmap.
		assertSame(mEdge, mMainGame.scaleBitmap(mEdge));
		// taller than 1.5 screens: decoded at half size, then narrow enough to keep
		ClipingRectangle mCell = fill(700, 1000);
		// 700 x 1000 is decoded at half, 350 x 500; 350 is under 480, so it is kept as is.
		assertEquals(350, mCell.getmItem().getWidth(), 0);
		assertEquals(500, mCell.getmItem().getHeight(), 0);
	}

	@Test
	public void everyFrameLayoutKeepsItsCellsInsideTheFrame() {
		HashSet<Integer> mCounts = new HashSet<Integer>();
		for (int i = 0; i < SelectFrame.DEFINE_FRAME.length; i++) {
			// Every layout is checked at the frame's 600 x 700 size.
			List<ItemFrame> mCells = new DefineFrame().getFrame(SelectFrame.getDefineFrame(i), 600, 700);
			mCounts.add(mCells.size());
			for (ItemFrame a : mCells) {
				// Each cell has positive size and lies inside 600 x 700.
				assertTrue(a.getpXStart() >= 0 && a.getpYStart() >= 0 && a.getpWidth() > 0 && a.getpHeight() > 0);
				assertTrue(a.getpXStart() + a.getpWidth() <= 600 && a.getpYStart() + a.getpHeight() <= 700);
				for (ItemFrame b : mCells) {
					// Two different cells must be separated along x or y; sharing an edge counts
					// as separated.
					assertTrue("frame " + i, a == b || a.getpXStart() + a.getpWidth() <= b.getpXStart()
							|| b.getpXStart() + b.getpWidth() <= a.getpXStart()
							|| a.getpYStart() + a.getpHeight() <= b.getpYStart()
							|| b.getpYStart() + b.getpHeight() <= a.getpYStart());
				}
			}
		}
		// The layouts come in at least four different cell counts.
		assertTrue(mCounts.size() >= 4);
	}

	// ---- helpers ----

	private void start(Intent pIntent) throws Exception {
		// setup runs create, start and resume; a null intent gives a plain launch.
		mMainGame = Robolectric.buildActivity(MainGame.class, pIntent).setup().get();
		// the overlay thumbnails are built on a worker thread
		waitFor(() -> overlays().getChildCount() == 31);
	}

	private ViewGroup overlays() {
		return (ViewGroup) mMainGame.findViewById(R.id.layoutListIamgeOverlay);
	}

	private BaseButton bottom(int pIndex) {
		return (BaseButton) mMainGame.mRectangleBottom.getChildByIndex(pIndex);
	}

	/** A pW x pH PNG put into cell 0 the way a picked photo is. */
	private ClipingRectangle fill(int pW, int pH) throws Exception {
		// getBimapFromUri places the image in the selected cell, as the callers' checks on cell 0
		// show, so cell 0 is selected first.
		ClipingRectangle mCell = mMainGame.mListClipingRectangle.get(0);
		mMainGame.mClipingRectangleSelect = mCell;
		mMainGame.getBimapFromUri(png(pW, pH));
		// Runs what loading posted to the main looper.
		idle();
		return mCell;
	}

	private Uri png(int pW, int pH) throws Exception {
		File mFile = mTmp.newFile();
		// A blank ARGB image; only its size matters here.
		ImageIO.write(new BufferedImage(pW, pH, BufferedImage.TYPE_INT_ARGB), "png", mFile);
		return Uri.fromFile(mFile);
	}

	/** One pinch on the cell's centre, 100 apart at first, moved to each {ratio * 100 apart, expected scale}. */
	private void pinch(ClipingRectangle pCell, float[][] pSteps) {
		// Fingers start 50 either side of the centre, 100 apart on one horizontal line.
		float[] p = centre(pCell.mRectangle);
		touch(DOWN, p[0] - 50, p[1]);
		touch(DOWN2, p[0] - 50, p[1], p[0] + 50, p[1]);
		for (float[] mStep : pSteps) {
			// Only the second finger moves, to ratio x 100 right of the first, so the gap is
			// exactly that.
			touch(MOVE, p[0] - 50, p[1], p[0] - 50 + 100 * mStep[0], p[1]);
			assertEquals("ratio " + mStep[0], mStep[1], pCell.getmItem().getScaleX(), 0.001);
		}
		// Both fingers lift, ending the touch, so the next call starts a fresh pinch.
		touch(UP2, p[0] - 50, p[1], p[0] + 50, p[1]);
		touch(UP, p[0] - 50, p[1]);
	}

	private static float[] centre(RectangularShape pShape) {
		// The local midpoint is converted to scene coordinates, so the touch lands on the shape
		// whatever its parents' offsets.
		return pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
	}

	private void tap(RectangularShape pShape) {
		float[] c = centre(pShape);
		touch(DOWN, c[0], c[1]);
		touch(UP, c[0], c[1]);
		// Runs the dialogs and activity starts the tap posted.
		idle();
	}

	/** A MotionEvent with pointers 0, 1.. at the scene points x0, y0, x1, y1.. into the engine. */
	private void touch(int pAction, float... pXY) {
		// pXY holds x, y pairs; pointer i gets id i.
		int n = pXY.length / 2;
		MotionEvent.PointerProperties[] mIds = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] mCoords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			mIds[i] = new MotionEvent.PointerProperties();
			mIds[i].id = i;
			mCoords[i] = new MotionEvent.PointerCoords();
			mCoords[i].x = pXY[2 * i];
			mCoords[i].y = pXY[2 * i + 1];
		}
		// Down and event times 0, no meta or button state, precision 1, and default device, edge
		// flags, source and flags.
		MotionEvent mEvent = MotionEvent.obtain(0, 0, pAction, n, mIds, mCoords, 0, 0, 1, 1, 0, 0, 0, 0);
		// Handed straight to the engine rather than dispatched through the window.
		mMainGame.getEngine().onTouchEvent(mEvent);
		// Returned to MotionEvent's pool once handled.
		mEvent.recycle();
	}

	private void assertCells(List<ItemFrame> pCells) {
		assertEquals(pCells.size(), mMainGame.mListClipingRectangle.size());
		for (int i = 0; i < pCells.size(); i++) {
			ClipingRectangle mCell = mMainGame.mListClipingRectangle.get(i);
			// Cells must be direct children of the clip area, in layout order, at the layout's
			// exact bounds.
			assertSame(mMainGame.mRectangleClip, mCell.getParent());
			assertEquals(pCells.get(i).getpXStart(), mCell.getX(), 0.01);
			assertEquals(pCells.get(i).getpYStart(), mCell.getY(), 0.01);
			assertEquals(pCells.get(i).getpWidth(), mCell.getWidth(), 0.01);
			assertEquals(pCells.get(i).getpHeight(), mCell.getHeight(), 0.01);
		}
	}

	/** The clip area fills the height between the bars, centred, in the frame's 600:700 shape. */
	private void assertFit(boolean pWide) {
		RectangularShape mClip = mMainGame.mRectangleClip;
		// Free height is the screen minus both bars minus the ad strip's height cut to whole
		// pixels.
		float mFree = ConfigScreen.SCREENHEIGHT - mMainGame.mRectangleTop.getHeight()
				- mMainGame.mRectangleBottom.getHeight() - (int) mMainGame.PH_ADMOB;
		// Confirms the screen case under test: wider than the free height or not.
		assertEquals(pWide, ConfigScreen.SCREENWIDTH > mFree);
		assertEquals(mFree, mClip.getHeight(), 0);
		assertEquals(600f / 700f, mClip.getWidth() / mClip.getHeight(), 0.005);
		// Centred horizontally to within 1.
		assertEquals((ConfigScreen.SCREENWIDTH - mClip.getWidth()) / 2, mClip.getX(), 1);
		assertEquals(mClip.getWidth(), mMainGame.mRectangleFrame.getWidth(), 0);
	}

	private static int count(RectangularShape pParent, Class<?> pType) {
		int n = 0;
		for (int i = 0; i < pParent.getChildCount(); i++) {
			// Counts direct children only.
			n += pType.isInstance(pParent.getChildByIndex(i)) ? 1 : 0;
		}
		return n;
	}

	private static <T> List<T> views(View pView, Class<T> pType) {
		List<T> mFound = new ArrayList<T>();
		// Depth-first; a matching view is taken and its own children are not searched.
		if (pType.isInstance(pView)) {
			mFound.add(pType.cast(pView));
		} else if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				mFound.addAll(views(((ViewGroup) pView).getChildAt(i), pType));
			}
		}
		return mFound;
	}

	private static void idle() {
		// Runs every task already due on the paused main looper without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long pMs) {
		// Moves the looper clock forward, running tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMs));
	}

	private static void waitFor(BooleanSupplier pDone) throws InterruptedException {
		// Up to 250 rounds of 20 ms real sleep plus 20 ms looper time, about 5 s of each, so both
		// other threads and delayed posts can progress.
		for (int i = 0; i < 250 && !pDone.getAsBoolean(); i++) {
			Thread.sleep(20);
			idleFor(20);
		}
		// Fails if the condition never held.
		assertTrue(pDone.getAsBoolean());
	}
}
