/*
 * Exercises RecordSingleActivity, the per-type record list, against records saved beforehand with
 * TestSupport.post. Rows appear only for the current openId. A row click starts the type's detail
 * screen with the picture URLs and the stored record. A swipe-and-delete removes the record both
 * from the server's list and from the adapter. A presenter-level test swaps RecordsPresenter's
 * model to check how a failed delete reaches the view. The helpers save, open and swipeDelete are
 * shared by the tests, which cover types 0, 2 and 3.
 */
package com.telravex.module_user.records;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.healthrecord.datainput.DataInputActivity;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_bingli.BingLiActivity;
import com.telravex.module_user.R;
import com.telravex.module_yinxiang.YinXiangActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
/**
 * The saved records of one type, listed from the server, opened on their screen and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSingleActivityTest {

    /** Saves a recognised record of the user through the server's API, answering its reportId. */
    private static String save(String recognise, String saveName, String openId, String photos) {
        // The recognition answer's result is a blank bean. After openId and photoNames are added
        // to it, that same object is sent back as the record to save.
        JsonObject record = post(recognise, "photoName", photos).getAsJsonObject("result");
        // openId decides whose list the record appears in. The first test saves one record under
        // another id to prove the filtering.
        record.addProperty("openId", openId);
        record.addProperty("photoNames", photos);
        // The save answer's result is the reportId, which is later matched against the record that
        // the detail screen receives.
        return post(saveName, record.toString()).get("result").getAsString();
    }

    /** The list as RecordMulActivity starts it. */
    private static RecordSingleActivity open(int recordType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordSingleActivity.class).putExtra("recordType", recordType);
        return Robolectric.buildActivity(RecordSingleActivity.class, intent).setup().get();
    }

    @Test
    public void listsOpensAndDeletesTheUsersLabRecords() throws Exception {
        TestSupport.start("records-user");
        // first keeps the reportId of the two-picture record, so the detail intent can be matched
        // to it.
        String first = save("uploadALiYunHuaYanData", "saveLaboratoryReport", "records-user", "a.jpg;b.jpg");
        save("uploadALiYunHuaYanData", "saveLaboratoryReport", "records-user", "c.jpg");
        // This record is saved under another openId, so it must not be listed: two rows are
        // expected, not three.
        save("uploadALiYunHuaYanData", "saveLaboratoryReport", "someone-else", "d.jpg");
        RecordSingleActivity activity = open(0);
        SwipeMenuRecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.number_tv)).getText().toString());

        // Adapter position 0 holds the first saved record, as the img_list and reportId checks
        // below require.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = TestSupport.nextStarted();
        assertEquals(DataInputActivity.class.getName(), details.getComponent().getClassName());
        // Lab records use recordType 0 both in the list and in the detail intent.
        assertEquals(0, details.getIntExtra("recordType", -1));
        // Only the presence of isRecordDetails is checked, not its value.
        assertTrue(details.hasExtra("isRecordDetails"));
        String base = TestSupport.server().getBaseUrl();
        // The photoNames value a.jpg;b.jpg must become two URLs in order: each name split at ';'
        // and prefixed with the base URL, for example base + "a.jpg".
        assertEquals(Arrays.asList(base + "a.jpg", base + "b.jpg"), details.getStringArrayListExtra("img_list"));
        // analysis_record carries the whole answer envelope as JSON. Its result.reportId must
        // equal the id returned when the first record was saved.
        assertEquals(first, JsonParser.parseString(details.getStringExtra("analysis_record")).getAsJsonObject()
                .getAsJsonObject("result").get("reportId").getAsString());

        // The swipe menu is opened on the top row, which is the a.jpg;b.jpg record.
        swipeDelete(list);
        // The server list is polled with waitUntil rather than read once, so the delete may finish
        // after the click returns. Afterwards one record, the c.jpg one, remains for this user.
        TestSupport.waitUntil(() -> post("getLaboratoryReportList", "openId", "records-user")
                .getAsJsonArray("result").size() == 1);
        // The adapter must drop the row too, not only the server.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Swipes the first row open and clicks its delete menu. */
    private static void swipeDelete(SwipeMenuRecyclerView list) {
        // 左滑打开删除菜单，点删除
        SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(0).itemView;
        // The open is driven by hand: a 0 argument and a direct computeScroll call settle the row
        // without waiting for frames, so the delete view is in place for the click that follows.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
    }

    @Test
    public void aRecordWithoutPicturesOpensWithNone() {
        TestSupport.start("records-no-photos");
        JsonObject record = post("uploadALiYunHuaYanData", "photoName", "").getAsJsonObject("result");
        record.addProperty("openId", "records-no-photos");
        // The key is removed rather than left empty, so the stored record has no photoNames at
        // all. HealthServer's list then reports it as an empty string.
        record.remove("photoNames");
        post("saveLaboratoryReport", record.toString());
        SwipeMenuRecyclerView list = open(0).findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no pictures, img_list must be an empty list. An empty name must not turn into the
        // bare base URL.
        assertEquals(Collections.emptyList(), TestSupport.nextStarted().getStringArrayListExtra("img_list"));
    }

    @Test
    public void aFailedDeleteIsToldAsADeleteFailure() {
        List<String> calls = new ArrayList<>();
        // calls collects what the recorder view receives. The assertion below expects exactly one
        // entry, deleteRecordFailure.
        RecordsPresenter presenter = new RecordsPresenter(TestSupport.start("records-rules"),
                TestSupport.recorder(IRecordsView.class, calls));
        // The field is replaced after construction, so deleteRecord runs against a model whose
        // delete fails at once with ConnectException and never reaches a server.
        presenter.mModel = new RecordsModel() {
            @Override
            public Observable<DeleteRecordBean> deleteRecord(String reportId, String data) {
                return Observable.error(new ConnectException());
            }
        };
        presenter.deleteRecord("no-report", "化验单");
        // singletonList means no other callback, such as a success or a second failure, may reach
        // the view.
        assertEquals(Collections.singletonList("deleteRecordFailure"), calls);
    }

    @Test
    public void showsTheEmptyViewWhenTheUserHasNone() {
        TestSupport.start("records-none");
        RecordSingleActivity activity = open(0);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the empty view is really on screen.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.empty_view).isShown());
        assertEquals(0, ((SwipeMenuRecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void pathologyAndImagingRecordsOpenOnTheirOwnScreensAndAreDeletedAfter() throws Exception {
        TestSupport.start("records-reports");
        // Both records are saved before either list opens, yet each list must show only one row,
        // its own type.
        String[] ids = {save("uploadALiYunBingLiData", "saveBingLiData", "records-reports", "p.jpg"),
                save("uploadALiYunYingXiangData", "saveYingXiangData", "records-reports", "y.jpg")};
        Class<?>[] screens = {BingLiActivity.class, YinXiangActivity.class};
        String[] photos = {"p.jpg", "y.jpg"};
        String[] lists = {"getBingLiDataList", "getYingXiangDataList"};
        // Type 2 is pathology and type 3 is imaging. Every array here is indexed with type - 2, so
        // type 2 maps to index 0 and type 3 to index 1.
        for (int type = 2; type <= 3; type++) {
            SwipeMenuRecyclerView list = open(type).findViewById(R.id.recyclerView);
            TestSupport.waitUntil(() -> list.getChildCount() == 1);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent details = TestSupport.nextStarted();
            assertEquals(screens[type - 2].getName(), details.getComponent().getClassName());
            // A single photo gives a one-element list: the base URL plus p.jpg for type 2, or plus
            // y.jpg for type 3.
            assertEquals(Arrays.asList(TestSupport.server().getBaseUrl() + photos[type - 2]),
                    details.getStringArrayListExtra("img_list"));
            assertEquals(ids[type - 2], JsonParser.parseString(details.getStringExtra("analysis_record")).getAsJsonObject()
                    .getAsJsonObject("result").get("reportId").getAsString());

            // 打开记录后返回，左滑删除它
            swipeDelete(list);
            // The name is copied into a local because the lambda below needs an effectively final
            // value, and type changes on each pass.
            String listName = lists[type - 2];
            // The list for this type is polled until it is empty for the user.
            TestSupport.waitUntil(() -> post(listName, "openId", "records-reports").getAsJsonArray("result").size() == 0);
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
