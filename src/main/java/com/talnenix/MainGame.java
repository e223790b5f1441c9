/*
 * Runs a photo-frame editor screen: an AndEngine scene holds a clip area with the frame's aspect
 * ratio, split into cells that take photos picked from the gallery or camera, with a recolorable
 * grid frame and an optional overlay image above them, while Android views for the top, bottom,
 * side and overlay panels sit over the render surface. onCreate reads the frame indices,
 * onSetContentView sizes the views around an optional ad banner, onCreateEngineOptions records the
 * screen size, and createScene builds the rectangles, cells, capture rectangle and grid frame in
 * that order. Edits clear the static isSave flag, and a finished capture sets it again. Photo and
 * overlay decoding run as background work, and dialogs and panel changes go through
 * MyLibUtil.handlerDoWork.
 */
package com.talnenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baselib.base.BaseGame;
import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IClose;
import com.baselib.mylog.Log;
import com.google.android.gms.ads.AdListener;
import com.talnenix.base.ClipingRectangle;
import com.talnenix.components.RectangleBottom;
import com.talnenix.components.RectangleClip;
import com.talnenix.components.RectangleFrame;
import com.talnenix.components.RectangleOver;
import com.talnenix.components.RectangleTop;
import com.talnenix.dialog.DialogChoosePhoto;
import com.talnenix.dialog.DialogConfirm;
import com.talnenix.dialog.DialogDoubleClick;
import com.talnenix.dialog.DialogSave;
import com.talnenix.livewallpaper.MainLiveWallpaperService;
import com.talnenix.object.DefineFrame;
import com.talnenix.object.ItemFrame;

