package com.telravex.healthrecord.addmissdata;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.datainput.DataInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: adding a missing item from the lab sheet entry; the item is looked up on the server and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMissDataActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.start("add-miss-user");
        // ButterKnife takes clicks only after a reset it posts; a test that ended before it ran leaves clicks off
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The lab sheet entry as RecogniseActivity routes to it, with the server's recognition. */
    private static DataInputActivity openEntry() throws Exception {
        Request request = new Request.Builder().url(TestSupport.server().getBaseUrl() + "upimage/uploadALiYunHuaYanData")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"photoName\":\"miss.jpg;\"}")).build();
        String sheet;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            sheet = response.body().string();
        }
        ARouter.getInstance().build("/app/data_input").withInt("recordType", 0)
                .withStringArrayList("img_list", new ArrayList<String>()).withString("analysis_record", sheet).navigation();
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

    /** Types into the item field and waits for the server's names in the popup list. */
    private static ListView type(AddMissDataActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.check_item_edt)).setText(text);
        TestSupport.waitUntil(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void looksUpAnItemAndReturnsItToTheSheet() throws Exception {
        DataInputActivity entry = openEntry();
        click(find(entry.getWindow().getDecorView(), v -> v.getId() == R.id.add_item_btn));
        ShadowActivity.IntentForResult request = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(103, request.requestCode);
        assertEquals("血常规", request.intent.getStringExtra("name"));
        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class, request.intent).setup().get();

        ListView names = type(activity, "红");
        assertEquals(2, names.getCount());
        assertEquals("血红蛋白", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> "g/L".contentEquals(((TextView) activity.findViewById(R.id.unit_tv)).getText()));
        assertEquals("130-175", ((TextView) activity.findViewById(R.id.range_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.value_edt)).setText("140");
        click(activity.findViewById(R.id.ok_btn));

        assertEquals(102, shadowOf(activity).getResultCode());
        Intent answer = shadowOf(activity).getResultIntent();
        JsonArray blood = JsonParser.parseString(answer.getStringExtra("missdata")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("physicalList").get(0).getAsJsonObject().getAsJsonArray("dealDate");
        JsonObject added = blood.get(blood.size() - 1).getAsJsonObject();
        assertEquals("血红蛋白 140 130-175 g/L", added.get("name").getAsString() + " " + added.get("result").getAsString()
                + " " + added.get("ranges").getAsString() + " " + added.get("unit").getAsString());

        shadowOf(entry).receiveResult(request.intent, 102, answer);
        shadowOf(Looper.getMainLooper()).idle();
        View title = find(entry.getWindow().getDecorView(),
                v -> v.getId() == R.id.title_tv && "血常规".contentEquals(((TextView) v).getText()));
        assertEquals("5项", ((TextView) ((View) title.getParent()).findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void itemAndResultAreRequired() throws Exception {
        DataInputActivity entry = openEntry();
        click(find(entry.getWindow().getDecorView(), v -> v.getId() == R.id.add_item_btn));
        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class,
                shadowOf(entry).getNextStartedActivityForResult().intent).setup().get();

        click(activity.findViewById(R.id.ok_btn));
        assertEquals("请输入项目", ShadowToast.getTextOfLatestToast());
        type(activity, "血红蛋白");
        click(activity.findViewById(R.id.ok_btn));
        assertEquals("请输入结果", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
