/*
 * Tests CheckItemActivity opened through "/tijian/check_item" with a title, a photoType naming the
 * report section, the report uuid and a recordType. The first test has the server recognise a
 * picture into the inspection_item section. It reads the grouped items from an outer RecyclerView
 * whose group rows each hold a nested SwipeMenuRecyclerView, edits results, deletes a row by
 * swipe, saves, and reads physicalList back. The second test seeds a section without a picture,
 * then checks that a section with nothing stored refuses to save and stays open.
 */
package com.telravex.module_analyze_report.datainput;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telravex.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The check items of one recognised section, opened by the route AnalyzeReportActivity uses.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckItemActivityTest {

    private static final String OPEN_ID = "check-item-user";

    @Before
    public void setUp() {
        TestSupport.start(OPEN_ID);
    }

    @Test
    public void sectionItemsAreShownEditedAndStored() throws Exception {
        String uuid = TestSupport.newReport(OPEN_ID);
        // Only a photoName is sent, so the items come from the server's recognition of i.jpg.
        post("updateDifferentReportModel", "userID", uuid, "photoType", "inspection_item", "photoName", "i.jpg");
        CheckItemActivity activity = open(uuid, "inspection_item", 2);
        assertEquals("检验项目", TestSupport.text(activity.getWindow().getDecorView(), R.id.toolbar_title_tv));
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // 血常规、肝功能、血脂 and the pictures' footer
        TestSupport.waitUntil(() -> groups.getAdapter().getItemCount() == 4 && groups.findViewHolderForAdapterPosition(0) != null);
        View blood = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("血常规", TestSupport.text(blood, R.id.title_tv));
        // "4项" means the 血常规 group holds four items before one is deleted.
        assertEquals("4项", TestSupport.text(blood, R.id.count_tv));
        assertEquals("白细胞计数", TestSupport.text(blood, R.id.item_tv));

        // Each group row has its own nested item list.
        SwipeMenuRecyclerView bloodItems = blood.findViewById(R.id.content_rv);
        // 行的适配器位置从 1 起（0 是表头）
        ((EditText) bloodItems.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.result_tv)).setText("6.1");
        ((EditText) bloodItems.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.result_tv)).setText("140");
        // 左滑删除红细胞计数，已填的结果仍在
        SwipeMenuLayout row = (SwipeMenuLayout) bloodItems.findViewHolderForAdapterPosition(2).itemView;
        // A duration of 0 followed by computeScroll opens the right menu at once, so its button
        // exists and can be clicked.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0).performClick();
        // Idling the main looper runs the posted adapter updates before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again because rebinding may replace it. The count drops from 4
        // to 3.
        assertEquals("3项", TestSupport.text(groups.findViewHolderForAdapterPosition(0).itemView, R.id.count_tv));
        activity.findViewById(R.id.save_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonArray physicalList = TestSupport.section(uuid, "inspection_item").getAsJsonArray("physicalList");
        // The first item of the first group is stored at dealDate index 0.
        JsonObject stored = physicalList.get(0).getAsJsonObject().getAsJsonArray("dealDate").get(0).getAsJsonObject();
        assertEquals("白细胞计数", stored.get("name").getAsString());
        assertEquals("6.1", stored.get("result").getAsString());
        // The 140 typed at adapter position 3 was data index 2. After the deletion it is stored at
        // dealDate index 1, with its result kept.
        JsonObject third = physicalList.get(0).getAsJsonObject().getAsJsonArray("dealDate").get(1).getAsJsonObject();
        assertEquals("血红蛋白 140", third.get("name").getAsString() + " " + third.get("result").getAsString());
        // 其他分类同一行的项目（肝功能的谷丙转氨酶）仍为空
        assertEquals("", physicalList.get(1).getAsJsonObject().getAsJsonArray("dealDate").get(0).getAsJsonObject()
                .get("result").getAsString());
    }

    @Test
    public void itemsWithoutPicturesAreShownAndASectionWithNoneIsNotSaved() {
        String uuid = TestSupport.newReport("check-item-no-photos");
        post("updateDifferentReportModelData", "userID", uuid, "photoType", "ray", "data",
                "{\"physicalList\":[{\"physicalTyep\":\"影像检查\",\"dealDate\":[{\"name\":\"心电图\",\"result\":\"正常\"}]}]}");
        RecyclerView groups = open(uuid, "ray", 3).findViewById(R.id.recyclerView);
        // One group plus the footer gives two adapter items, even though the section has no
        // picture.
        TestSupport.waitUntil(() -> groups.getAdapter().getItemCount() == 2 && groups.findViewHolderForAdapterPosition(0) != null);
        assertEquals("心电图", TestSupport.text(groups.findViewHolderForAdapterPosition(0).itemView, R.id.item_tv));

        // Nothing was stored for the other_inspect section of this report.
        CheckItemActivity other = open(uuid, "other_inspect", 4);
        // The click answers with the failure message, and the screen must stay open.
        assertEquals("保存数据失败", TestSupport.click(other.findViewById(R.id.save_btn)));
        assertFalse(other.isFinishing());
    }

    /** The section screen by the route AnalyzeReportActivity uses. */
    private static CheckItemActivity open(String uuid, String photoType, int recordType) {
        // The extras carry the title, the section's photoType, the report uuid and the recordType.
        ARouter.getInstance().build("/tijian/check_item").withString("titleName", "检验项目")
                .withString("photoType", photoType).withString("userID", uuid).withInt("recordType", recordType).navigation();
        return Robolectric.buildActivity(CheckItemActivity.class, TestSupport.nextStarted()).setup().get();
    }

}
