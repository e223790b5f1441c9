/*
 * Base ActionBarActivity that ties MyLibUtil helpers to the lifecycle: onCreate calls its init and
 * update-check methods, onPause and onResume forward to its full-banner pause and resume, and
 * onDestroy calls clear. onStart and onStop report to EasyTracker only while MyLibUtil.isGA is
 * true, and subclasses that override these methods must call super to keep the calls.
 */
package gioi.developer.mylib;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.google.analytics.tracking.android.EasyTracker;

public class MyLibActionBarActivity extends ActionBarActivity {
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
        // isGA is read separately here and in onStop, so changing it between them can leave a
        // start without a matching stop.
        if(MyLibUtil.isGA){
            EasyTracker.getInstance().activityStart(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(MyLibUtil.isGA) {
            EasyTracker.getInstance().activityStop(this);
        }
    }
}
