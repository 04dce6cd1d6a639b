package com.telravex.module_analyze_report.conclusion;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: the overall conclusion and suggestions of an exam report, opened by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class ConclusionActivityTest {

    private static final String OPEN_ID = "conclusion-user";

    private String uuid;

    @Before
    public void setUp() throws IOException {
        TestSupport.start(OPEN_ID);
        uuid = post("createNewReportModel", "openID", OPEN_ID).getAsJsonObject("result").get("uuid").getAsString();
    }

    @Test
    public void conclusionIsShownRepickedEditedAndStored() throws Exception {
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "conclusion", "data",
                "{\"photoName\":\"c.jpg\",\"conclusion\":\"结论：血压偏高;血脂偏高\",\"suggest\":\"低盐饮食;多运动\"}");
        ARouter.getInstance().build("/tijian/conclusion").withString("userID", uuid).navigation();
        ConclusionActivity activity = Robolectric.buildActivity(ConclusionActivity.class, TestSupport.nextStarted()).setup().get();
        View screen = activity.getWindow().getDecorView();
        TestSupport.waitUntil(() -> text(screen, R.id.conclusion_edt).length() > 0);
        assertEquals("血压偏高\n血脂偏高\n", text(screen, R.id.conclusion_edt));
        assertEquals("低盐饮食\n多运动\n", text(screen, R.id.suggestion_edt));

        // 重新上传：新图片重新识别，替换结论
        TestSupport.pick(activity, screen.findViewById(R.id.re_input_btn), TestSupport.picture("conclusion.jpg", 0));
        TestSupport.waitUntil(() -> "\n".equals(text(screen, R.id.conclusion_edt)));
        String photoName = section().get("photoName").getAsString();
        assertTrue(new File(TestSupport.server().getPhotoDir(), photoName).isFile());

        ((TextView) screen.findViewById(R.id.conclusion_edt)).setText("血压正常");
        ((TextView) screen.findViewById(R.id.suggestion_edt)).setText("保持运动");
        screen.findViewById(R.id.save_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        JsonObject stored = section();
        assertEquals("血压正常", stored.get("conclusion").getAsString());
        assertEquals("保持运动", stored.get("suggest").getAsString());
        assertEquals(photoName, stored.get("photoName").getAsString());
    }

    private JsonObject section() throws IOException {
        return post("getDifferentReportModel", "userID", uuid, "photoType", "conclusion").getAsJsonObject("result");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Calls the server's API directly, as a second client. */
    private static JsonObject post(String api, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(TestSupport.server().getBaseUrl() + "upimage/" + api)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
