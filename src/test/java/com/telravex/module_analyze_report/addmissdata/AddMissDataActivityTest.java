/*
 * Covers AddMissDataActivity, where an item missing from a recognised exam section is looked up by
 * name, given a value and added. The first test stores a blood group with one item and opens
 * CheckItemActivity by its route. It follows the group's add button into this screen, picks two
 * server names from the popup and waits for the group count to read three. Another test walks
 * through the refusals: no item, no value, an unknown name, and a name edited after a pick. The
 * last test drives AddMissDataPresenter with a stubbed model to show that a refused lookup reaches
 * the view as getNameFailure.
 */
package com.telravex.module_analyze_report.addmissdata;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.datainput.CheckItemActivity;
import com.telravex.module_base.bean.AddMissData1Bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a missing item to an exam section; the check items screen gets it through EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMissDataActivityTest {

    /**
     * Used both for setUp and for newReport, so the report belongs to the started user.
     */
    private static final String OPEN_ID = "add-miss-exam-user";

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
    }

    @Test
    public void aLookedUpItemIsAddedToTheCheckItems() throws Exception {
        String uuid = TestSupport.newReport(OPEN_ID);
        // The stored section has one group with one item, so after two additions the group's count
        // should read three.
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "inspection_item", "data",
                "{\"photoNames\":\"i.jpg\",\"physicalList\":[{\"physicalTyep\":\"血常规\",\"dealDate\":[{\"name\":\"白细胞计数\",\"result\":\"6.1\"}]}]}");
        // These are the same extras the sections screen sends for the inspection section, as
        // AnalyzeReportActivityTest checks.
        ARouter.getInstance().build("/tijian/check_item").withString("titleName", "检验项目")
                .withString("photoType", "inspection_item").withString("userID", uuid).withInt("recordType", 2).navigation();
        CheckItemActivity checkItem = Robolectric.buildActivity(CheckItemActivity.class, TestSupport.nextStarted()).setup().get();
        RecyclerView groups = checkItem.findViewById(R.id.recyclerView);
        // Waits for two rows to be laid out before clicking into the first.
        TestSupport.waitUntil(() -> groups.getChildCount() == 2);
        groups.getChildAt(0).findViewById(R.id.add_item_btn).performClick();
        Intent intent = shadowOf(checkItem).getNextStartedActivity();
        assertEquals("血常规", intent.getStringExtra("name"));
        // The group's photoType travels as a string under recordType here, unlike the int
        // recordType sent to CheckItemActivity.
        assertEquals("inspection_item", intent.getStringExtra("recordType"));

        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Typing part of a name and taking the popup's first entry loads that item's range and
        // unit.
        ListView names = pick(screen, "血红", "血红蛋白", "130-175");
        assertEquals("g/L", TestSupport.text(screen, R.id.unit_tv));
        edit(screen, R.id.value_edt, "150");
        // 继续添加：当前项已加入，输入区清空
        activity.findViewById(R.id.continue_add_tv).performClick();
        // Joining range and unit checks that both were cleared with one assertion.
        assertEquals("", TestSupport.text(screen, R.id.range_tv) + TestSupport.text(screen, R.id.unit_tv));
        // 清空的项目框先列出血常规的全部项目
        TestSupport.waitUntil(() -> names.getCount() == 4);
        pick(screen, "血小板", "血小板计数", "125-350");
        edit(screen, R.id.value_edt, "200");
        activity.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());

        // The count label changes only once the additions reach CheckItemActivity, so the test
        // waits for it.
        TestSupport.waitUntil(() -> "3项".equals(TestSupport.text(groups.getChildAt(0), R.id.count_tv)));
        // The third row of the group's item list must show the haemoglobin item with value 150.
        View added = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.content_rv)).getChildAt(2);
        assertEquals("血红蛋白", TestSupport.text(added, R.id.item_tv));
        assertEquals("150", TestSupport.text(added, R.id.result_tv));
    }

    /** Types text into the item field, picks the server's name from the popup and waits for its range. */
    private static ListView pick(View screen, String text, String name, String range) {
        edit(screen, R.id.check_item_edt, text);
        // A one-element array lets the lambda keep the list it finds for use after the wait.
        ListView[] names = new ListView[1];
        TestSupport.waitUntil(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            names[0] = pop == null ? null : (ListView) pop.getContentView().findViewById(R.id.listView);
            // Matching the first entry to the expected name keeps a list left from an earlier
            // lookup from being clicked.
            return names[0] != null && names[0].getCount() > 0 && name.equals(names[0].getAdapter().getItem(0));
        });
        names[0].performItemClick(null, 0, 0);
        // The range label filling in shows that the pick was applied.
        TestSupport.waitUntil(() -> range.equals(TestSupport.text(screen, R.id.range_tv)));
        return names[0];
    }

    @Test
    public void incompleteOrUnknownItemsAreRefused() {
        // An empty analysis_record means no stored group data stands behind this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMissDataActivity.class)
                .putExtra("name", "血常规").putExtra("recordType", "inspection_item").putExtra("analysis_record", "{}");
        AddMissDataActivity activity = Robolectric.buildActivity(AddMissDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        View ok = screen.findViewById(R.id.ok_btn);
        ok.performClick();
        assertEquals("请输入项目", ShadowToast.getTextOfLatestToast());
        edit(screen, R.id.check_item_edt, "无此项目");
        ok.performClick();
        assertEquals("请输入结果", ShadowToast.getTextOfLatestToast());
        // After the lookup of the unknown text, show_hide_iv must go GONE before the value is
        // typed.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.show_hide_iv).getVisibility() == View.GONE);
        edit(screen, R.id.value_edt, "1");
        ok.performClick();
        assertEquals("查无此项，无法添加", ShadowToast.getTextOfLatestToast());
        // 选过一项后改了项目名而未再选：不能带着前一项的范围存下
        pick(screen, "血红", "血红蛋白", "130-175");
        edit(screen, R.id.check_item_edt, "血小");
        // The same text was toasted just before, so reset makes sure the assertion sees a new
        // toast.
        ShadowToast.reset();
        ok.performClick();
        assertEquals("查无此项，无法添加", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedNameLookupReachesTheView() {
        List<String> calls = new ArrayList<>();
        AddMissDataPresenter presenter = new AddMissDataPresenter(RuntimeEnvironment.getApplication(),
                TestSupport.recorder(IAddMissDataView.class, calls));
        presenter.mModel = new AddMissDataModel() {
            @Override
            public Observable<AddMissData1Bean> getName(String photoNames, String reportId, String data) {
                // success false is a refusal from the server, not an error in the stream.
                return Observable.just(new Gson().fromJson("{\"success\":false}", AddMissData1Bean.class));
            }
        };
        presenter.getName("血", "血常规", "inspection_item");
        assertEquals(Collections.singletonList("getNameFailure"), calls);
    }

    private static void edit(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
