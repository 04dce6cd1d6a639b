/*
 * Drives the flow from the lab sheet entry screen to AddMissDataActivity and back. The entry
 * screen opens through the /app/data_input route with a recognition result fetched from the
 * server. The add button's request is then started by hand as AddMissDataActivity, whose item
 * field queries the server and lists matches in a popup. The tests check both the sheet sent back
 * and the validation toasts.
 */
package com.telravex.healthrecord.addmissdata;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.util.ArrayList;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a missing item from the lab sheet entry; the item is looked up on the server and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMissDataActivityTest {

    @Before
    public void setUp() {
        // Each test signs in as the same user and binds the router to this test's Application;
        // this must happen before any route is navigated.
        TestSupport.start("add-miss-user");
    }

    /** The lab sheet entry as RecogniseActivity routes to it, with the server's recognition. */
    private static DataInputActivity openEntry() throws Exception {
        // This is the server's recognition of one photo name, passed on as the JSON string the
        // entry screen reads.
        String sheet = post("uploadALiYunHuaYanData", "photoName", "miss.jpg;").toString();
        // The picture list is empty, so only the recognised items are involved.
        ARouter.getInstance().build("/app/data_input").withInt("recordType", 0)
                .withStringArrayList("img_list", new ArrayList<String>()).withString("analysis_record", sheet).navigation();
        // ARouter starts from the Application, so the started intent is taken from there and used
        // to build the activity.
        DataInputActivity activity = Robolectric.buildActivity(DataInputActivity.class, TestSupport.nextStarted()).setup().get();
        // Runs posted work so that the rows built from the recognition exist before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types into the item field and waits for the server's names in the popup list. */
    private static ListView type(AddMissDataActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.check_item_edt)).setText(text);
        // The lookup answer arrives on another thread, so the popup is read only once it is
        // showing.
        TestSupport.waitUntil(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        // The latest popup's content view is the list that holds the names.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void looksUpAnItemAndReturnsItToTheSheet() throws Exception {
        DataInputActivity entry = openEntry();
        // The first add button found starts AddMissDataActivity for a result.
        TestSupport.click(TestSupport.findView(entry.getWindow().getDecorView(), v -> v.getId() == R.id.add_item_btn));
        ShadowActivity.IntentForResult request = shadowOf(entry).getNextStartedActivityForResult();
        // The entry screen sends request code 103 and passes the category's name, 血常规, as the name
        // extra.
        assertEquals(103, request.requestCode);
        assertEquals("血常规", request.intent.getStringExtra("name"));
        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class, request.intent).setup().get();

        // The text 红 matches two names. Picking index 1 loads that item's unit and range from the
        // server.
        ListView names = type(activity, "红");
        assertEquals(2, names.getCount());
        assertEquals("血红蛋白", names.getAdapter().getItem(1));
        names.performItemClick(null, 1, 1);
        // The unit appearing shows that the chosen item's details have loaded.
        TestSupport.waitUntil(() -> "g/L".contentEquals(((TextView) activity.findViewById(R.id.unit_tv)).getText()));
        assertEquals("130-175", ((TextView) activity.findViewById(R.id.range_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.value_edt)).setText("140");
        // 继续添加，再填一项后确定：两项都回到化验单
        TestSupport.click(activity.findViewById(R.id.continue_add_tv));
        // 清空的项目框先列出血常规的全部项目
        TestSupport.waitUntil(() -> names.getCount() == 4);
        // type reads the latest popup again, which may be the same list refilled, so the next wait
        // holds until 血小板计数 is the first entry.
        ListView more = type(activity, "血小板");
        TestSupport.waitUntil(() -> more.getCount() > 0 && "血小板计数".equals(more.getAdapter().getItem(0)));
        more.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> "125-350".contentEquals(((TextView) activity.findViewById(R.id.range_tv)).getText()));
        ((EditText) activity.findViewById(R.id.value_edt)).setText("200");
        TestSupport.click(activity.findViewById(R.id.ok_btn));

        // Result code 102 carries the whole sheet back under missdata, with added items appended
        // to the category's dealDate array.
        assertEquals(102, shadowOf(activity).getResultCode());
        Intent answer = shadowOf(activity).getResultIntent();
        JsonArray blood = JsonParser.parseString(answer.getStringExtra("missdata")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("physicalList").get(0).getAsJsonObject().getAsJsonArray("dealDate");
        // The two added items are the last two entries, in the order they were added.
        JsonObject added = blood.get(blood.size() - 2).getAsJsonObject();
        assertEquals("血红蛋白 140 130-175 g/L", added.get("name").getAsString() + " " + added.get("result").getAsString()
                + " " + added.get("ranges").getAsString() + " " + added.get("unit").getAsString());
        JsonObject last = blood.get(blood.size() - 1).getAsJsonObject();
        assertEquals("血小板计数 200", last.get("name").getAsString() + " " + last.get("result").getAsString());

        // The answer is fed back to the entry screen, whose 血常规 row then shows 6项. That is the
        // four items the emptied field listed, plus the two added here.
        shadowOf(entry).receiveResult(request.intent, 102, answer);
        shadowOf(Looper.getMainLooper()).idle();
        View title = TestSupport.findView(entry.getWindow().getDecorView(),
                v -> v.getId() == R.id.title_tv && "血常规".contentEquals(((TextView) v).getText()));
        assertEquals("6项", ((TextView) ((View) title.getParent()).findViewById(R.id.count_tv)).getText().toString());
    }

    @Test
    public void itemAndResultAreRequired() throws Exception {
        DataInputActivity entry = openEntry();
        TestSupport.click(TestSupport.findView(entry.getWindow().getDecorView(), v -> v.getId() == R.id.add_item_btn));
        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class,
                shadowOf(entry).getNextStartedActivityForResult().intent).setup().get();

        // OK is refused first for a missing item, then, once an item is chosen, for a missing
        // result. The screen stays open.
        TestSupport.click(activity.findViewById(R.id.ok_btn));
        assertEquals("请输入项目", ShadowToast.getTextOfLatestToast());
        type(activity, "血红蛋白");
        TestSupport.click(activity.findViewById(R.id.ok_btn));
        assertEquals("请输入结果", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 继续添加也要先填好：没有结果的一项不存下，确定后只加一项
        assertEquals("请输入结果", TestSupport.click(activity.findViewById(R.id.continue_add_tv)));
        ((EditText) activity.findViewById(R.id.value_edt)).setText("140");
        // With the value filled in, OK adds only this one item, because the earlier continue press
        // without a result stored nothing. The category therefore goes from four entries to five.
        TestSupport.click(activity.findViewById(R.id.ok_btn));
        assertEquals(5, JsonParser.parseString(shadowOf(activity).getResultIntent().getStringExtra("missdata")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("physicalList").get(0).getAsJsonObject().getAsJsonArray("dealDate").size());
    }
}
