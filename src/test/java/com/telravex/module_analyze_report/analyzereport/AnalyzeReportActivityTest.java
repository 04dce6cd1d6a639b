/*
 * Opens AnalyzeReportActivity for a new report with the extras HomeFragment would send, then works
 * through its section cards in one test. It recognises a cover picture for basic information,
 * opens detail screens and checks their extras, and deletes the inspection section until its
 * server flag reads 0. It then tries to create the report twice: first without a name, which
 * brings up an input dialog, then with one, which opens TiJianListActivity and lists the report.
 * card scrolls to a position and idles the main looper so its view holder exists; flag reads one
 * section's value from checkData.
 */
package com.telravex.module_analyze_report.analyzereport;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.basic.BasicInfoActivity;
import com.telravex.module_analyze_report.conclusion.ConclusionActivity;
import com.telravex.module_analyze_report.datainput.CheckItemActivity;
import com.telravex.module_analyze_report.widget.AnalyzeSuccessDialog;
import com.telravex.module_analyze_report.widget.TiJianInputDialog;
import com.telravex.module_user.records.tijian.TiJianListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam report's six sections, as HomeFragment opens an unfinished report.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeReportActivityTest {

    private static final String OPEN_ID = "analyze-report-user";

    private Application app;

    @Before
    public void setUp() {
        // start returns the Application, which is kept to build the Intent.
        app = TestSupport.start(OPEN_ID);
    }

    @Test
    public void sectionsAreRecognisedOpenedClearedAndTheReportFinished() throws Exception {
        String uuid = TestSupport.newReport(OPEN_ID);
        // Stores pictures for the inspection and conclusion sections, matching the two non-empty
        // picture lists in the Intent.
        post("updateDifferentReportModel", "userID", uuid, "photoType", "inspection_item", "photoName", "i.jpg");
        post("updateDifferentReportModel", "userID", uuid, "photoType", "conclusion", "photoName", "c.jpg");
        // Picture extras are full URLs: the base URL followed by the stored file name.
        String base = TestSupport.server().getBaseUrl();
        // HomeFragment 的 Intent：报告 uuid 与已分析各项的图片
        Intent intent = new Intent(app, AnalyzeReportActivity.class).putExtra("userID", uuid)
                .putStringArrayListExtra("basicPics", new ArrayList<>())
                .putStringArrayListExtra("normalCheckPics", new ArrayList<>())
                .putStringArrayListExtra("checkItemPics", new ArrayList<>(Collections.singletonList(base + "i.jpg")))
                .putStringArrayListExtra("elecPics", new ArrayList<>())
                .putStringArrayListExtra("otherPics", new ArrayList<>())
                .putStringArrayListExtra("conclusionPics", new ArrayList<>(Collections.singletonList(base + "c.jpg")));
        AnalyzeReportActivity activity = Robolectric.buildActivity(AnalyzeReportActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // 基本信息：从加号格选图，识别
        GridView grid = card(list, 1).findViewById(R.id.pg);
        // pick needs a view to click; this one forwards the click to grid item 0, so the picker
        // starts as it would from the grid.
        View addTile = new View(activity);
        addTile.setOnClickListener(v -> grid.performItemClick(grid.getChildAt(0), 0, 0));
        TestSupport.pick(activity, addTile, TestSupport.picture("cover.jpg", Color.WHITE));
        card(list, 1).findViewById(R.id.recognise_btn).performClick();
        // Recognition ends with AnalyzeSuccessDialog, after which the essential_information flag
        // must read 1.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AnalyzeSuccessDialog);
        assertEquals("1", flag(uuid, "essential_information"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_details_btn).performClick();
        assertOpened(BasicInfoActivity.class, uuid);

        card(list, 3).findViewById(R.id.view_details_tv).performClick();
        Intent checkItem = assertOpened(CheckItemActivity.class, uuid);
        assertEquals("检验项目", checkItem.getStringExtra("titleName"));
        assertEquals("inspection_item", checkItem.getStringExtra("photoType"));
        // The default is 0, so a missing extra fails against the expected 2.
        assertEquals(2, checkItem.getIntExtra("recordType", 0));
        card(list, 6).findViewById(R.id.view_details_tv).performClick();
        assertOpened(ConclusionActivity.class, uuid);

        // 删除检验项目
        card(list, 3).findViewById(R.id.delete_item_iv).performClick();
        // Deletion goes through a confirm dialog; the flag is polled until the server reports 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TestSupport.waitUntil(() -> "0".equals(flag(uuid, "inspection_item")));

        // 基本信息没有姓名时不能生成报告
        activity.findViewById(R.id.create_report_btn).performClick();
        // The basic section has no name yet, so confirming leads to TiJianInputDialog instead of a
        // finished report.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TiJianInputDialog);

        // Storing a name on the server lets the second attempt pass the same check.
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "essential_information", "data", "{\"name\":\"张三\"}");
        activity.findViewById(R.id.create_report_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(TiJianListActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The first report listed for the user must be this uuid.
        assertEquals(uuid, post("getReportModelList", "openId", OPEN_ID).getAsJsonArray("result")
                .get(0).getAsJsonObject().get("uuid").getAsString());
    }

    /** The card of one section (adapter position 1 to 6, after the head), laid out. */
    private static View card(RecyclerView list, int position) {
        // RecyclerView lays out only rows near the viewport; scrolling and idling the looper makes
        // the holder exist, since findViewHolderForAdapterPosition otherwise can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent assertOpened(Class<?> screen, String uuid) {
        Intent intent = TestSupport.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(uuid, intent.getStringExtra("userID"));
        return intent;
    }

    private static String flag(String uuid, String section) {
        // checkData's result maps each section key to a string flag, read here as "0" or "1".
        return post("checkData", "uuid", uuid).getAsJsonObject("result").get(section).getAsString();
    }
}
