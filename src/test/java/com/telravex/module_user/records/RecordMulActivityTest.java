/*
 * Drives the records entry from the main screen: a click on its records button must start
 * RecordMulActivity. That menu is then built from the captured intent and must show four cards.
 * Each card click is checked for the screen it starts and for a recordType extra equal to the
 * card's position.
 */
package com.telravex.module_user.records;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telravex.TestSupport;
import com.telravex.healthrecord.MainActivity;
import com.telravex.module_user.R;
import com.telravex.module_user.records.tijian.TiJianListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 历史记录 on the main screen opens the records menu, whose cards open the list of their record type.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordMulActivityTest {

    @Test
    public void recordsMenuOpensEachRecordType() {
        TestSupport.start("records-menu-user");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id comes from the healthrecord module's R rather than this module's, because the
        // button is looked up in MainActivity's layout.
        main.findViewById(com.telravex.healthrecord.R.id.records_btn).performClick();
        Intent route = TestSupport.nextStarted();
        assertEquals(RecordMulActivity.class.getName(), route.getComponent().getClassName());

        RecordMulActivity menu = Robolectric.buildActivity(RecordMulActivity.class, route).setup().get();
        assertEquals("历史记录", ((TextView) menu.findViewById(R.id.toolbar_title_tv)).getText().toString());
        RecyclerView cards = menu.findViewById(R.id.recyclerView);
        // getChildAt below assumes children 0 to 3 exist, so the test waits until all four cards
        // are laid out before clicking.
        TestSupport.waitUntil(() -> cards.getChildCount() == 4);
        // Only position 1 opens TiJianListActivity. Positions 0, 2 and 3 share
        // RecordSingleActivity and are told apart only by recordType.
        Class<?>[] screens = {RecordSingleActivity.class, TiJianListActivity.class, RecordSingleActivity.class,
                RecordSingleActivity.class};
        for (int i = 0; i < 4; i++) {
            cards.getChildAt(i).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // With -1 as the default, a missing extra cannot pass the check, even for position 0.
            assertEquals(i, next.getIntExtra("recordType", -1));
        }
    }
}
