/*
 * Opens YinXiangActivity, the imaging report form, through the /yinxiang/main route with one local
 * picture and a record. It then drives the form's type popup and save button. The popup must list
 * the server's five types, and a chosen type fills the type field. A save then either stores a new
 * imaging record, updates the record the form was opened with, or is blocked with a message naming
 * the first missing field. Both open helpers share the routing; the one-argument form takes its
 * record from the server's blank recognition answer.
 */
package com.telravex.module_yinxiang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The imaging report as the recognition route delivers it; the type comes from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class YinXiangActivityTest {

    /** The screen as RecogniseActivity routes to it, with the server's recognition of one picture. */
    private static YinXiangActivity open(String openId) throws Exception {
        // The whole answer envelope, success and result, is passed as analysis_record, the same
        // shape the record list sends.
        return open(openId, post("uploadALiYunYingXiangData", "photoName", "yx.jpg").toString());
    }

    /** The screen as the /yinxiang/main route delivers it, with a picture and the given record. */
    private static YinXiangActivity open(String openId, String record) throws Exception {
        TestSupport.start(openId);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(TestSupport.picture("yx.jpg", 0).getPath());
        ARouter.getInstance().build("/yinxiang/main").withStringArrayList("img_list", pics)
                .withString("analysis_record", record).navigation();
        return Robolectric.buildActivity(YinXiangActivity.class, TestSupport.nextStarted()).setup().get();
    }

    @Test
    public void picksAServerTypeAndSavesTheReport() throws Exception {
        YinXiangActivity activity = open("yinxiang-user");

        activity.findViewById(R.id.select_type_iv).performClick();
        // getLatestPopupWindow gives the most recently shown popup, so it must be read right after
        // the click that shows it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView types = pop.getContentView().findViewById(R.id.type_rv);
        // The five rows are the five REPORT_TYPES that HealthServer answers for getReportType (X线,
        // CT, MRI, B超, 心电图), so index 1 is CT.
        TestSupport.waitUntil(() -> types.getChildCount() == 5);
        View ct = types.getChildAt(1);
        assertEquals("CT", ((TextView) ct.findViewById(R.id.type_tv)).getText().toString());
        ct.performClick();
        // Picking a type must also close the popup.
        assertFalse(pop.isShowing());
        assertEquals("CT", ((EditText) activity.findViewById(R.id.yx_type_edt)).getText().toString());

        ((EditText) activity.findViewById(R.id.name_edt)).setText("李四");
        ((EditText) activity.findViewById(R.id.hospital_edt)).setText("省人民医院");
        ((EditText) activity.findViewById(R.id.part_edt)).setText("胸部");
        ((EditText) activity.findViewById(R.id.diagnose_tv)).setText("未见异常");
        TestSupport.click(activity.findViewById(R.id.save_btn));
        // The toast is polled because the save reply may arrive after the click. Once it shows,
        // the activity must already be finishing.
        TestSupport.waitUntil(() -> "保存数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        JsonArray list = post("getYingXiangDataList", "openId", "yinxiang-user").getAsJsonArray("result");
        assertEquals(1, list.size());
        // The list entry (reportId, time, photoNames) is sent as the body of getYingXiangData,
        // whose handler reads only reportId.
        JsonObject stored = post("getYingXiangData", list.get(0).toString()).getAsJsonObject("result");
        // The keys are as stored: part_edt ends up in siteType and diagnose_tv in conclusion,
        // while the hospital is under hosptialName.
        assertEquals("CT 李四 省人民医院 胸部 未见异常 yx.jpg", stored.get("type").getAsString()
                + " " + stored.get("name").getAsString() + " " + stored.get("hosptialName").getAsString()
                + " " + stored.get("siteType").getAsString() + " " + stored.get("conclusion").getAsString()
                + " " + stored.get("photoNames").getAsString());

        // 从历史记录打开再保存：更新原记录，不新增
        YinXiangActivity again = open("yinxiang-user", post("getYingXiangData", list.get(0).toString()).toString());
        TestSupport.click(again.findViewById(R.id.save_btn));
        // No toast is awaited here; the finish alone marks the end of the save.
        TestSupport.waitUntil(again::isFinishing);
        assertEquals(1, post("getYingXiangDataList", "openId", "yinxiang-user").getAsJsonArray("result").size());
    }

    @Test
    public void aRecordWithoutRecognisedFieldsOpensEmpty() throws Exception {
        // The result carries only photoNames, so every field is missing. The form must still open,
        // showing empty text in them.
        YinXiangActivity activity = open("yinxiang-blank", "{\"success\":true,\"result\":{\"photoNames\":\"yx.jpg\"}}");
        assertEquals("", ((EditText) activity.findViewById(R.id.name_edt)).getText().toString());
    }

    @Test
    public void typeAndRequiredFieldsAreAsked() throws Exception {
        YinXiangActivity activity = open("yinxiang-required");
        View save = activity.findViewById(R.id.save_btn);
        // click returns the message the save shows. With no type chosen, the first complaint is
        // about the type.
        assertEquals("请选择影像类型", TestSupport.click(save));
        activity.findViewById(R.id.select_type_iv).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.waitUntil(() -> ((RecyclerView) pop.findViewById(R.id.type_rv)).getChildCount() == 5);
        // other_type_tv sits outside the type list and sets the field to 其他.
        pop.findViewById(R.id.other_type_tv).performClick();
        assertEquals("其他", ((EditText) activity.findViewById(R.id.yx_type_edt)).getText().toString());
        // Fields are filled one at a time, so each click reports the next missing one in a fixed
        // order: type, name, hospital, then part.
        assertEquals("请输入姓名", TestSupport.click(save));
        ((EditText) activity.findViewById(R.id.name_edt)).setText("李四");
        assertEquals("请输入检查医院", TestSupport.click(save));
        ((EditText) activity.findViewById(R.id.hospital_edt)).setText("省人民医院");
        assertEquals("请输入检查部位", TestSupport.click(save));
        // None of the blocked saves may reach the server's list.
        assertEquals(0, post("getYingXiangDataList", "openId", "yinxiang-required").getAsJsonArray("result").size());
    }
}
