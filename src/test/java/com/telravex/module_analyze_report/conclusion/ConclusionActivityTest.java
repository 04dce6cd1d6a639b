/*
 * Tests ConclusionActivity opened through the "/tijian/conclusion" route for a report uuid that
 * setUp creates. The first test seeds the conclusion section on the server and checks how the
 * stored texts are split into lines. It then re-picks a picture, cancels a second pick, edits the
 * texts, saves, and reads the stored section back. The second test saves a report that has no
 * conclusion stored yet.
 */
package com.telravex.module_analyze_report.conclusion;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The overall conclusion and suggestions of an exam report, opened by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class ConclusionActivityTest {

    private static final String OPEN_ID = "conclusion-user";

    private String uuid;

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
        uuid = TestSupport.newReport(OPEN_ID);
    }

    @Test
    public void conclusionIsShownRepickedEditedAndStored() throws Exception {
        // The seeded texts carry a "结论：" label and ";" separators. They are shown one item per
        // line, so "结论：血压偏高;血脂偏高" becomes "血压偏高\n血脂偏高\n".
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "conclusion", "data",
                "{\"photoName\":\"c.jpg\",\"conclusion\":\"结论：血压偏高;血脂偏高\",\"suggest\":\"低盐饮食;多运动\"}");
        ARouter.getInstance().build("/tijian/conclusion").withString("userID", uuid).navigation();
        // Under Robolectric the route only records the start intent. That intent is built into the
        // activity so it receives the extras the route set.
        ConclusionActivity activity = Robolectric.buildActivity(ConclusionActivity.class, TestSupport.nextStarted()).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Loading is asynchronous, so the test waits for the conclusion box to fill before
        // comparing.
        TestSupport.waitUntil(() -> TestSupport.text(screen, R.id.conclusion_edt).length() > 0);
        assertEquals("血压偏高\n血脂偏高\n", TestSupport.text(screen, R.id.conclusion_edt));
        assertEquals("低盐饮食\n多运动\n", TestSupport.text(screen, R.id.suggestion_edt));

        // 重新上传：新图片重新识别，替换结论
        TestSupport.pick(activity, screen.findViewById(R.id.re_input_btn), TestSupport.picture("conclusion.jpg", 0));
        // Recognising the new picture replaces the conclusion, here with a single empty line.
        TestSupport.waitUntil(() -> "\n".equals(TestSupport.text(screen, R.id.conclusion_edt)));
        // The stored photoName must name a file in the server's photo directory, which shows the
        // re-picked picture was uploaded.
        String photoName = TestSupport.section(uuid, "conclusion").get("photoName").getAsString();
        assertTrue(new File(TestSupport.server().getPhotoDir(), photoName).isFile());
        // 再打开选图又取消：什么也不上传
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.re_input_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A RESULT_CANCELED result with null data stands for backing out of the picker.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((TextView) screen.findViewById(R.id.conclusion_edt)).setText("血压正常");
        ((TextView) screen.findViewById(R.id.suggestion_edt)).setText("保持运动");
        screen.findViewById(R.id.save_btn).performClick();
        // The activity finishes after the store succeeds, so the stored section is read only after
        // that.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = TestSupport.section(uuid, "conclusion");
        assertEquals("血压正常", stored.get("conclusion").getAsString());
        assertEquals("保持运动", stored.get("suggest").getAsString());
        // Saving the edited texts keeps the photoName set by the re-pick.
        assertEquals(photoName, stored.get("photoName").getAsString());
    }

    @Test
    public void aConclusionIsStoredWhenNoneWasStoredYet() {
        // A report for a separate user has no conclusion section yet.
        String fresh = TestSupport.newReport("conclusion-new-user");
        ARouter.getInstance().build("/tijian/conclusion").withString("userID", fresh).navigation();
        ConclusionActivity activity = Robolectric.buildActivity(ConclusionActivity.class, TestSupport.nextStarted()).setup().get();
        ((TextView) activity.findViewById(R.id.conclusion_edt)).setText("血压正常");
        activity.findViewById(R.id.save_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // The save creates the section with only the conclusion filled.
        assertEquals("血压正常", TestSupport.section(fresh, "conclusion").get("conclusion").getAsString());
    }

}
