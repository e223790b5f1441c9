/*
 * Tests, under Robolectric, the more-apps list and grid activities, the dialogs and the lists
 * added to a caller's layout, each fed by a local FeedServer that rereads a feed file the test
 * writes. setUp clears MyLibUtil, starts the server on a free port and points the library at it
 * through the mylib.api property. tearDown undoes both and destroys the image loader if a test
 * started it. Tests write the feed with writeFeed and mark packages installed with install. They
 * then poll with waitFor, and read or preset the cached feed and open counter kept in SharePref
 * under KEY_DATA and KEY_COUNT.
 */
package gioi.developer.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import feedserver.FeedServer;
import gioi.developer.mylib.myinterface.IButtonMoreDialogClick;
import gioi.developer.mylib.util.UtilLibImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The list, grid and dialog screens of the more-apps library and the lists they add to a caller's
 * layout, against the feed stand-in, and the counters that pace their downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppScreensTest {
	/**
	 * SharePref key of the cached feed: a JSON object whose data array cachedApps counts.
	 */
	static final String KEY_DATA = "keyMoreAppData";
	/**
	 * SharePref key of the open counter. The last two tests expect an open to download only when
	 * it reads 0, and otherwise to use the cache.
	 */
	static final String KEY_COUNT = "keyCountMoreAppData";
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	/**
	 * A new server per test. It reads mFeed on every request, so a test can rewrite the file
	 * between steps and later requests see the change.
	 */
	FeedServer mServer;
	File mFeed;
	SharePref mPref;

	@Before
	public void setUp() throws Exception {
		MyLibUtil.clear();
		mFeed = new File(mFolder.getRoot(), "feed.json");
		// Port 0 takes a free port, which getPort reports for the address below.
		mServer = new FeedServer(mFeed.getPath(), 0);
		mServer.start();
		// The trailing slash is kept so GetData's requests reach the server's root context.
		// tearDown clears the property again.
		System.setProperty("mylib.api", "http://127.0.0.1:" + mServer.getPort() + "/");
		mPref = new SharePref(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		mServer.stop();
		System.clearProperty("mylib.api");
		// The image loader is destroyed only when a test initialised it, so the next test does not
		// inherit the singleton.
		if (ImageLoader.getInstance().isInited()) {
			UtilLibImageLoader.destroy();
		}
	}

	@Test
	public void listNumbersTheFeedSkippingInstalledAppsAndOpensARowsLink() throws Exception {
		// Five apps with p.C installed. The list should drop C and number the remaining four 1 to
		// 4 by shown position, so D becomes "3.", not "4.".
		writeFeed("A", "B", "C", "D", "E");
		install("p.C");
		ActivityMoreApp mActivity = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
		LinearLayout mList = mActivity.findViewById(R.id.listApp);
		waitFor(() -> mList.getChildCount() == 4);
		String[] mNames = { "1. A", "2. B", "3. D", "4. E" };
		for (int i = 0; i < 4; i++) {
			assertEquals(mNames[i], text(mList.getChildAt(i), R.id.mylib_txt_nameapp));
			// The new badge follows the shown position: rows 0 to 2 (A, B, D) show it and row 3
			// (E) has it gone.
			assertEquals(i < 3 ? View.VISIBLE : View.GONE,
					mList.getChildAt(i).findViewById(R.id.mylib_img_new).getVisibility());
		}
		tap(mList.getChildAt(0));
		assertEquals("app://A", shadowOf(mActivity).getNextStartedActivity().getDataString());
		tap(mList.getChildAt(1));
		assertEquals("market://details?id=p.B", shadowOf(mActivity).getNextStartedActivity().getDataString());
	}

	@Test
	public void listOfflineShowsTheErrorAndRefreshFillsIt() throws Exception {
		writeFeed("A", "B");
		ConnectivityManager mManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept before being cleared, so it can be restored for the refresh
		// step.
		NetworkInfo mNetwork = mManager.getActiveNetworkInfo();
		shadowOf(mManager).setActiveNetworkInfo(null);
		ActivityMoreApp mActivity = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
		View mError = mActivity.findViewById(R.id.layoutErrorNerwork);
		waitFor(() -> mError.getVisibility() == View.VISIBLE);
		LinearLayout mList = mActivity.findViewById(R.id.listApp);
		assertEquals(0, mList.getChildCount());
		// The network is restored before Refresh so the refresh can download. The error layout
		// must hide at once, before any row arrives, and the loading view must be gone once both
		// rows are drawn.
		shadowOf(mManager).setActiveNetworkInfo(mNetwork);
		mActivity.findViewById(R.id.btnRefesh).performClick();
		assertEquals(View.GONE, mError.getVisibility());
		waitFor(() -> mList.getChildCount() == 2);
		assertEquals("2. B", text(mList.getChildAt(1), R.id.mylib_txt_nameapp));
		assertEquals(View.GONE, mActivity.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void gridShowsTheFeedWithHotBadgesOnTheFirstThree() throws Exception {
		// Installing B leaves A, C, D and E. Grid names carry no number, and the hot badge goes to
		// the first three shown (A, C, D), not to feed positions.
		writeFeed("A", "B", "C", "D", "E");
		install("p.B");
		ActivityMoreAppTypeGrid mActivity = Robolectric.buildActivity(ActivityMoreAppTypeGrid.class).setup().get();
		GridView mGrid = mActivity.findViewById(R.id.gridview);
		waitFor(() -> mGrid.getChildCount() == 4);
		String[] mNames = { "A", "C", "D", "E" };
		for (int i = 0; i < 4; i++) {
			assertEquals(mNames[i], text(mGrid.getChildAt(i), R.id.txt_name));
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, mGrid.getChildAt(i).findViewById(R.id.iconHot).getVisibility());
		}
	}

	/**
	 * Runs with the land qualifier. The test expects show() to leave a DialogMoreAppGrid as the
	 * latest dialog, which is cast below.
	 */
	@Test
	@Config(qualifiers = "land")
	public void dialogsShowTheFeedAndTheirButtonsAct() throws Exception {
		writeFeed("A", "B", "C");
		install("p.C");
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		StringBuilder mClicks = new StringBuilder();
		DialogMoreApp mMore = new DialogMoreApp(mActivity);
		// Each callback appends its word, so the final string proves yes, rate and no each reached
		// the listener once and in tap order.
		mMore.setMoreDialogClick(new IButtonMoreDialogClick() {
			public void onclickYes(View v) {
				mClicks.append("yes ");
			}

			public void onclickNo(View v) {
				mClicks.append("no ");
			}

			public void onclickRate(View v) {
				mClicks.append("rate ");
			}
		});
		mMore.show();
		DialogMoreAppGrid mGrid = (DialogMoreAppGrid) ShadowDialog.getLatestDialog();
		// The adapter is set only after the feed arrives, so the test polls for it. Three apps
		// minus installed C leave a count of 2.
		waitFor(() -> mGrid.gridview.getAdapter() != null);
		assertEquals(2, mGrid.gridview.getAdapter().getCount());
		tap(mGrid.findViewById(R.id.btn_yes));
		tap(mGrid.findViewById(R.id.btn_rate));
		// Rate opens the store page of the host app's own package, com.talnenix, not of a listed
		// app.
		assertEquals("market://details?id=com.talnenix", shadowOf(mActivity).getNextStartedActivity().getDataString());
		tap(mGrid.findViewById(R.id.btn_no));
		assertEquals("yes rate no ", mClicks.toString());
		// After the three taps the dialog is closed, but the activity is not finishing even after
		// Yes, because a listener was set. The pager below, which has none, behaves otherwise.
		assertFalse(mGrid.isShowing() || mActivity.isFinishing());
		// The pager variant, from the cache the grid's download left, without a listener.
		DialogMoreAppViewPage mPage = new DialogMoreAppViewPage(mActivity);
		mPage.show();
		// No waitFor here: one short idle is expected to be enough for the pager to fill from the
		// cache.
		idle();
		assertEquals(2, mPage.mViewPager.getAdapter().getCount());
		tap(mPage.findViewById(R.id.btn_yes));
		// Without a listener, Yes finishes the host activity and closes the dialog.
		assertTrue(mActivity.isFinishing());
		assertFalse(mPage.isShowing());
		// A cache without its data array: nothing shown, and no paging on an empty pager.
		mPref.set(KEY_DATA, "{}");
		mPref.set(KEY_COUNT, 1);
		DialogMoreAppViewPage mEmpty = new DialogMoreAppViewPage(mActivity);
		// Advances the looper four seconds, far past the usual 100 ms, so any delayed work the
		// dialog posts has run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(mEmpty.mViewPager.getAdapter());
	}

	@Test
	public void addedListsFillTheCallersLayoutFromTheFeedOrTheCache() throws Exception {
		writeFeed("A", "B", "C");
		install("p.A");
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout mLayout = new LinearLayout(mActivity);
		AddListMoreApp mMoreApps = new AddListMoreApp(mActivity, mLayout, true, true);
		// A, B and C minus installed A leave two rows, so the second reads "2. C".
		waitFor(() -> mLayout.getChildCount() == 2);
		assertEquals("2. C", text(mLayout.getChildAt(1), R.id.mylib_txt_nameapp));
		// isShow is true for a list that was filled by a download.
		assertTrue(mMoreApps.isShow());
		// From the cache the download left: drawn at once, no download, so not to be shown.
		AddListGoodMyApp mGood = new AddListGoodMyApp(mActivity, mLayout, true, true);
		assertEquals("C", text(mLayout.getChildAt(1), R.id.textView));
		assertFalse(mGood.isShow());
		// With both flags false, the first row is expected to hide both its icon and its name.
		new AddListMoreApp(mActivity, mLayout, false, false);
		idle();
		assertEquals(View.GONE, mLayout.getChildAt(0).findViewById(R.id.mylib_img_icon).getVisibility());
		assertEquals(View.GONE, mLayout.getChildAt(0).findViewById(R.id.mylib_txt_nameapp).getVisibility());
		// An empty cache and counter 0 force a download. The good-apps list then reports isShow
		// true, the reverse of the cache-drawn case above.
		mPref.set(KEY_DATA, "");
		mPref.set(KEY_COUNT, 0);
		LinearLayout mLayout2 = new LinearLayout(mActivity);
		mGood = new AddListGoodMyApp(mActivity, mLayout2, true, true);
		waitFor(() -> mLayout2.getChildCount() == 2);
		assertTrue(mGood.isShow());
	}

	@Test
	public void listRefreshesTheCacheOnEveryFifthOpenFromItWithoutRedrawing() throws Exception {
		writeFeed("A", "B", "C");
		// One cached app, X, with counter 3. The first open draws from the cache and raises the
		// counter to 4 without downloading. The next open resets it to 0 and downloads the
		// three-app feed.
		mPref.set(KEY_DATA, "{\"data\":" + apps("X") + "}");
		mPref.set(KEY_COUNT, 3);
		Robolectric.buildActivity(ActivityMoreApp.class).setup();
		idle();
		assertEquals(4, mPref.getInt(KEY_COUNT, -1));
		assertEquals(1, cachedApps());
		ActivityMoreApp mActivity = Robolectric.buildActivity(ActivityMoreApp.class).setup().get();
		assertEquals(0, mPref.getInt(KEY_COUNT, -1));
		// The download rewrites the cache to three apps, but the open screen keeps the single row
		// it drew from the old cache. The fresh data is for later opens.
		waitFor(() -> cachedApps() == 3);
		idle();
		LinearLayout mList = mActivity.findViewById(R.id.listApp);
		assertEquals(1, mList.getChildCount());
		assertEquals("1. X", text(mList.getChildAt(0), R.id.mylib_txt_nameapp));
	}

	@Test
	public void addListAndDialogGridDownloadWhenTheSharedCounterIsZeroEverySixthOpen() throws Exception {
		writeFeed("A", "B", "C");
		Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Expected counter after each of seven opens, starting from 0. It runs 0→1 with a
		// download, counts up to 5, then wraps 5→0 without one, so only opens 0 and 6 download.
		int[] mCounts = { 1, 2, 3, 4, 5, 0, 1 };
		// Pass 0 drives AddListMoreApp and pass 1 DialogMoreAppGrid, showing that both follow the
		// same counter cycle.
		for (int k = 0; k < 2; k++) {
			for (int i = 0; i < mCounts.length; i++) {
				// The cache is reset to one app before every open, so a count of 3 afterwards can
				// only come from a download in that open.
				mPref.set(KEY_DATA, "{\"data\":" + apps("X") + "}");
				// The counter read before the open decides whether this open should download.
				boolean mDownload = mPref.getInt(KEY_COUNT, 0) == 0;
				if (k == 0) {
					assertEquals(mDownload, new AddListMoreApp(mActivity, new LinearLayout(mActivity), true, true).isShow());
				} else {
					new DialogMoreAppGrid(mActivity);
				}
				if (mDownload) {
					// Waits for both signs of a download open: the three-app cache and the counter
					// moved from 0 to 1.
					waitFor(() -> cachedApps() == 3 && mPref.getInt(KEY_COUNT, 0) == 1);
				}
				idle();
				assertEquals("open " + i, mCounts[i], mPref.getInt(KEY_COUNT, -1));
				assertEquals(i == 0 || i == 6 ? 3 : 1, cachedApps());
			}
			// Restarts the cycle at 0 for the dialog pass.
			mPref.set(KEY_COUNT, 0);
		}
	}

	/** Apps named by pNames, package "p." + name; only the first has a click url. */
	static String apps(String... pNames) {
		StringBuilder mData = new StringBuilder("[");
		for (int i = 0; i < pNames.length; i++) {
			mData.append(i == 0 ? "" : ",").append(String.format("{\"url_image\":\"\",\"packagename\":\"p.%s\",\"name\":\"%s\","
					+ "\"url_click\":\"%s\",\"acc\":\"dev\",\"tracker\":\"yes\"}", pNames[i], pNames[i], i == 0 ? "app://" + pNames[i] : ""));
		}
		return mData.append("]").toString();
	}

	void writeFeed(String... pNames) throws Exception {
		// Wraps the apps in a data object. With no versions entry, a package query gets the same
		// answer as a plain request.
		Files.write(mFeed.toPath(), ("{\"data\":" + apps(pNames) + "}").getBytes("UTF-8"));
	}

	int cachedApps() {
		try {
			// Gives -1 when the cache is empty, not JSON or has no data array. A waitFor comparing
			// with 3 then just keeps polling instead of throwing.
			return new JSONObject(mPref.getString(KEY_DATA, "")).getJSONArray("data").length();
		} catch (Exception e) {
			return -1;
		}
	}

	static void install(String pPackage) {
		PackageInfo mInfo = new PackageInfo();
		mInfo.packageName = pPackage;
		mInfo.applicationInfo = new ApplicationInfo();
		mInfo.applicationInfo.packageName = pPackage;
		// Registers the package with Robolectric's package manager, so the screens see it as
		// installed and leave it out of their lists.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mInfo);
	}

	static String text(View pRow, int pId) {
		return ((TextView) pRow.findViewById(pId)).getText().toString();
	}

	/** A press and release inside the view, through its touch listener. */
	static void tap(View pView) {
		// Both events share down time 0, so the up at event time 50 completes the gesture the down
		// began, at the same point.
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	static void idle() {
		// Runs main-looper tasks due within the next 100 ms of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void waitFor(BooleanSupplier pDone) throws InterruptedException {
		// Up to 250 rounds of a 20 ms real sleep, about five seconds, each followed by an idle so
		// work posted to the main looper is delivered. The final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 250 && !pDone.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(pDone.getAsBoolean());
	}
}
