/*
 * Base FragmentActivity wired like the other base activities: MyLibUtil init and update check on
 * create, full-banner pause and resume, clear on destroy, and EasyTracker start and stop while
 * MyLibUtil.isGA is true. Subclasses must call super in these overrides to keep that behaviour.
 */
package gioi.developer.mylib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.analytics.tracking.android.EasyTracker;

public class MyLibFragment extends FragmentActivity {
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
        // The flag is checked on every start, so analytics follows whatever value isGA holds at
        // that moment.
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
