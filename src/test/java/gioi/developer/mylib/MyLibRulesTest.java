/*
 * Tests, under Robolectric, the update check, the create and destroy handling of the base
 * activities, shortcut broadcasts, GetData's null on failure, and the time and random-index
 * helpers. setUp resets MyLibUtil, serves a feed file from a FeedServer on a free port and points
 * mylib.api at it; tearDown stops the server and clears the property. writeVersion writes a feed
 * with an empty data array and one versions entry, which the server merges into its answer when
 * queried for that package. checkUpdate runs DownloadDataCheckUpdateVersion against such a feed
 * and returns the dialog it raised, or null when the latest dialog did not change.
 */
package gioi.developer.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;
import gioi.developer.mylib.util.DownloadDataCheckUpdateVersion;
import gioi.developer.mylib.util.UtilFormat;
import gioi.developer.mylib.util.UtilLib;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update check, the base activities, shortcuts and the library's helpers, against the feed
 * stand-in. The app (com.talnenix) has versionCode 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLibRulesTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	FeedServer mServer;
	File mFeed;

	@Before
	public void setUp() throws Exception {
		MyLibUtil.clear();
		mFeed = new File(mFolder.getRoot(), "feed.json");
		mServer = new FeedServer(mFeed.getPath(), 0);
		mServer.start();
		// Each test gets its own server and address; getDataIsNullOnAnyFailure later moves or
		// clears this property itself.
		System.setProperty("mylib.api", "http://127.0.0.1:" + mServer.getPort() + "/");
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("mylib.api");
	}

	@Test
	public void updateCheckOffersANewerVersionWithYesAndNo() throws Exception {
		// Version 2 against the app's 1, with isdie 1: both buttons show, and Yes opens the given
		// linkupdate rather than the store page.
		writeVersion("com.talnenix", 2, 1, "app://update");
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		MyLibUtil.checkUpdateForApp(mActivity);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mActivity.getString(R.string.mylib_message_update_app), shadowOf(mDialog).getMessage().toString());
		assertEquals(View.VISIBLE, mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work posted by the click run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("app://update", shadowOf(mActivity).getNextStartedActivity().getDataString());
		assertFalse(mDialog.isShowing());
	}

	@Test
	public void baseActivitiesCheckForUpdatesOnCreateAndForgetOnlyTheirAdAndDialogOnDestroy() throws Exception {
		// Admob and GA are switched on first, so the test can check that destroy leaves these
		// global switches alone.
		writeVersion("com.talnenix", 2, 1, "");
		MyLibUtil.setAdmob(true);
		MyLibUtil.setGA(true);
		for (Class<? extends Activity> mClass : List.of(MyLibActivity.class, MyLibActionBarActivity.class, MyLibFragment.class)) {
			// The latest dialog before setup. Waiting for a different one proves this class raised
			// its own on create.
			AlertDialog mBefore = ShadowAlertDialog.getLatestAlertDialog();
			ActivityController<? extends Activity> mController = Robolectric.buildActivity(mClass).setup();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != mBefore);
			// Gives the activity an interstitial and a progress dialog, which destroy is expected
			// to null out.
			MyLibUtil.iniAdmobFullBanner(mController.get(), "ad");
			MyLibUtil.showLoading(mController.get());
			mController.pause().stop().destroy();
			assertTrue(mClass.getName(), MyLibUtil.isAdmob() && MyLibUtil.isGA);
			assertNull(MyLibUtil.mInterstitialAd);
			assertNull(MyLibUtil.mProgressDialog);
		}
		// Switched back off so the global state does not carry into later tests.
		MyLibUtil.setAdmob(false);
		MyLibUtil.setGA(false);
	}

	@Test
	public void shortcutsAreAskedForOncePerEntry() throws Exception {
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		CreateShortCutFromUrl mTask = new CreateShortCutFromUrl(mActivity);
		// Two entries with one 8x8 bitmap each, in the same order, are set before execute.
		mTask.data = new JSONArray("[{\"name\":\"A\",\"link_click\":\"app://A\",\"package\":\"p.A\"},"
				+ "{\"name\":\"B\",\"link_click\":\"app://B\",\"package\":\"p.B\"}]");
		for (int i = 0; i < 2; i++) {
			mTask.listBitmaps.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		}
		mTask.execute();
		waitFor(() -> mTask.getStatus() == AsyncTask.Status.FINISHED);
		List<String> mSent = new ArrayList<String>();
		// Only launcher install-shortcut broadcasts count, each recorded as its name plus the data
		// of the intent it launches. Exactly one per entry, in order, is expected.
		for (Intent mIntent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(mIntent.getAction())) {
				Intent mOpen = mIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				mSent.add(mIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + " " + mOpen.getDataString());
			}
		}
		assertEquals(List.of("A app://A", "B app://B"), mSent);
	}

	@Test
	public void timeIsMinutesAndSecondsUnderAnHourThenHoursToo() {
		assertEquals("00:00", UtilFormat.getTime(0));
		// 75 s is 1 min 15 s. Hours appear from 3600 s and are not folded into days: 100000 s is
		// 27 h (97200 s), 46 min (2760 s) and 40 s.
		assertEquals("01:15", UtilFormat.getTime(75));
		assertEquals("59:59", UtilFormat.getTime(3599));
		assertEquals("01:00:00", UtilFormat.getTime(3600));
		assertEquals("01:02:05", UtilFormat.getTime(3725));
		assertEquals("27:46:40", UtilFormat.getTime(100000));
	}

	@Test
	public void updateDialogOnlyForANewerVersionOrIsdieZeroAndNoOnlyForIsdieOne() throws Exception {
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Same version, isdie 0: a dialog that cannot be cancelled, with no No, whose Yes opens the store page.
		AlertDialog mDialog = checkUpdate(mActivity, "com.talnenix", 1, 0, "");
		// isdie 0 brings up a dialog even though the versions match, and back cannot dismiss it.
		assertFalse(shadowOf(mDialog).isCancelable());
		assertEquals(View.GONE, mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// The empty linkupdate makes Yes fall back to the store page of the app's package.
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.talnenix", shadowOf(mActivity).getNextStartedActivity().getDataString());
		// Newer, isdie neither 0 nor 1: a dialog without No.
		mDialog = checkUpdate(mActivity, "com.talnenix", 5, 2, "");
		assertEquals(View.GONE, mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Up to date or older with isdie 1, no version for the app, or the app's version unknown: none.
		assertNull(checkUpdate(mActivity, "com.talnenix", 1, 1, ""));
		assertNull(checkUpdate(mActivity, "com.talnenix", 0, 1, ""));
		assertNull(checkUpdate(mActivity, "other.app", 5, 0, ""));
		// The feed names this package with version 5, but the package manager does not know it, so
		// the installed version cannot be read.
		Context mUnknown = new ContextWrapper(mActivity) {
			@Override
			public String getPackageName() {
				return "not.installed";
			}
		};
		assertNull(checkUpdate(mUnknown, "not.installed", 5, 1, ""));
		// The activity went away while the check ran: none.
		ActivityController<Activity> mGone = Robolectric.buildActivity(Activity.class).setup();
		// Destroyed before the check starts, so the task finishes against an activity that is
		// already gone.
		mGone.pause().stop().destroy();
		assertNull(checkUpdate(mGone.get(), "com.talnenix", 5, 0, ""));
	}

	@Test
	public void getDataIsNullOnAnyFailure() throws Exception {
		writeVersion("p", 1, 1, "");
		// A reachable feed with an empty data array gives an empty array, not null.
		assertEquals(0, GetData.getData("").getJSONArray("data").length());
		System.clearProperty("mylib.api");
		// With no address property, GetData gives null.
		assertNull(GetData.getData(""));
		int mPort;
		// Takes a free port and releases it at once, leaving an address nothing listens on, so the
		// connection is refused.
		try (ServerSocket mSocket = new ServerSocket(0)) {
			mPort = mSocket.getLocalPort();
		}
		System.setProperty("mylib.api", "http://127.0.0.1:" + mPort + "/");
		assertNull(GetData.getData("", 2000));
		// A server whose feed file does not exist answers 500 with {} from its handler, and the
		// second answers 200 with the plain text hello. GetData must give null for both.
		FeedServer mMissing = new FeedServer(new File(mFolder.getRoot(), "none.json").getPath(), 0);
		HttpServer mText = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mText.createContext("/", pExchange -> {
			pExchange.sendResponseHeaders(200, 5);
			pExchange.getResponseBody().write("hello".getBytes("UTF-8"));
			pExchange.close();
		});
		mMissing.start();
		mText.start();
		try {
			System.setProperty("mylib.api", "http://127.0.0.1:" + mMissing.getPort() + "/");
			assertNull(GetData.getData("", 2000));
			System.setProperty("mylib.api", "http://127.0.0.1:" + mText.getAddress().getPort() + "/");
			assertNull(GetData.getData("", 2000));
		} finally {
			// Stopped in finally so a failed assertion still releases both ports.
			mMissing.stop();
			mText.stop(0);
		}
	}

	@Test
	public void randomIndexCoversBothBoundsInEitherOrder() {
		// Bounds in both orders. Missing one of three values in 300 draws has odds of about
		// (2/3)^300, so exactly 3, 4 and 5 must appear.
		for (int[] mBounds : new int[][] { { 3, 5 }, { 5, 3 } }) {
			Set<Integer> mSeen = new HashSet<Integer>();
			for (int i = 0; i < 300; i++) {
				mSeen.add(UtilLib.getRandomIndex(mBounds[0], mBounds[1]));
			}
			assertEquals(Set.of(3, 4, 5), mSeen);
		}
		// Equal bounds give that bound.
		assertEquals(4, UtilLib.getRandomIndex(4, 4));
	}

	/** Runs the update check for pContext against a feed naming pPackage's version; the new dialog or null. */
	AlertDialog checkUpdate(Context pContext, String pPackage, int pVersion, int pIsdie, String pLink) throws Exception {
		writeVersion(pPackage, pVersion, pIsdie, pLink);
		// The latest dialog before and after the task is compared by identity: the same object
		// means the check showed none.
		AlertDialog mBefore = ShadowAlertDialog.getLatestAlertDialog();
		DownloadDataCheckUpdateVersion mTask = new DownloadDataCheckUpdateVersion(pContext);
		mTask.execute();
		waitFor(() -> mTask.getStatus() == AsyncTask.Status.FINISHED);
		AlertDialog mAfter = ShadowAlertDialog.getLatestAlertDialog();
		if (mAfter == mBefore) {
			return null;
		}
		assertTrue(mAfter.isShowing());
		return mAfter;
	}

	void writeVersion(String pPackage, int pVersion, int pIsdie, String pLink) throws Exception {
		Files.write(mFeed.toPath(), String.format("{\"data\":[],\"versions\":{\"%s\":{\"versionCode\":%d,\"isdie\":%d,"
				+ "\"linkupdate\":\"%s\"}}}", pPackage, pVersion, pIsdie, pLink).getBytes("UTF-8"));
	}

	static void waitFor(BooleanSupplier pDone) throws InterruptedException {
		// The same polling as in MoreAppScreensTest: about five seconds of 20 ms sleeps, with a
		// 100 ms looper idle after each.
		for (int i = 0; i < 250 && !pDone.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(pDone.getAsBoolean());
	}
}
