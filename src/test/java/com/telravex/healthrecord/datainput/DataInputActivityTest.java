package com.telravex.healthrecord.datainput;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.healthrecord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the lab sheet entry as the recognition route delivers it; saving stores the record for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class DataInputActivityTest {

    @Before
    public void setUp() throws Exception {
        // ButterKnife takes clicks only after a reset it posts; a test that ended before it ran leaves clicks off
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** POST upimage/name with a JSON body to the server, answering its JSON. */
    private static JsonObject post(String name, String json) throws IOException {
        Request request = new Request.Builder().url(TestSupport.server().getBaseUrl() + "upimage/" + name)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The screen as RecogniseActivity routes to it, with the server's recognition of one lab sheet. */
    private static DataInputActivity open(String openId) throws Exception {
        TestSupport.start(openId);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(TestSupport.picture("sheet.jpg", 0).getPath());
        ARouter.getInstance().build("/app/data_input").withInt("recordType", 0).withStringArrayList("img_list", pics)
                .withString("analysis_record", post("uploadALiYunHuaYanData", "{\"photoName\":\"sheet.jpg;\"}").toString())
                .navigation();
        DataInputActivity activity = Robolectric.buildActivity(DataInputActivity.class, TestSupport.nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first view under root that the test accepts. */
    private static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesTheFilledLabSheetForTheUser() throws Exception {
        DataInputActivity activity = open("entry-user");
        ((EditText) activity.findViewById(R.id.check_hospital_tv)).setText("市中心医院");
        View item = find(activity.getWindow().getDecorView(),
                v -> v.getId() == R.id.item_tv && "血红蛋白".contentEquals(((TextView) v).getText()));
        ((EditText) ((View) item.getParent()).findViewById(R.id.result_tv)).setText("150");

        click(activity.findViewById(R.id.save_btn));
        TestSupport.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        JsonArray list = post("getLaboratoryReportList", "{\"openId\":\"entry-user\"}").getAsJsonArray("result");
        assertEquals(1, list.size());
        JsonObject record = post("getLaboratoryReportData", list.get(0).toString()).getAsJsonObject("result");
        assertEquals("市中心医院", record.get("hosptial").getAsString());
        assertEquals("sheet.jpg;", record.get("photoNames").getAsString());
        JsonArray blood = record.getAsJsonArray("physicalList").get(0).getAsJsonObject().getAsJsonArray("dealDate");
        JsonObject haemoglobin = blood.get(2).getAsJsonObject();
        assertEquals("血红蛋白", haemoglobin.get("name").getAsString());
        assertEquals("150", haemoglobin.get("result").getAsString());
    }

    @Test
    public void emptyHospitalIsRefusedAndNothingStored() throws Exception {
        DataInputActivity activity = open("entry-no-hospital");
        click(activity.findViewById(R.id.save_btn));
        assertEquals("请输入医院名称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, post("getLaboratoryReportList", "{\"openId\":\"entry-no-hospital\"}").getAsJsonArray("result").size());
    }
}
