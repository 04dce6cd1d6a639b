/*
 * Walks the home cards in MainActivity against the server. The first card starts UploadPicActivity
 * from the activity. The second starts AnalyzeReportActivity through ARouter for a new exam
 * report. Once a section of that report holds pictures, it shows TiJianReportStateDialog to
 * continue or delete instead. The test ends by detaching and reattaching the home fragment to
 * check that the list is rebuilt with four cards.
 */
package com.telravex.healthrecord.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.healthrecord.MainActivity;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.TiJianReportStateDialog;
import com.telravex.healthrecord.uploadpic.UploadPicActivity;
import com.telravex.module_analyze_report.analyzereport.AnalyzeReportActivity;
import com.telravex.module_base.constant.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home cards; the exam report card opens a new report, or offers to continue or delete the unfinished one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * One user runs through the whole test, so each card tap sees the report the earlier steps
     * left on the server.
     */
    private static final String OPEN_ID = "home-cards-user";
    /**
     * These are the six picture-list extras the report screen receives; a fresh report has every
     * one of them empty.
     */
    private static final String[] LISTS = {"basicPics", "normalCheckPics", "checkItemPics", "elecPics", "otherPics",
            "conclusionPics"};

    @Test
    public void cardsOpenUploadAndExamReport() throws Exception {
        TestSupport.start(OPEN_ID);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        // The cards appear after the fragment loads, so the test waits until four child views
        // exist.
        TestSupport.waitUntil(() -> cards.getChildCount() == 4);
        assertEquals("体检报告", ((TextView) cards.getChildAt(1).findViewById(com.telravex.module_base.R.id.title_tv)).getText());

        cards.getChildAt(0).performClick();
        // This intent is read from the activity's own shadow, not from the Application as
        // nextStarted reads it.
        Intent upload = shadow.getNextStartedActivity();
        assertEquals(UploadPicActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(0, upload.getIntExtra("recordType", -1));

        // 新用户：直接打开体检报告
        cards.getChildAt(1).performClick();
        // The report card's start is read from the Application through nextStarted.
        Intent fresh = TestSupport.nextStarted();
        assertEquals(AnalyzeReportActivity.class.getName(), fresh.getComponent().getClassName());
        String uuid = fresh.getStringExtra("userID");
        assertTrue(uuid.length() > 0);
        for (String list : LISTS) {
            assertEquals(Collections.emptyList(), fresh.getStringArrayListExtra(list));
        }

        // 已分析过一部分：先选继续还是删除
        post("updateDifferentReportModel", "userID", uuid, "photoType", "general_inspection", "photoName", "a.jpg;b.jpg");
        // After the server records two pictures for general_inspection, tapping the card asks for
        // a choice instead of opening the report.
        cards.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TiJianReportStateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.continue_upload_btn).performClick();
        Intent resumed = shadow.getNextStartedActivity();
        assertEquals(uuid, resumed.getStringExtra("userID"));
        // The stored value a.jpg;b.jpg becomes URL_BASE + a.jpg and URL_BASE + b.jpg under
        // normalCheckPics, the extra that general_inspection fills.
        assertEquals(Arrays.asList(URLConstant.URL_BASE + "a.jpg", URLConstant.URL_BASE + "b.jpg"),
                resumed.getStringArrayListExtra("normalCheckPics"));

        cards.getChildAt(1).performClick();
        TestSupport.waitUntil(dialog::isShowing);
        // Delete starts an empty report. Asking the server again then answers isFinished 2 and an
        // empty general_inspection.
        dialog.findViewById(R.id.delete_reupload_btn).performClick();
        Intent restarted = TestSupport.nextStarted();
        assertEquals(Collections.emptyList(), restarted.getStringArrayListExtra("normalCheckPics"));
        JsonObject again = post("createNewReportModel", "openID", OPEN_ID).getAsJsonObject("result");
        assertEquals("2", again.get("isFinished").getAsString());
        assertEquals("", again.get("general_inspection").getAsString());

        // 视图重建（如从返回栈回来）后仍是四张卡片
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // commitNow applies the detach and the attach at once, so the view is rebuilt
        // synchronously before the item count is read.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
