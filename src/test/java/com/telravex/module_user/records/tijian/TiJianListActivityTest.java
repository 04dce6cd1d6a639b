/*
 * Checks the finished-report history reached through the /user/record/tijian route. It is empty at
 * first, then shows one row for a report finished with basic information. A row click starts
 * TiJianList2Activity with the report's uuid, and a swipe-menu delete empties both the screen and
 * the server's list. Each open goes through ARouter, captures the started intent and builds the
 * activity from it.
 */
package com.telravex.module_user.records.tijian;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravex.TestSupport;
import com.telravex.module_user.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history of finished exam reports, opened by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class TiJianListActivityTest {

    private static final String OPEN_ID = "tijian-list-user";

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
    }

    @Test
    public void finishedReportsAreListedOpenedAndDeleted() throws Exception {
        // This screen is opened before any report exists, so its empty view must become visible.
        TiJianListActivity empty = open();
        TestSupport.waitUntil(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        String uuid = TestSupport.newReport(OPEN_ID);
        // reportTime and hospitalName go to the row, and the name is what finishNewReportModel
        // requires before it accepts the report.
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "essential_information", "data",
                "{\"name\":\"李四\",\"reportTime\":\"2020-05-06\",\"hospitalName\":\"市中心医院\"}");
        post("finishNewReportModel", "userID", uuid, "data", "1");
        // A second activity is built so that its list loads after the report is finished.
        TiJianListActivity activity = open();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // The row shows reportTime from the basic data with the 体检时间： prefix, not the finish time
        // the server records in time.
        assertEquals("体检时间：2020-05-06", ((TextView) row.findViewById(R.id.check_time_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TiJianList2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(uuid, next.getStringExtra("uuid"));

        // 侧滑菜单删除
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        // Scrolling by the menu's width puts the row straight into its fully open position, with
        // no animation, so the delete item can be clicked.
        row.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The server is checked too: no finished report may remain for this openId.
        assertEquals(0, post("getReportModelList", "openId", OPEN_ID).getAsJsonArray("result").size());
    }

    private static TiJianListActivity open() {
        // ARouter turns the path into an intent and starts it. Robolectric only records that
        // start, so the recorded intent is handed to buildActivity to create the screen.
        ARouter.getInstance().build("/user/record/tijian").navigation();
        return Robolectric.buildActivity(TiJianListActivity.class, TestSupport.nextStarted()).setup().get();
    }
}
