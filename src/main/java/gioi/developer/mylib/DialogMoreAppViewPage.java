/*
 * Shows a dialog with a paged, auto-advancing list of other apps read from cached JSON, plus yes,
 * no and rate buttons. The constructor lays out the views, shows any cached list through
 * getAndShowData, then either starts DownloadData or advances an open counter stored under keyDem.
 * DownloadData stores fresh JSON under keyData and shows it only when nothing was shown yet, so a
 * first download appears at once while later ones take effect on a later open. showData filters
 * and shuffles entries into an ItemAdapter, and autoNext keeps turning pages until dismiss sets
 * dissmis. The Context passed in must be an Activity, since it is cast to one.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gioi.developer.mylib.myinterface.IButtonMoreDialogClick;
import gioi.developer.mylib.util.UtilDialog;
import gioi.developer.mylib.util.UtilLib;
import gioi.developer.mylib.util.UtilLibImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogMoreAppViewPage extends Dialog {
    /**
     * keyDem holds how many times the dialog was opened since the last download; keyData holds the
     * last downloaded JSON text.
     */
    String keyDem = MyLibConfig.keyCountMoreAppData;
    String keyData = MyLibConfig.keyMoreAppData;
    Context context;
    IButtonMoreDialogClick moreDialogClick;
    SharePref mSharePref;
    /**
     * Set true only once cached JSON has been parsed and handed to the pager; it decides whether a
     * download result is shown right away and whether hide is called.
     */
    boolean isData = false;
    ProgressBar progressBar;
    ViewPager mViewPager;
    /**
     * Display width in pixels, taken in the constructor; each page icon is sized from it.
     */
    int pw = 0;
    /**
     * Set by dismiss and checked by autoNext's runnable to stop posting itself again.
     */
    boolean dissmis = false;

    public DialogMoreAppViewPage(final Context context) {
        super(context);
        this.context = context;
        UtilDialog.setBackGroundTras(this);
        this.setCancelable(true);
        setContentView(R.layout.mylib_moreapp_viewpage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final Button btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_yes.setOnTouchListener(new View.OnTouchListener() {
            Rect rect;

            public boolean onTouch(View v, MotionEvent event) {

                // On press the button dims to 0.7 alpha and records its bounds in parent
                // coordinates; later events of the gesture are tested against that rect.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_yes.setAlpha(0.7f);
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                } else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop()
                        + (int) event.getY())) {

                    // Adding getLeft and getTop to the view-local touch point puts it in the same
                    // parent coordinates as rect; once the finger leaves, alpha is restored and
                    // false is returned, so no click follows.
                    btn_yes.setAlpha(1f);
                    return false;
                } else {
                    // A release inside the bounds is the click; moves inside just return true.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        btn_yes.setAlpha(1f);
                        if (moreDialogClick != null) {
                            moreDialogClick.onclickYes(v);
                        } else {
                            // Without a listener, yes finishes the host Activity and then closes
                            // the dialog.
                            Activity mActivity = (Activity) context;
                            mActivity.finish();
                            dismiss();
                        }
                    }
                }
                return true;
            }
        });
        final Button btn_no = (Button) findViewById(R.id.btn_no);
        btn_no.setOnTouchListener(new View.OnTouchListener() {
            Rect rect;

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_no.setAlpha(0.7f);
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                } else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop()
                        + (int) event.getY())) {

                    btn_no.setAlpha(1f);
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        btn_no.setAlpha(1f);
                        // No closes the dialog before the listener runs, so onclickNo sees it
                        // already dismissed.
                        dismiss();
                        if (moreDialogClick != null) {
                            moreDialogClick.onclickNo(v);
                        }
                    }
                }
                return true;
            }
        });
        final Button btn_rate = (Button) findViewById(R.id.btn_rate);
        btn_rate.setOnTouchListener(new View.OnTouchListener() {
            Rect rect;

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_rate.setAlpha(0.7f);
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                } else if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop()
                        + (int) event.getY())) {

                    btn_rate.setAlpha(1f);
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        btn_rate.setAlpha(1f);
                        // Rate opens the store page for the host app's own package and leaves the
                        // dialog open.
                        UtilLib.showDetailApp(context, context.getPackageName());
                        if (moreDialogClick != null) {
                            moreDialogClick.onclickRate(v);
                        }
                    }
                }
                return true;
            }
        });

        mSharePref = new SharePref(context);
        final Activity mActivity = (Activity) context;
        // Must run before getAndShowData, because the adapter's pages read pw when they are
        // created.
        pw = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
            // Landscape gives the root the full display height; portrait gives four fifths with
            // the division done first, e.g. 1920 / 5 * 4 = 1536.
            layoutRoot.getLayoutParams().height = mActivity.getWindowManager()
                    .getDefaultDisplay().getHeight();

            Log.e("", "BBBBBBBBBB");
        } else {
            RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
            layoutRoot.getLayoutParams().height = mActivity.getWindowManager()
                    .getDefaultDisplay().getHeight() / 5 * 4;
            Log.e("", "AAAAAAAA");
        }

        // The pager has to be found before getAndShowData, which sets its adapter.
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        getAndShowData();

        // A download starts only when online and the counter is 0; otherwise the counter goes up
        // by one and wraps from 5 to 0. With network: open 1 downloads and onPostExecute sets 1,
        // opens 2 to 5 reach 5, open 6 resets to 0, open 7 downloads again.
        if (UtilLib.haveNetworkConnection(mActivity)
                && mSharePref.getInt(keyDem, 0) == 0) {

            new DownloadData().execute();
        } else {
            if ((mSharePref.getInt(keyDem, 0) + 1) > 5) {
                mSharePref.set(keyDem, 0);
            } else {
                mSharePref.set(keyDem, (mSharePref.getInt(keyDem, 0) + 1));
            }
            if (!isData) {
                hide();
            }
        }
    }

    /**
     * Nothing sets hview, so calling this divides by zero.
     */
    public int getW(int h) {
        return h * 320 / hview;
    }

    int hview = 0;

    public void hide() {
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * An empty or unparsable cache, or one without its data array, leaves isData false, and
     * autoNext is not started. Auto-advance starts only after a successful show, every 3000 ms.
     */
    public void getAndShowData() {
        String data = mSharePref.getString(keyData, "");
        if (data.length() != 0) {
            try {
                JSONObject mJsonObject = new JSONObject(data);
                showData(mJsonObject);
                isData = true;
                autoNext(3000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keeps only entries whose packagename is not installed, then shuffles them. A JSON error
     * anywhere drops the whole update and goes to the caller, and the adapter stays as it was.
     */
    public void showData(JSONObject mJsonObject) throws JSONException {
        JSONArray mArray = mJsonObject.getJSONArray("data");
        ArrayList<JSONObject> mList = new ArrayList<JSONObject>();
        for (int i = 0; i < mArray.length(); i++) {
            JSONObject mData = mArray.getJSONObject(i);
            String packagename = mData.getString("packagename");
            // Entries for apps already installed on the device are left out, so the pager can end
            // up with zero pages.
            if (!UtilLib.appInstalledOrNot(packagename, context)) {
                mList.add(mData);
            }
        }
        mList = getRandomList(mList);
        ItemAdapter mItemAdapter = new ItemAdapter(mList);
        mViewPager.setAdapter(mItemAdapter);
    }

    /**
     * Moves every entry into a new list in random order by repeatedly taking and removing the
     * element at a random index; the list passed in ends empty. With [A, B, C] and indices 2, 0, 0
     * the result is [C, A, B].
     */
    public ArrayList<JSONObject> getRandomList(ArrayList<JSONObject> mList) {

        ArrayList<JSONObject> mListData = new ArrayList<JSONObject>();
        while (mList.size() != 0) {
            int index = UtilLib.getRandomIndex(0, mList.size() - 1);
            mListData.add(mList.get(index));
            mList.remove(index);

        }
        return mListData;

    }

    /**
     * One page per JSON entry, inflated when the pager asks for it and removed on destroy; the
     * page view itself is the key object, so isViewFromObject compares by identity.
     */
    class ItemAdapter extends PagerAdapter {
        ArrayList<JSONObject> mArray;

        public ItemAdapter(ArrayList<JSONObject> mArray) {
            this.mArray = mArray;

        }

        @Override
        public int getCount() {

            return mArray.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = View.inflate(context, R.layout.mylib_item_viewpage_moreapp, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            // The icon is a square of seven tenths of the display width, e.g. pw 1085 gives 1085 /
            // 10 * 7 = 756 pixels.
            icon.getLayoutParams().width = pw / 10 * 7;
            icon.getLayoutParams().height = pw / 10 * 7;
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);

            // If any of the five fields is missing, the exception is printed and the page is still
            // added, sized but with no image, name or click handler, because all fields are read
            // before any is applied.
            try {
                final JSONObject mData = mArray.get(position);

                final String name = mData.getString("name");
                String url_icon = mData.getString("url_image");
                final String packagename = mData.getString("packagename");
                final String url_click = mData.getString("url_click");
                final String tracker = mData.getString("tracker");
                if (url_icon.length() != 0) {
                    UtilLibImageLoader.getImageLoader(context).displayImage(
                            url_icon, icon);
                }

                txt_name.setText(name);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty url_click falls back to the store page for the package; one
                        // specific package also gets the device id appended as a key parameter.
                        if (url_click.length() != 0) {
                            if (packagename.equals("com.game.garagames")) {
                                UtilLib.actionView(context, url_click + "&key=" + UtilLib.getDeviceId(context));
                            } else {
                                UtilLib.actionView(context, url_click);
                            }
                        } else {
                            UtilLib.showDetailApp(context, packagename);
                        }
                        // The click is reported only when tracker is exactly "yes".
                        if (tracker.equals("yes")) {
                            MyLibUtil.trackerClickMyAds((Activity) context, "MyAds", name, packagename, 100L);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

        }

    }

    public IButtonMoreDialogClick getMoreDialogClick() {
        return moreDialogClick;
    }

    public void setMoreDialogClick(IButtonMoreDialogClick moreDialogClick) {
        this.moreDialogClick = moreDialogClick;
    }

    /**
     * Each run moves to the next page, wrapping from the last to the first, so 3 pages go 0, 1, 2,
     * 0; it then posts itself again with the same delay unless dismiss has run. The Handler is
     * bound to the looper of the thread that calls this.
     */
    public void autoNext(final int delay) {
        Handler mHandlerAuto = new Handler();
        mHandlerAuto.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mViewPager != null
                        && mViewPager.getAdapter().getCount() > 0) {

                    if (mViewPager.getCurrentItem() + 1 < mViewPager
                            .getAdapter().getCount()) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

                    } else {
                        mViewPager.setCurrentItem(0);
                    }
                }
                if (!dissmis) {
                    autoNext(delay);
                }

            }
        }, delay);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is set after the dialog closes, so a runnable already waiting still runs once
        // and then stops.
        dissmis = true;
    }

    /**
     * Fetches the JSON off the main thread; onPostExecute then caches it and updates the counter
     * on the main thread.
     */
    class DownloadData extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            return GetData.getData("");
        }

        @Override
        protected void onPostExecute(JSONObject mJsonObject) {
            // A non-null result replaces the cached text even when a list is already showing; that
            // list stays until the dialog is opened again.
            if (mJsonObject != null) {
                System.out.println("MoreApp getData = " + mJsonObject.toString());
                mSharePref.set(keyData, mJsonObject.toString());

                if (!isData) {
                    getAndShowData();
                }

            } else {
                if (!isData) {
                    hide();
                }
            }

            // The counter goes up from whatever value is stored when the download finishes, in
            // both outcomes, so the next open does not download again.
            mSharePref.set(keyDem, (mSharePref.getInt(keyDem, 0) + 1));
        }

    }
}
