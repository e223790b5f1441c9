/*
 * Base Activity with the same lifecycle wiring as the ActionBarActivity variant: MyLibUtil init
 * and update check in onCreate, full-banner pause and resume, clear on destroy, and EasyTracker
 * start and stop gated by MyLibUtil.isGA. Overriding subclasses must call super for these calls to
 * happen.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

public class MyLibActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLibUtil.initMobilecore(this);
        MyLibUtil.checkUpdateForApp(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MyLibUtil.pauseFullBannerStartapp();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLibUtil.resumeFullBannerStartapp();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLibUtil.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(MyLibUtil.isGA){
            EasyTracker.getInstance().activityStart(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // This stop pairs with the start in onStart only when isGA has the same value at both
        // calls.
        if(MyLibUtil.isGA){
            EasyTracker.getInstance().activityStop(this);
        }

    }
}
