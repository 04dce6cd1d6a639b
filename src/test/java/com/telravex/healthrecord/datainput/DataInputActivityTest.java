/*
 * Tests saving on the lab sheet entry screen. open signs in a user, writes a real picture file,
 * asks the server to recognise it, and navigates /app/data_input with the picture path and the
 * recognition. The activity is then built from the intent ARouter started. Each test uses its own
 * user id, so the report lists kept on the server do not mix between tests.
 */
package com.telravex.healthrecord.datainput;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.healthrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lab sheet entry as the recognition route delivers it; saving stores the record for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class DataInputActivityTest {

    /** The screen as RecogniseActivity routes to it, with the server's recognition of one lab sheet. */
    private static DataInputActivity open(String openId) throws Exception {
        // This must run before the route is navigated, since it starts the server and binds
        // ARouter to this Application.
        TestSupport.start(openId);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(TestSupport.picture("sheet.jpg", 0).getPath());
        // recordType 0, the picture list and the recognition JSON are the extras the screen reads.
        ARouter.getInstance().build("/app/data_input").withInt("recordType", 0).withStringArrayList("img_list", pics)
                .withString("analysis_record", post("uploadALiYunHuaYanData", "photoName", "sheet.jpg;").toString()).navigation();
        DataInputActivity activity = Robolectric.buildActivity(DataInputActivity.class, TestSupport.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesTheFilledLabSheetForTheUser() throws Exception {
        DataInputActivity activity = open("entry-user");
        ((EditText) activity.findViewById(R.id.check_hospital_tv)).setText("市中心医院");
        // Finds the row whose item label reads 血红蛋白 and fills the result field in that same row.
        View item = TestSupport.findView(activity.getWindow().getDecorView(),
                v -> v.getId() == R.id.item_tv && "血红蛋白".contentEquals(((TextView) v).getText()));
        ((EditText) ((View) item.getParent()).findViewById(R.id.result_tv)).setText("150");

        TestSupport.click(activity.findViewById(R.id.save_btn));
        // Saving reaches the server on another thread, so the success toast is awaited before
        // checking that the screen closed.
        TestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        // Reads back as a second client: the user's list holds exactly one report, and that entry
        // is sent as the body to fetch the full record.
        JsonArray list = post("getLaboratoryReportList", "openId", "entry-user").getAsJsonArray("result");
        assertEquals(1, list.size());
        JsonObject record = post("getLaboratoryReportData", list.get(0).toString()).getAsJsonObject("result");
        // The hospital, the photo names with their trailing semicolon, and the filled value all
        // come back from the stored record.
        assertEquals("市中心医院", record.get("hosptial").getAsString());
        assertEquals("sheet.jpg;", record.get("photoNames").getAsString());
        JsonArray blood = record.getAsJsonArray("physicalList").get(0).getAsJsonObject().getAsJsonArray("dealDate");
        // Index 2 of the first category's items is the row edited above.
        JsonObject haemoglobin = blood.get(2).getAsJsonObject();
        assertEquals("血红蛋白", haemoglobin.get("name").getAsString());
        assertEquals("150", haemoglobin.get("result").getAsString());
        // 其他分类同一行的项目（肝功能的总胆红素）仍为空
        assertEquals("", record.getAsJsonArray("physicalList").get(1).getAsJsonObject().getAsJsonArray("dealDate")
                .get(2).getAsJsonObject().get("result").getAsString());
    }

    @Test
    public void emptyHospitalIsRefusedAndNothingStored() throws Exception {
        // With no hospital entered, save is refused with a toast, the screen stays open, and the
        // user's list stays empty.
        DataInputActivity activity = open("entry-no-hospital");
        TestSupport.click(activity.findViewById(R.id.save_btn));
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, post("getLaboratoryReportList", "openId", "entry-no-hospital").getAsJsonArray("result").size());
    }

    @Test
    public void opensWithoutPicturesOrRecordAndSavesNothing() throws Exception {
        TestSupport.start("entry-no-record");
        // Navigated with only recordType, so there are no pictures and no recognised sheet.
        ARouter.getInstance().build("/app/data_input").withInt("recordType", 0).navigation();
        DataInputActivity activity = Robolectric.buildActivity(DataInputActivity.class, TestSupport.nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.check_hospital_tv)).setText("市中心医院");
        // Even with a hospital entered, saving shows 保存数据失败, and nothing is stored.
        assertEquals("保存数据失败", TestSupport.click(activity.findViewById(R.id.save_btn)));
        assertFalse(activity.isFinishing());
        assertEquals(0, post("getLaboratoryReportList", "openId", "entry-no-record").getAsJsonArray("result").size());
    }
}
