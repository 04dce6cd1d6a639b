/*
 * Shows activity_main, places a new HomeFragment in main_container and makes the records button
 * open the ARouter path /user/record/mul.
 */
package com.telravex.healthrecord;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravex.healthrecord.home.HomeFragment;
import com.telravex.module_base.base.BaseActivity;

/**
 * Main screen after sign-in: hosts the home cards and opens the saved records.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the fragment transaction and findViewById, since main_container and
        // records_btn live in this layout.
        setContentView(R.layout.activity_main);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new HomeFragment())
                .commit();

        // 历史记录
        findViewById(R.id.records_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves only because HealthRecordApplication has already called ARouter.init.
                ARouter.getInstance().build("/user/record/mul").navigation();
            }
        });
    }
}
