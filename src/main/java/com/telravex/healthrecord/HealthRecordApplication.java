package com.telravex.healthrecord;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's Application: loads the ARouter route tables before any screen starts.
 */
public class HealthRecordApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }
}
