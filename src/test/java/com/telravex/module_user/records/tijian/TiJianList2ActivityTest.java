/*
 * Builds a finished exam report in which only the basic-information and inspection-item sections
 * are filled. It then opens TiJianList2Activity for that report's uuid. Exactly those two section
 * layouts must be shown, and each must start its own screen with the uuid passed as userID.
 */
package com.telravex.module_user.records.tijian;

import android.content.Intent;
import android.view.View;

import com.telravex.TestSupport;
import com.telravex.module_analyze_report.basic.BasicInfoActivity;
import com.telravex.module_analyze_report.datainput.CheckItemActivity;
import com.telravex.module_user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;

/**
 * The sections menu of one finished report, as TiJianListActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class TiJianList2ActivityTest {

    private static final String OPEN_ID = "tijian-list2-user";

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
    }

    @Test
    public void sectionsWithDataAreListedAndOpenTheirScreens() throws Exception {
        // The returned uuid identifies the report in every later call, passed under the key
        // userID.
        String uuid = TestSupport.newReport(OPEN_ID);
        // The basic section gets a name because HealthServer's finishNewReportModel refuses a
        // report whose essential_information has no name.
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "essential_information", "data", "{\"name\":\"李四\"}");
        // Uploading a photo for inspection_item marks that section as filled. The other four
        // sections get neither photos nor data.
        post("updateDifferentReportModel", "userID", uuid, "photoType", "inspection_item", "photoName", "i.jpg");
        post("finishNewReportModel", "userID", uuid, "data", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiJianList2Activity.class).putExtra("uuid", uuid);
        TiJianList2Activity activity = Robolectric.buildActivity(TiJianList2Activity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.normal_item_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.basic_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_item_layout).getVisibility());
        // Sections with neither photos nor data must stay hidden.
        for (int id : new int[]{R.id.elec_layout, R.id.other_layout, R.id.conclusion_layout}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // The started intent must carry the section's title, its photoType and recordType 2, with
        // the uuid under userID.
        activity.findViewById(R.id.check_item_layout).performClick();
        Intent checkItem = TestSupport.nextStarted();
        assertEquals(CheckItemActivity.class.getName(), checkItem.getComponent().getClassName());
        assertEquals("检验项目", checkItem.getStringExtra("titleName"));
        assertEquals("inspection_item", checkItem.getStringExtra("photoType"));
        assertEquals(2, checkItem.getIntExtra("recordType", 0));
        assertEquals(uuid, checkItem.getStringExtra("userID"));
        // Basic information opens BasicInfoActivity; only the uuid is checked there.
        activity.findViewById(R.id.basic_layout).performClick();
        Intent basic = TestSupport.nextStarted();
        assertEquals(BasicInfoActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals(uuid, basic.getStringExtra("userID"));
    }
}
