/*
 * Opens BasicInfoActivity through the ARouter route /tijian/basic for a new report and checks what
 * its save button stores in the essential_information section. One test fills each field through
 * the screen's own controls: the gender popup, the date dialog and a search result for the
 * hospital. Another loads stored values with labels before a colon, checks that the labels are
 * removed and that an empty name is refused. A third saves a typed form on a report with no stored
 * section.
 */
package com.telravex.module_analyze_report.basic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The basic information of an exam report, opened by its route after the cover was recognised.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {

    private static final String OPEN_ID = "basic-info-user";

    private String uuid;

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
        // Each test gets its own report uuid.
        uuid = TestSupport.newReport(OPEN_ID);
    }

    @Test
    public void filledFormIsStored() throws Exception {
        // Only a photo name is stored beforehand; it must survive the save next to the typed
        // fields.
        post("updateDifferentReportModel", "userID", uuid, "photoType", "essential_information", "photoName", "b.jpg");
        BasicInfoActivity activity = open();
        edt(activity, R.id.name_edt).setText("张三");
        activity.findViewById(R.id.gender_edt).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.female_tv).performClick();
        edt(activity, R.id.age_edt).setText("45");
        activity.findViewById(R.id.date_edt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the stored date reads 2020-05-06.
        picker.updateDate(2020, 4, 6);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        activity.findViewById(R.id.hospital_edt).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The hospital field starts SearchActivity for a result; the test answers RESULT_OK with
        // the chosen name under search_result.
        Intent search = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadow.receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("search_result", "市中心医院"));

        activity.findViewById(R.id.save_btn).performClick();
        // The test waits for finishing before checking the toast and the stored section.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = TestSupport.section(uuid, "essential_information");
        assertEquals("张三", stored.get("name").getAsString());
        // The female option is stored as its display text.
        assertEquals("女", stored.get("sex").getAsString());
        assertEquals("45", stored.get("age").getAsString());
        assertEquals("2020-05-06", stored.get("reportTime").getAsString());
        assertEquals("市中心医院", stored.get("hospitalName").getAsString());
        assertEquals("b.jpg", stored.get("photoName").getAsString());
    }

    @Test
    public void labelsBeforeTheColonAreDroppedAndAnEmptyNameIsRefused() throws Exception {
        // name holds only a label and colon, so nothing is left once the label is dropped.
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "essential_information", "data",
                "{\"name\":\"姓名：\",\"sex\":\"性别：男\",\"age\":\"45\",\"reportTime\":\"2020-05-06\",\"hospitalName\":\"医院：市中心医院\"}");
        BasicInfoActivity activity = open();
        // Only the text after the full-width colon is shown for gender and hospital.
        assertEquals("男", edt(activity, R.id.gender_edt).getText().toString());
        assertEquals("市中心医院", edt(activity, R.id.hospital_edt).getText().toString());

        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused save leaves the server value unchanged, still starting with the label.
        assertTrue(TestSupport.section(uuid, "essential_information").get("name").getAsString().startsWith("姓名"));
    }

    @Test
    public void aFormIsStoredWhenNoBasicInformationWasStoredYet() {
        String fresh = TestSupport.newReport("basic-info-new-user");
        ARouter.getInstance().build("/tijian/basic").withString("userID", fresh).navigation();
        // With no stored section there is nothing to wait for; every field, gender and date
        // included, is set as plain text.
        BasicInfoActivity activity = Robolectric.buildActivity(BasicInfoActivity.class, TestSupport.nextStarted()).setup().get();
        edt(activity, R.id.name_edt).setText("李四");
        edt(activity, R.id.gender_edt).setText("男");
        edt(activity, R.id.age_edt).setText("30");
        edt(activity, R.id.date_edt).setText("2021-01-02");
        edt(activity, R.id.hospital_edt).setText("市中心医院");
        activity.findViewById(R.id.save_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("李四", TestSupport.section(fresh, "essential_information").get("name").getAsString());
    }

    /** Opens the screen by its route, as the sections screen does, and waits for the loaded section. */
    private BasicInfoActivity open() {
        ARouter.getInstance().build("/tijian/basic").withString("userID", uuid).navigation();
        BasicInfoActivity activity = Robolectric.buildActivity(BasicInfoActivity.class, TestSupport.nextStarted()).setup().get();
        // Waits until the date field holds text before the test edits the form.
        TestSupport.waitUntil(() -> edt(activity, R.id.date_edt).length() > 0);
        return activity;
    }

    private static EditText edt(Activity activity, int id) {
        return activity.findViewById(id);
    }

}