import gioi.developer.mylib.MyLibUtil;
import gioi.developer.mylib.SharePref;
import gioi.developer.mylib.myinterface.IDoBackGround;
import gioi.developer.mylib.myinterface.IHandler;
import gioi.developer.mylib.util.UtilLib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MainGame extends BaseGame implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Frame aspect ratio of 600 wide to 700 high; createScene shrinks the clip area to this ratio.
	 */
	public static final int HEIGHTFRAME = 700;
	public static final int WIDHTFRAME = 600;
	public static boolean isShowSticker = false;
	public static int pWidthLayoutRigth = 0;
	/**
	 * Request codes for the gallery picker and the camera, passed to pickFile and pickCamera and
	 * matched again in onActivityResult.
	 */
	final public static int requestCodeChooseFile = 0, requestCodeChooseCamera = 1;
	ProgressDialog mProgressDialog;
	/**
	 * Static, so it outlives one activity instance: false after any edit, true after a finished
	 * capture and in onDestroy; onBackPressed reads it to pick between exiting and a confirm
	 * dialog.
	 */
	public static boolean isSave = true;
	/**
	 * Static, so the double-click hint from createItemClip is shown at most once while the process
	 * lives.
	 */
	public static boolean isToastDouble = false;

	FrameLayout frameListLayer;
	RectangleBottom mRectangleBottom;
	RectangleFrame mRectangleFrame;
	RectangleTop mRectangleTop;
	RectangleClip mRectangleClip;
	RectangleOver mRectangleOver;
	/**
	 * The cell that receives the next picked photo; addClipingFrame sets it to the first cell.
	 */
	public ClipingRectangle mClipingRectangleSelect = null;
	ArrayList<ClipingRectangle> mListClipingRectangle = new ArrayList<ClipingRectangle>();

	ScreenCapture mScreenCapture;
	/**
	 * Height in pixels reserved at the bottom for the ad banner; zero when no banner can show.
	 */
	float PH_ADMOB = 0;

	int FONT_SIZE = 80;
	/**
	 * Percent of the screen height given to the top bar, used by both the Android layout and the
	 * scene rectangle.
	 */
	int PH_TOP = 7;

	/**
	 * Capture rectangle passed to ScreenCapture, filled in by defineViewCapture; addSpriteOver
	 * also sizes the overlay from it.
	 */
	int pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture;
	RelativeLayout topLayerMain, layoutTop, layoutBottom, layoutOverlay,
			layoutAlphaOverlay, layoutOutOverlay;
	Font mFont;
	TextView txtTitleTopLayerMain, txt_seekBarAlphaOverlay;
	LinearLayout layoutRight;
	ImageView imageView1;
	SeekBar seekBarAlphaOverlay;
	boolean isFirstShowTattoo = true;

	BitmapTextureAtlas mBitmapTextureAtlasOver;
	/**
	 * Read from the launching intent: indexFrame picks the grid-frame asset and indexDefineFrame
	 * picks the cell layout.
	 */
	int indexFrame = 0, indexDefineFrame = 0;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Scales an 80 px font to the screen width with integer math, e.g. 80 * 1080 / 720 = 120.
		FONT_SIZE = 80 * ConfigScreen.SCREENWIDTH / 720;
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			indexFrame = mBundle.getInt("indexFrame");
			indexDefineFrame = mBundle.getInt("indexDefineFrame");
			Log.e("", "indexFrame = " + indexFrame);
		}
	}

	@Override
	protected void onSetContentView() {
		// The library flags are set before super.onSetContentView, so they are in place when the
		// base class builds its content.
		MyLibUtil.clear();
		MyLibUtil.setAdmob(true);
		MyLibUtil.setMobilecore(false);
		MyLibUtil.setStartapp(false);
		MyLibUtil.setAcc(MyLibUtil.ACC.DANGVANGIOINEW);
		MyLibUtil.setGA(false);
		super.onSetContentView();

		// Converts 50 dp to pixels, e.g. 150 px at a density of 3.
		PH_ADMOB = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());

		// Space for the banner is kept only when an ad provider is enabled and the device has a
		// network connection; otherwise every layout below it uses zero.
		if ((MyLibUtil.isAdmob() || MyLibUtil.isStartapp())
				&& UtilLib.haveNetworkConnection(this)) {

		} else {
			PH_ADMOB = 0;
		}

		addViewMain();
		MyLibUtil.iniAdmobFullBanner(this, Config.keyAdmobFullBanner);

	}

	public void addViewMain() {

		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		// The render surface is added first and the inflated layout second, so the Android panels
		// draw over the scene.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		View v = View.inflate(this, R.layout.activity_main, null);
		frameLayout.addView(v, adViewLayoutParams);

		topLayerMain = (RelativeLayout) v.findViewById(R.id.topLayerMain);
		// The empty listener makes the top layer clickable, so touches on it are taken by the
		// layer and not passed to the views beneath.
		topLayerMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		txtTitleTopLayerMain = (TextView) topLayerMain
				.findViewById(R.id.txtTitleTopLayerMain);

		layoutTop = (RelativeLayout) v.findViewById(R.id.layoutTop);
		// Uses the same 7% as mRectangleTop in createScene, so the view bar lines up with the
		// scene bar, e.g. 1920 / 100 * 7 = 134 px.
		float pHeight = (ConfigScreen.SCREENHEIGHT / 100f) * PH_TOP;
		layoutTop.getLayoutParams().height = (int) pHeight;
		layoutTop.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		resizeLayoutTop();

		frameListLayer = (FrameLayout) v.findViewById(R.id.frameListLayer);
		float pWidth = (ConfigScreen.SCREENWIDTH / 100f) * 18;
		// Stored in a static so other classes can read the right panel width, 18% of the screen
		// width.
		pWidthLayoutRigth = (int) pWidth;

		layoutRight = (LinearLayout) v.findViewById(R.id.layoutRight);
		layoutRight.getLayoutParams().width = (int) pWidth;
		frameListLayer.setVisibility(View.GONE);

		// The bottom bar is 10% of the screen plus the banner height, matching mRectangleBottom,
		// which createScene places just above the banner space.
		pHeight = (ConfigScreen.SCREENHEIGHT / 100f) * 10 + PH_ADMOB;
		layoutBottom = (RelativeLayout) v.findViewById(R.id.layoutBottom);
		layoutBottom.getLayoutParams().height = (int) pHeight;
		layoutBottom.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		// layout over
		layoutOverlay = (RelativeLayout) v.findViewById(R.id.layoutOverlay);
		// Integer division comes first, so 1920 gives 19 * 15 = 285 px rather than 288.
		int pHOverLay = (ConfigScreen.SCREENHEIGHT / 100) * 15;
		layoutOverlay.getLayoutParams().height = pHOverLay;

		layoutAlphaOverlay = (RelativeLayout) v
				.findViewById(R.id.layoutAlphaOverlay);
		seekBarAlphaOverlay = (SeekBar) layoutAlphaOverlay
				.findViewById(R.id.seekBarAlphaOverlay);
		// setProgress runs before the listener is set, so onProgressChanged is not called and the
		// label is set by hand to match.
		seekBarAlphaOverlay.setProgress(25);
		seekBarAlphaOverlay.setOnSeekBarChangeListener(this);
		txt_seekBarAlphaOverlay = (TextView) layoutAlphaOverlay
				.findViewById(R.id.txt_seekBarAlphaOverlay);
		txt_seekBarAlphaOverlay.setText("25%");

		layoutOutOverlay = (RelativeLayout) v
				.findViewById(R.id.layoutOutOverlay);
		layoutOutOverlay.setOnClickListener(this);
		// Fills the overlay strip on its own thread; this call returns before the items are added.
		addOver();

		final LinearLayout admob = (LinearLayout) v
				.findViewById(R.id.layoutAdmob);
		// admob
		addAdmob(R.id.layoutAdmob, v, new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// View.post runs the hide on the UI thread, since the ad callback may come from
				// elsewhere.
				layoutBottom.post(new Runnable() {
					public void run() {
						admob.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		}, Config.keyAdmob);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	public void resizeLayoutTop() {

	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		this.setMultiTouch(true);
		// Writes the display size into the shared ConfigScreen statics that the sizing code in
		// this class reads.
		final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();
		ConfigScreen.SCREENHEIGHT = display.getHeight();
		ConfigScreen.SCREENWIDTH = display.getWidth();

		Log.e("", "ConfigScreen.SCREENWIDTH = "
				+ ConfigScreen.SCREENWIDTH
				+ " ConfigScreen.SCREENHEIGHT = "
				+ ConfigScreen.SCREENHEIGHT);

		// The camera matches the screen in pixels, so one scene unit is one screen pixel and the
		// view sizes above line up with scene entities.
		this.mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT);

		ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
		ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
		this.mEngineOptions = new EngineOptions(true,
				ConfigScreen.mScreenOrientation,
				ConfigScreen.mRatioResolutionPolicy, this.mCamera);
		this.mEngineOptions.getAudioOptions().setNeedsSound(true);
		this.mEngineOptions.getAudioOptions().setNeedsMusic(true);
		this.mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);

		this.mEngineOptions.getRenderOptions().setDithering(true);
		this.mEngineOptions.getRenderOptions().setMultiSampling(true);

		Log.e("", "onCreateEngineOptions");
		return this.mEngineOptions;
	}

	@Override
	public void createScene() {
		// Front-to-back traversal with binding on action down means the topmost entity under a
		// touch gets it and keeps getting the rest of that gesture.
		this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		this.mainScene.setOnAreaTouchTraversalFrontToBack();

		mScreenCapture = new ScreenCapture();
		mFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 512, 512,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_SIZE,
				true, android.graphics.Color.WHITE);
		mFont.load();

		int pX = 0, pY = 0;
		// Worked example for a 1080 x 1920 screen with no banner: the top bar is 134 px high and
		// the bottom bar is 192 px high at y 1728.
		int pHeight = (int) (ConfigScreen.SCREENHEIGHT / 100f * PH_TOP);
		mRectangleTop = new RectangleTop(this, mainScene, pX, pY,
				ConfigScreen.SCREENWIDTH, pHeight, mVertexBufferObjectManager);
		pHeight = (int) (ConfigScreen.SCREENHEIGHT / 100f * 10);
		pY = (int) (ConfigScreen.SCREENHEIGHT - pHeight - PH_ADMOB);
		mRectangleBottom = new RectangleBottom(this, mainScene, pX, pY,
				ConfigScreen.SCREENWIDTH, pHeight, mVertexBufferObjectManager);

		// The clip area fills the gap between the bars, e.g. y 134 and height 1920 - 134 - 192 - 0
		// = 1594 before the fit below.
		pY = (int) mRectangleTop.getY() + (int) mRectangleTop.getHeight();
		pHeight = ConfigScreen.SCREENHEIGHT - (int) mRectangleTop.getHeight()
				- (int) mRectangleBottom.getHeight() - (int) PH_ADMOB;
		mRectangleClip = new RectangleClip(this, mainScene, pX, pY,
				ConfigScreen.SCREENWIDTH, pHeight, mVertexBufferObjectManager);
		mainScene.registerTouchArea(mRectangleClip);
		// fit the clip area to the frame's aspect ratio
		int pHnew = 0, pWnew = 0;
		// A wide area starts from its height as the width, which always gives a height above the
		// area's, so the clamp sets height = area height and width = height * 6 / 7; e.g. 1000 x
		// 800 becomes 685 x 800.
		if (mRectangleClip.getWidth() > mRectangleClip.getHeight()) {
			pWnew = (int) mRectangleClip.getHeight();
			pHnew = pWnew * HEIGHTFRAME / WIDHTFRAME;

			if (pHnew > mRectangleClip.getHeight()) {
				pHnew = (int) mRectangleClip.getHeight();
				pWnew = pHnew * WIDHTFRAME / HEIGHTFRAME;
			}

		} else {
			// A tall area starts from the full width, e.g. 1080 wide gives 1080 * 700 / 600 =
			// 1260, which fits in 1594, so the clip becomes 1080 x 1260; a too-tall result is
			// clamped to the height instead.
			pWnew = (int) mRectangleClip.getWidth();
			pHnew = pWnew * HEIGHTFRAME / WIDHTFRAME;
			if (pHnew > mRectangleClip.getHeight()) {
				pHnew = (int) mRectangleClip.getHeight();
				pWnew = pHnew * WIDHTFRAME / HEIGHTFRAME;
			}

		}

		mRectangleClip.setWidth(pWnew);
		mRectangleClip.setHeight(pHnew);

		// Centers the fitted clip horizontally; its y stays just under the top bar.
		pX = (ConfigScreen.SCREENWIDTH / 2)
				- ((int) mRectangleClip.getWidth() / 2);
		mRectangleClip.setX(pX);

		// The overlay and frame rectangles copy the fitted clip bounds so they cover exactly the
		// area that gets captured.
		mRectangleOver = new RectangleOver(this, mainScene,
				mRectangleClip.getX(), mRectangleClip.getY(),
				mRectangleClip.getWidth(), mRectangleClip.getHeight(),
				mVertexBufferObjectManager);
		mRectangleOver.setColor(Color.TRANSPARENT);

		mRectangleFrame = new RectangleFrame(this, mainScene,
				mRectangleClip.getX(), mRectangleClip.getY(),
				mRectangleClip.getWidth(), mRectangleClip.getHeight(),
				mVertexBufferObjectManager);

		// attach
		this.mainScene.attachChild(mRectangleClip);
		// Children attached later draw on top, so the order is photos, grid frame, overlay, then
		// the two bars.
		this.mainScene.attachChild(mRectangleFrame);
		this.mainScene.attachChild(mRectangleOver);
		this.mainScene.attachChild(mRectangleBottom);
		this.mainScene.attachChild(mRectangleTop);

		// add frame clip
		addClipingFrame(indexDefineFrame);

		// define view capture
		defineViewCapture();

		// Also clears isSave, so a freshly built screen already counts as unsaved.
		loadGridFrame(indexFrame);

	}

	public void defineViewCapture() {
		// spaceLeft is the vertical space left over after the clip area was shrunk. Subtracting it
		// back makes tmpHeightCapture equal to the clip height. Example: 1920 - 0 - 192 - 134 -
		// 1260 = 334, so the capture height is 1260.
		int spaceLeft = ConfigScreen.SCREENHEIGHT - (int) PH_ADMOB
				- (int) mRectangleBottom.getHeight()
				- (int) mRectangleTop.getHeight()
				- (int) mRectangleClip.getHeight();
		int tmpHeightCapture = ConfigScreen.SCREENHEIGHT - (int) PH_ADMOB
				- (int) mRectangleBottom.getHeight()
				- (int) mRectangleTop.getHeight() - spaceLeft;

		// The clip is centered, so its left edge is half the leftover width, e.g. (1080 - 1080) /
		// 2 = 0.
		pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) mRectangleClip
				.getWidth()) / 2;
		// This is a y measured up from the bottom of the screen to the clip's lower edge, e.g.
		// 1920 - 1260 - 134 = 526, which is also the gap below a clip ending at 134 + 1260 = 1394.
		pYstartCapture = ConfigScreen.SCREENHEIGHT - tmpHeightCapture
				- (int) mRectangleTop.getHeight();

		pWidthCapture = (int) mRectangleClip.getWidth();
		pHeightCapture = tmpHeightCapture;
	}

	/**
	 * Builds one ClipingRectangle per ItemFrame that DefineFrame returns for the given layout type
	 * and the fitted clip size, each attached to the clip so its coordinates are relative to it.
	 * The list must hold at least one item, since get(0) on an empty list throws.
	 */
	public void addClipingFrame(int type) {
		DefineFrame mDefineFrame = new DefineFrame();
		ArrayList<ItemFrame> mListItemFrames = mDefineFrame.getFrame(type,
				mRectangleClip.getWidth(), mRectangleClip.getHeight());

		for (int index = 0; index < mListItemFrames.size(); index++) {
			ItemFrame mItemFrame = mListItemFrames.get(index);

			ClipingRectangle mClipingRectangle = new ClipingRectangle(this,
					mainScene, mItemFrame.getpXStart(),
					mItemFrame.getpYStart(), mItemFrame.getpWidth(),
					mItemFrame.getpHeight(), mFont, index,
					mVertexBufferObjectManager);
			mRectangleClip.attachChild(mClipingRectangle);
			mListClipingRectangle.add(mClipingRectangle);
		}
		mClipingRectangleSelect = mListClipingRectangle.get(0);
	}

	/**
	 * success and fail may be null; the loading indicator shown here is hidden in either capture
	 * callback.
	 */
	public void capture(final String name, final String action,
			final IClose success, final IClose fail) {
		Log.e("capture", "start capture");
		MyLibUtil.showLoading(this);

		myCapture(name, action, success, fail);

	}

	public void myCapture(final String name, final String action,
			final IClose success, final IClose fail) {
		// The ScreenCapture entity is attached only for the capture and detached in both
		// callbacks.
		mainScene.attachChild(mScreenCapture);
		String pathNewFile = "";
		// "SAVE" writes under the root folder with the given name; any other action overwrites one
		// temporary share file.
		if (action.equals("SAVE")) {
			pathNewFile = Config.PATH_FILE_ROOT
					+ name;
		} else {
			pathNewFile = Config.PATH_FILE_TMP
					+ Config.NAME_FILE_SHARE;
		}
		final File f = new File(pathNewFile);
		// An IOException here is only printed, and the capture still goes ahead with the path.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.e("capture", "capture pathNewFile = " + pathNewFile);

		mScreenCapture.capture(pXstartCapture, pYstartCapture, pWidthCapture,
				pHeightCapture, pathNewFile,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptured(final String pFilePath) {
						// isSave is set to true on every successful capture, share included.
						if (success != null) {
							success.onClose();
						}
						Log.e("capture", "capture ok");
						isSave = true;
						MainGame.this.mScreenCapture.detachSelf();
						if (action.equals("SHARE")) {
							MyLibUtil.handlerDoWork(new IHandler() {

								@Override
								public void doWork() {
									UtilLib.shareImageAndText(
											MainGame.this,
											pFilePath,
											MainGame.this.getPackageName(),
											"Photo create by https://play.google.com/store/apps/details?id="
													+ MainGame.this
															.getPackageName());

								}
							});
						} else if (action.equals("SAVE")) {
							showDialogSave(pFilePath);
							galleryAddPic(pFilePath);
							// Stores the saved path under the live wallpaper service's key in
							// SharePref.
							new SharePref(MainGame.this).set(MainLiveWallpaperService.KEY_BG, pFilePath);
						}

						MyLibUtil.hideLoading();
					}

					@Override
					public void onScreenCaptureFailed(final String pFilePath,
							final Exception pException) {
						if (fail != null) {
							fail.onClose();
						}
						Log.e("capture", "false");
						MainGame.this.mScreenCapture.detachSelf();
						MyLibUtil.hideLoading();

					}

				});

		// The delayed full-screen ad is requested right after the capture starts, not after its
		// callbacks.
		MyLibUtil.showAdMobFullBannerDelay(1000);
	}

	/**
	 * Sends a media-scanner broadcast for the file so it shows up in the gallery.
	 */
	private void galleryAddPic(String mCurrentPhotoPath) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(mCurrentPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	@Override
	public void createResources() {

	}

	@Override
	public void onBackPressed() {
		// Unsaved changes bring up DialogConfirm; otherwise leaving is handed to
		// MyLibUtil.showAdmobFullBannerFinishActivity.
		if (isSave) {

			MyLibUtil.handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					MyLibUtil.showAdmobFullBannerFinishActivity(MainGame.this);
				}
			});

		} else {
			MyLibUtil.handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					DialogConfirm mDialogConfirm = new DialogConfirm(
							MainGame.this);
					mDialogConfirm.show();
				}
			});

		}

	}

	/**
	 * Opens a chooser for any image; the result arrives in onActivityResult under the same request
	 * code.
	 */
	public void pickFile(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				requestCode);

	}

	public void pickCamera(int requestCode) {
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to a new gallery entry, read back in onActivityResult.
		mCameraUri = getContentResolver().insert(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new ContentValues());
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mCameraUri);
		// mCameraUri must survive until the result, since the camera intent returns no URI of its
		// own.
		startActivityForResult(cameraIntent, requestCode);
	}

	public void showDialogChooseImage() {

		MyLibUtil.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(
						MainGame.this);
				mDialogChoosePhoto.show();
			}
		});
	}

	/**
	 * requestCodeImage carries a grid-frame position back; requestCodeSelectFrame carries a new
	 * frame choice that restarts this activity.
	 */
	final int requestCodeImage = 10,
			requestCodeSelectFrame = 11;
	Uri mCameraUri;
	/**
	 * Overlay drawables in strip order: addOver makes one item per entry after the "none" item,
	 * and loadOver indexes this array with the item's position.
	 */
	int[] idOver = new int[] { R.drawable.over0, R.drawable.over1,
			R.drawable.over2, R.drawable.over3, R.drawable.over4,
			R.drawable.over5, R.drawable.over6, R.drawable.over7,
			R.drawable.over8, R.drawable.over9, R.drawable.over10,
			R.drawable.over11, R.drawable.over12, R.drawable.over13,
			R.drawable.over14, R.drawable.over15, R.drawable.over16,
			R.drawable.over17, R.drawable.over18, R.drawable.over19,
			R.drawable.over20, R.drawable.over21, R.drawable.over22,
			R.drawable.over23, R.drawable.over24, R.drawable.over25,
			R.drawable.over26, R.drawable.over27, R.drawable.over28,
			R.drawable.over29 };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; a cancelled photo only has its empty gallery
		// entry removed.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == requestCodeSelectFrame) {
				// A new frame cannot be applied in place, so the activity restarts with the new
				// frame index and the cell layout that SelectFrame maps it to, then this instance
				// finishes.
				int indexFrame = data.getIntExtra("indexFrame", 0);
				Intent mIntent = new Intent(this, MainGame.class);
				mIntent.putExtra("indexFrame", indexFrame);
				mIntent.putExtra("indexDefineFrame",
						SelectFrame.getDefineFrame(indexFrame));
				startActivity(mIntent);
				this.finish();
			} else if (requestCode == requestCodeChooseFile
					|| requestCode == requestCodeChooseCamera) {
				// get image from file or camera
				final Uri uri = requestCode == requestCodeChooseCamera ? mCameraUri
						: data.getData();
				MyLibUtil.showLoading(this);
				// Decoding runs as background work; getBimapFromUri reports failures with its own
				// toast, so the completion callback only hides the loading indicator.
				IDoBackGround mBackGround = new IDoBackGround() {

					@Override
					public void onDoBackGround(boolean isCancelled) {
						MainGame.this.getBimapFromUri(uri);
					}

					@Override
					public void onComplelted() {
						MyLibUtil.hideLoading();
					}
				};

				MyLibUtil.doBackGround(mBackGround);

			} else if (requestCode == requestCodeImage) {
				// grid frame
				Bundle mBundle = data.getExtras();
				loadGridFrame(mBundle.getInt("position"));
			}
		} else if (requestCode == requestCodeChooseCamera && mCameraUri != null) {
			getContentResolver().delete(mCameraUri, null, null);
		}
	}

	/**
	 * Loads the grid-frame PNG at FOLDER_FRAME + position + ".png" from assets into
	 * mRectangleFrame, e.g. position 3 reads "<FOLDER_FRAME>3.png"; the drawable must be a
	 * BitmapDrawable for the cast.
	 */
	public void loadGridFrame(int position) {

		String path = Config.FOLDER_FRAME + position + ".png";
		Log.e("", "loadGridFrame path = " + path);
		Drawable mDrawable = UtilLib.getDrawableFromAssets(this, path);
		Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
		mRectangleFrame.reLoad(bitmap);
		isSave = false;
	}

	public void createDialogChangeColorGridFrame() {
		// Does nothing when no frame sprite is loaded; isSave is cleared before the picker opens,
		// even if no color is then chosen.
		if (mRectangleFrame.mSprite != null) {
			isSave = false;
			MyLibUtil.handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					Color mColor = mRectangleFrame.mSprite.getColor();
					// Seeds the picker with the sprite's current color as packed ARGB.
					int color = mColor.getARGBPackedInt();
					ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(
							MainGame.this, color);
					mColorPickerDialog.setAlphaSliderVisible(true);
					mColorPickerDialog
							.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

								@Override
								public void onColorChanged(int color) {
									// Converts 0-255 channels to the 0-1 floats AndEngine uses,
									// e.g. 0x80FF0000 gives red 1, green 0, blue 0 and alpha 128 /
									// 255 ≈ 0.50.
									mRectangleFrame.mSprite.setColor(
											android.graphics.Color
													.red(color) / 255f,
											android.graphics.Color.green(color)
													/ 255f, android.graphics.Color
													.blue(color) / 255f,
											android.graphics.Color.alpha(color)
													/ 255f);
								}
							});

					mColorPickerDialog.show();
				}
			});

		}
	}

	public void getBimapFromUri(Uri mImageCaptureUri) {

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, so a large photo is not fully decoded just to
			// measure it.
			options.inJustDecodeBounds = true;
			InputStream mInputStream = MainGame.this.getContentResolver()
					.openInputStream(mImageCaptureUri);
			BitmapFactory.decodeStream(mInputStream, null, options);
			mInputStream.close();
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;
			options.inJustDecodeBounds = false;

			Bitmap bf;
			// The stream is opened again because the bounds pass has already consumed the first
			// one.
			mInputStream = MainGame.this.getContentResolver().openInputStream(
					mImageCaptureUri);
			// Either side over 1.5 times the screen decodes at half size, e.g. 4000 x 3000 on a
			// 1080 x 1920 screen becomes 2000 x 1500.
			if (imageWidth > ConfigScreen.SCREENWIDTH * 1.5f
					|| imageHeight > ConfigScreen.SCREENHEIGHT * 1.5f) {
				options.inSampleSize = 2;
				bf = BitmapFactory.decodeStream(mInputStream, null, options);
			} else {
				bf = BitmapFactory.decodeStream(mInputStream);
			}
			mInputStream.close();
			// Continuing the example, scaleBitmap then brings 2000 x 1500 down to 1080 x 810.
			bf = scaleBitmap(bf);

			createItemClip(bf);
		} catch (Exception e) {
			Log.e("", "getBimapFromUri = " + e.toString());
			MyLibUtil.handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					UtilLib.showToast(MainGame.this, "Can not open this image");
				}
			});
		}
	}

	private void createItemClip(final Bitmap mBitmap) {
		Log.e("", "createItemClip");
		// The atlas is sized to the bitmap, so it holds the photo exactly once at (0, 0).
		final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), mBitmap.getWidth(), mBitmap.getHeight(),
				BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		final ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlas, getAtlasBitmap(
						mBitmap.getWidth(), mBitmap.getHeight(), mBitmap), 0, 0);
		mBitmapTextureAtlas.load();

		// The photo goes into the currently selected cell; the callback passes on the one-time
		// double-click hint.
		mClipingRectangleSelect.create(mBitmap, mBitmapTextureAtlas,
				mITextureRegion, new IClose() {

					@Override
					public void onClose() {
						if (!isToastDouble) {
							isToastDouble = true;
							MyLibUtil.handlerDoWork(new IHandler() {

								@Override
								public void doWork() {
									UtilLib.showToast(MainGame.this,
											"Double click on image to change image");
									DialogDoubleClick mDoubleClick = new DialogDoubleClick(
											MainGame.this);
									mDoubleClick.show();

								}
							});

						}
					}
				});

	}

	/**
	 * Returns a new filtered bitmap rotated by the given degrees; for 90 or 270 width and height
	 * swap.
	 */
	public Bitmap rotateImage(Bitmap mBitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
				mBitmap.getHeight(), matrix, true);
	}

	/**
	 * Wraps the bitmap as an atlas source that paints it into an empty width x height canvas.
	 */
	private IBitmapTextureAtlasSource getAtlasBitmap(final int width,
			final int height, final Bitmap pBitmap) {
		final IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(
				width, height);
		return new BaseBitmapTextureAtlasSourceDecorator(
				baseTexture) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				this.mPaint.setAntiAlias(true);
				this.mPaint.setDither(true);

				// The shader repeats, but the rectangle drawn matches the bitmap size, so the
				// bitmap appears once.
				final BitmapShader shader = new BitmapShader(pBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(shader);

				pCanvas.drawRect(0, 0, width, height, mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// Copying this source is not supported; callers must not ask for a deep copy.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
	}

	public Bitmap scaleBitmap(Bitmap mBitmap) {

		// Only bitmaps wider than 1.5 times the screen are changed; they are scaled to the screen
		// width with the aspect kept, e.g. 2000 x 1500 on a 1080-wide screen gives 1080 x 810.
		if (mBitmap.getWidth() > ConfigScreen.SCREENWIDTH * 1.5) {
			int scaleWidth = ConfigScreen.SCREENWIDTH;
			int scaleHeight = (int) (mBitmap.getHeight() * ((float) scaleWidth / mBitmap
					.getWidth()));

			if (mBitmap.getWidth() > scaleWidth) {
				mBitmap = Bitmap.createScaledBitmap(mBitmap, scaleWidth,
						scaleHeight, true);
			} else if (mBitmap.getWidth() < ConfigScreen.SCREENWIDTH / 8) {
				scaleWidth = ConfigScreen.SCREENWIDTH / 8;
				scaleHeight = (int) (mBitmap.getHeight() * ((float) scaleWidth / mBitmap
						.getWidth()));
				mBitmap = Bitmap.createScaledBitmap(mBitmap, scaleWidth,
						scaleHeight, true);
			}
		}

		return mBitmap;
	}

	/**
	 * Rotates by -90 degrees, i.e. a quarter turn counter-clockwise, into a new bitmap.
	 */
	public Bitmap rotate(Bitmap mBitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(-90);
		return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
				mBitmap.getHeight(), matrix, true);
	}

	/**
	 * SelectFrame's answer comes back in onActivityResult under requestCodeSelectFrame.
	 */
	public void nextSelectFrame() {
		Intent mIntent = new Intent(this, SelectFrame.class);
		mIntent.putExtra("action", "action");
		startActivityForResult(mIntent, requestCodeSelectFrame);
	}

	public void sortChildren() {
		// The sort runs on the engine's update thread and not on the caller's thread; the changed
		// draw order counts as an edit.
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				mainScene.sortChildren();
				isSave = false;
			}
		});

	}

	/**
	 * The strip item whose selection marker is showing; it starts as the "none" item, which is
	 * built with its marker visible.
	 */
	View mViewOLDOverlay = null;
	Sprite mSpriteOver = null;

	public void addOver() {

		// Inflating runs on a new thread and each addView goes through handlerDoWork, so items
		// appear one by one, "none" first, then one per idOver entry.
		final LinearLayout layoutListIamgeOverlay = (LinearLayout) layoutOverlay
				.findViewById(R.id.layoutListIamgeOverlay);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Overlay thumbnails are square, with the side equal to the strip height set in
				// addViewMain.
				int pHOverLay = (ConfigScreen.SCREENHEIGHT / 100) * 15;
				final View vItemNone = View.inflate(MainGame.this, R.layout.item_over,
						null);
				ImageView mImageViewNone = (ImageView) vItemNone
						.findViewById(R.id.image);
				mImageViewNone.setImageResource(R.drawable.no_overlay);
				mImageViewNone.getLayoutParams().width = pHOverLay;
				mImageViewNone.getLayoutParams().height = pHOverLay;

				ImageView item_select_over = (ImageView) vItemNone
						.findViewById(R.id.item_select_over);
				item_select_over.getLayoutParams().width = pHOverLay;
				item_select_over.getLayoutParams().height = pHOverLay;

				item_select_over.setVisibility(View.VISIBLE);
				mViewOLDOverlay = vItemNone;
				vItemNone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Choosing "none" unloads the overlay texture, removes the overlay sprite
						// and moves the marker to this item.
						if (mBitmapTextureAtlasOver != null) {
							mBitmapTextureAtlasOver.unload();
						}

						if (mSpriteOver != null) {
							removeEntity(mSpriteOver);
						}

						if (mViewOLDOverlay == null) {
							mViewOLDOverlay = vItemNone;
						}
						ImageView item_select_over = (ImageView) mViewOLDOverlay
								.findViewById(R.id.item_select_over);
						item_select_over.setVisibility(View.GONE);

						mViewOLDOverlay = vItemNone;
						item_select_over = (ImageView) mViewOLDOverlay
								.findViewById(R.id.item_select_over);
						item_select_over.setVisibility(View.VISIBLE);
					}
				});

				MyLibUtil.handlerDoWork(new IHandler() {

					@Override
					public void doWork() {
						layoutListIamgeOverlay.addView(vItemNone);

					}
				});

				for (int i = 0; i < idOver.length; i++) {
					final View vItem = View.inflate(MainGame.this,
							R.layout.item_over, null);
					ImageView mImageView = (ImageView) vItem
							.findViewById(R.id.image);
					mImageView.setImageResource(idOver[i]);
					mImageView.getLayoutParams().width = pHOverLay;
					mImageView.getLayoutParams().height = pHOverLay;

					final int itemIndex = i;
					ImageView itemSelectOver = (ImageView) vItem
							.findViewById(R.id.item_select_over);
					itemSelectOver.getLayoutParams().width = pHOverLay;
					itemSelectOver.getLayoutParams().height = pHOverLay;

					itemSelectOver.setVisibility(View.GONE);
					vItem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clicking the already selected item does nothing; any other item
							// loads its overlay and takes the marker.
							if (mViewOLDOverlay == null) {
								mViewOLDOverlay = vItem;
							} else {
								if (mViewOLDOverlay == vItem) {
									return;
								}
							}

							loadOver(itemIndex);

							ImageView item_select_over = (ImageView) mViewOLDOverlay
									.findViewById(R.id.item_select_over);
							item_select_over.setVisibility(View.GONE);

							mViewOLDOverlay = vItem;
							item_select_over = (ImageView) mViewOLDOverlay
									.findViewById(R.id.item_select_over);
							item_select_over.setVisibility(View.VISIBLE);

						}
					});

					MyLibUtil.handlerDoWork(new IHandler() {

						@Override
						public void doWork() {
							layoutListIamgeOverlay.addView(vItem);

						}
					});

				}

			}
		}).start();
	}

	/**
	 * Decodes drawable idOver[id], replaces the overlay texture and swaps in a new sprite; the old
	 * sprite is removed first and the new one added in removeEntity's callback.
	 */
	public void loadOver(final int id) {
		MyLibUtil.showLoading(this);
		MyLibUtil.doBackGround(new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {

				Bitmap mBitmap = BitmapFactory.decodeResource(
						MainGame.this.getResources(), idOver[id]);

				if (mBitmapTextureAtlasOver != null) {
					mBitmapTextureAtlasOver.unload();
				}
				mBitmapTextureAtlasOver = new BitmapTextureAtlas(
						getTextureManager(), mBitmap.getWidth(),
						mBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
						TextureOptions.BILINEAR);
				final ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory
						.createFromSource(mBitmapTextureAtlasOver,
								getAtlasBitmap(mBitmap.getWidth(),
										mBitmap.getHeight(), mBitmap), 0, 0);
				mBitmapTextureAtlasOver.load();

				if (mSpriteOver != null) {
					removeEntity(mSpriteOver, new IClose() {

						@Override
						public void onClose() {
							addSpriteOver(mITextureRegion);
						}
					});
				} else {
					addSpriteOver(mITextureRegion);
				}

			}

			@Override
			public void onComplelted() {
				MyLibUtil.hideLoading();

			}
		});

	}

	public void addSpriteOver(ITextureRegion mITextureRegion) {
		float pW = pWidthCapture, pH = pHeightCapture;
		// The overlay fills the capture rectangle's longer side and keeps the image aspect on the
		// other, e.g. a 1080 x 1260 capture and an 600 x 800 image give 945 x 1260.
		if (pWidthCapture > pHeightCapture) {
			pW = pWidthCapture;
			pH = (pW * mITextureRegion.getHeight()) / mITextureRegion.getWidth();
		} else {
			pH = pHeightCapture;
			pW = (pH * mITextureRegion.getWidth()) / mITextureRegion.getHeight();
		}

		mSpriteOver = new Sprite(0, 0, pW, pH, mITextureRegion,
				mVertexBufferObjectManager);
		// A new overlay takes the slider's current value, e.g. the starting 25 gives alpha 0.25.
		mSpriteOver.setAlpha(seekBarAlphaOverlay.getProgress() / 100f);
		mRectangleOver.attachChild(mSpriteOver);
		isSave = false;
	}

	@Override
	public void onClick(View v) {
		// Only the overlay button is handled: it toggles the overlay panel and clears the bottom
		// bar's selection.
		switch (v.getId()) {

		case R.id.layoutOutOverlay:
			clickButtonOverlay();
			mRectangleBottom.hideRectangleSelect();
			break;
		}
	}

	/**
	 * Returns true when the call opened the panel and false when it closed it.
	 */
	public boolean clickButtonOverlay() {
		if (layoutOverlay.getVisibility() == View.GONE) {
			setVisiableLayoutOverlay(View.VISIBLE);
			hideLayoutOther();
			return true;
		} else {
			setVisiableLayoutOverlay(View.GONE);
			return false;

		}
	}

	public void setVisiableLayoutOverlay(final int visiable) {

		MyLibUtil.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {

				// All three layouts change together, but only the overlay strip and the alpha bar
				// are animated, sharing one Animation instance.
				layoutOverlay.setVisibility(visiable);
				layoutAlphaOverlay.setVisibility(visiable);
				layoutOutOverlay.setVisibility(visiable);
				if (visiable == View.VISIBLE) {
					Animation mAnimation = AnimationUtils.loadAnimation(
							MainGame.this, R.anim.abc_fade_in);
					layoutOverlay.startAnimation(mAnimation);
					layoutAlphaOverlay.startAnimation(mAnimation);
				} else if (visiable == View.GONE) {
					Animation mAnimation = AnimationUtils.loadAnimation(
							MainGame.this, R.anim.abc_fade_out);
					layoutOverlay.startAnimation(mAnimation);
					layoutAlphaOverlay.startAnimation(mAnimation);
				}

			}
		});

	}

	/**
	 * Closes the overlay panel if it is open.
	 */
	public void hideLayoutOther() {
		if (layoutOverlay.getVisibility() == View.VISIBLE) {
			setVisiableLayoutOverlay(View.GONE);
		}
	}

	public void setVisiableTopLayerMain(final int visiable) {
		MyLibUtil.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				topLayerMain.setVisibility(visiable);

			}
		});

	}

	public void setTextTitleTopLayerMain(final String txt) {
		MyLibUtil.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtTitleTopLayerMain.setText(txt);
			}
		});
	}

	public void showDialogSave(final String pathImageSave) {

		MyLibUtil.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				DialogSave mDialogSave = new DialogSave(MainGame.this,
						pathImageSave);
				mDialogSave.show();
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekBarAlphaOverlay:
			// The label follows every move; without an overlay sprite the alpha waits for the
			// next overlay, which takes the bar's value.
			txt_seekBarAlphaOverlay.setText(progress + "%");
			if (mSpriteOver != null) {
				mSpriteOver.setAlpha(progress / 100f);
				isSave = false;
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isSave is static, so this resets it for the next instance in the same process.
		isSave = true;
	}

}
