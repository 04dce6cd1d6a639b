package com.telravex.module_user.records.tijian;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.module_user.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: the history of finished exam reports, opened by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class TiJianListActivityTest {

    private static final String OPEN_ID = "tijian-list-user";

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
    }

    @Test
    public void finishedReportsAreListedOpenedAndDeleted() throws Exception {
        TiJianListActivity empty = open();
        TestSupport.waitUntil(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        String uuid = post("createNewReportModel", "openID", OPEN_ID).getAsJsonObject("result").get("uuid").getAsString();
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "essential_information", "data",
                "{\"name\":\"李四\",\"reportTime\":\"2020-05-06\",\"hospitalName\":\"市中心医院\"}");
        post("finishNewReportModel", "userID", uuid, "data", "1");
        TiJianListActivity activity = open();
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("体检时间：2020-05-06", ((TextView) row.findViewById(R.id.check_time_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TiJianList2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(uuid, next.getStringExtra("uuid"));

        // 侧滑菜单删除
        ViewGroup menu = row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        row.scrollTo(menu.getWidth(), 0);
        menu.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, post("getReportModelList", "openId", OPEN_ID).getAsJsonArray("result").size());
    }

    private static TiJianListActivity open() {
        ARouter.getInstance().build("/user/record/tijian").navigation();
        return Robolectric.buildActivity(TiJianListActivity.class, TestSupport.nextStarted()).setup().get();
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
