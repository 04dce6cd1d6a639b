/*
 * Opens ViewImageActivity with three picture URLs and a starting img_position. It checks that
 * position_tv shows a one-based page over the list size, follows the ViewPager as it pages, and
 * that tapping a page finishes the viewer.
 */
package com.telravex.module_base.pictureselector;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telravex.TestSupport;
import com.telravex.module_base.R;
import com.telravex.module_base.constant.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The viewer counts the pictures from the tapped one on, follows paging and closes on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {

    @Test
    public void countsPagesAndClosesOnTap() {
        TestSupport.start("viewer-user");
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(URLConstant.URL_BASE + "a.jpg",
                URLConstant.URL_BASE + "b.jpg", URLConstant.URL_BASE + "c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putStringArrayListExtra("img_list", pictures).putExtra("img_position", 1);
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        TextView position = viewer.findViewById(R.id.position_tv);
        assertEquals("2/3", position.getText().toString());

        ViewPager pager = viewer.findViewById(R.id.img_vp);
        // Moving to index 2 updates the label to "3/3" without waiting.
        pager.setCurrentItem(2);
        assertEquals("3/3", position.getText().toString());

        // Pages are created only after layout, so the test waits for a child before tapping.
        TestSupport.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
