/*
 * Checks the app as built from its manifest. The running Application must be
 * HealthRecordApplication, and ARouter must resolve the /app/main path to MainActivity. The
 * launcher intent must resolve to LoginActivity, which then starts and shows its wx_btn view.
 */
package com.telravex.healthrecord;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telravex.module_login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app starts from its manifest: its Application loads the routes and the launcher screen is the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsAtLoginWithRoutesLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HealthRecordApplication);

        Postcard postcard = ARouter.getInstance().build("/app/main");
        // completion looks the path up in the route table the Application loaded and sets the
        // destination on the postcard.
        LogisticsCenter.completion(postcard);
        assertEquals(MainActivity.class, postcard.getDestination());

        // setPackage limits resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        // The same ACTION_MAIN/LAUNCHER intent gets an explicit component, so the activity starts
        // with the intent the system would deliver.
        launch.setClassName(app, info.activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so isShown() can
        // be true.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        assertTrue(activity.findViewById(com.telravex.module_login.R.id.wx_btn).isShown());
    }
}
