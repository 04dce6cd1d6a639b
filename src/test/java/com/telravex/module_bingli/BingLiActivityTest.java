/*
 * Tests BingLiActivity as the "/bingli/main" route delivers it: a list of picture paths and an
 * analysis_record JSON string. open starts the user, makes the picture, navigates, and builds the
 * activity from the started intent. set writes into an ItemGroup or an EditText, depending on the
 * view. The tests cover a full save, a re-save from history that updates the record instead of
 * adding one, a record with no recognised fields, and label stripping with required fields checked
 * in order.
 */
package com.telravex.module_bingli;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.module_base.widget.ItemGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pathology report as the recognition route delivers it; saving stores it for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class BingLiActivityTest {

    /** The screen as the /bingli/main route delivers it, with a picture and the given record. */
    private static BingLiActivity open(String openId, String record) throws Exception {
        // Each test uses its own openId, so the record lists it reads are separate.
        TestSupport.start(openId);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(TestSupport.picture("bingli.jpg", 0).getPath());
        ARouter.getInstance().build("/bingli/main").withStringArrayList("img_list", pics)
                .withString("analysis_record", record).navigation();
        return Robolectric.buildActivity(BingLiActivity.class, TestSupport.nextStarted()).setup().get();
    }

    private static void set(BingLiActivity activity, int id, String text) {
        View view = activity.findViewById(id);
        // ItemGroup fields take text through their own setText. Every other field used here is an
        // EditText.
        if (view instanceof ItemGroup) {
            ((ItemGroup) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    @Test
    public void savesTheFilledPathologyReport() throws Exception {
        // The server's recognition response for bingli.jpg is passed on as the record string.
        String recognised = post("uploadALiYunBingLiData", "photoName", "bingli.jpg").toString();
        BingLiActivity activity = open("bingli-user", recognised);
        set(activity, R.id.name_edt, "张三");
        set(activity, R.id.age_edt, "45");
        activity.findViewById(R.id.date_edt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2023, 4, 6) is shown as "2023-05-06".
        picker.updateDate(2023, 4, 6);
        // Confirming the dialog writes the chosen date into date_edt.
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-05-06", ((EditText) activity.findViewById(R.id.date_edt)).getText().toString());
        set(activity, R.id.hospital_ig, "市中心医院");
        set(activity, R.id.number_ig, "BL-001");
        set(activity, R.id.part_ig, "胃");

        TestSupport.click(activity.findViewById(R.id.save_btn));
        // Waiting on the success toast ensures the save completed before the finish and the stored
        // list are checked.
        TestSupport.waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        JsonArray list = post("getBingLiDataList", "openId", "bingli-user").getAsJsonArray("result");
        // Exactly one record is stored for this user.
        assertEquals(1, list.size());
        JsonObject stored = post("getBingLiData", list.get(0).toString()).getAsJsonObject("result");
        // All fields are joined into one string so a single assertion shows every stored value
        // together.
        assertEquals("张三 45 2023-05-06 市中心医院 BL-001 胃 bingli.jpg", stored.get("name").getAsString()
                + " " + stored.get("age").getAsString() + " " + stored.get("hosptialTime").getAsString()
                + " " + stored.get("hosptialName").getAsString() + " " + stored.get("checkNumber").getAsString()
                + " " + stored.get("siteType").getAsString() + " " + stored.get("photoNames").getAsString());

        // 从历史记录打开再保存：更新原记录，不新增
        BingLiActivity again = open("bingli-user", post("getBingLiData", list.get(0).toString()).toString());
        // Saving a record opened from history must update it, so the list still holds one entry.
        TestSupport.click(again.findViewById(R.id.save_btn));
        TestSupport.waitUntil(again::isFinishing);
        assertEquals(1, post("getBingLiDataList", "openId", "bingli-user").getAsJsonArray("result").size());
    }

    @Test
    public void aRecordWithoutRecognisedFieldsOpensEmpty() throws Exception {
        // The record holds only a photo name, so the name field opens empty.
        BingLiActivity activity = open("bingli-blank", "{\"success\":true,\"result\":{\"photoNames\":\"bingli.jpg\"}}");
        assertEquals("", ((EditText) activity.findViewById(R.id.name_edt)).getText().toString());
    }

    @Test
    public void labelsBeforeTheColonAreDroppedAndRequiredFieldsAreAsked() throws Exception {
        // "姓名：张三" and "检查日期：2023-05-06" lose their labels, "年龄:45" is shown unchanged, and "病理号："
        // leaves the number empty.
        BingLiActivity activity = open("bingli-required", "{\"success\":true,\"result\":{\"name\":\"姓名：张三\","
                + "\"age\":\"年龄:45\",\"hosptialTime\":\"检查日期：2023-05-06\",\"hosptialName\":\"\","
                + "\"checkNumber\":\"病理号：\",\"siteType\":\"\",\"histologic_grade\":\"\",\"examination_result\":\"\","
                + "\"photoNames\":\"bingli.jpg\"}}");
        assertEquals("张三", ((EditText) activity.findViewById(R.id.name_edt)).getText().toString());
        assertEquals("年龄:45", ((EditText) activity.findViewById(R.id.age_edt)).getText().toString());
        assertEquals("2023-05-06", ((EditText) activity.findViewById(R.id.date_edt)).getText().toString());

        // Each save names the first missing field in this order: name, age, date, hospital,
        // number, part. Filling one field moves the message on to the next.
        View save = activity.findViewById(R.id.save_btn);
        set(activity, R.id.name_edt, "");
        assertEquals("请输入姓名", TestSupport.click(save));
        set(activity, R.id.name_edt, "张三");
        set(activity, R.id.age_edt, "");
        assertEquals("请输入年龄", TestSupport.click(save));
        set(activity, R.id.age_edt, "45");
        set(activity, R.id.date_edt, "");
        assertEquals("请输入检查日期", TestSupport.click(save));
        set(activity, R.id.date_edt, "2023-05-06");
        // The hospital was empty in the record.
        assertEquals("请输入检查医院", TestSupport.click(save));
        set(activity, R.id.hospital_ig, "市中心医院");
        // The number field is empty because the record held only its label.
        assertEquals("请输入检查编号", TestSupport.click(save));
        set(activity, R.id.number_ig, "BL-002");
        assertEquals("请输入检查部位", TestSupport.click(save));
        // Nothing was stored, because every save stopped at a missing field.
        assertEquals(0, post("getBingLiDataList", "openId", "bingli-required").getAsJsonArray("result").size());
    }
}
