/*
 * Tests PictureSelectorConfig.initMultiConfig through a minimal BaseActivity whose only view opens
 * the picker with a limit of two. TestSupport.pick answers the picker with three pictures. The
 * test then checks what BaseActivity hands to addPic: two paths that differ from the originals and
 * point to non-empty files. NATIVE graphics mode gives real bitmap decoding and encoding.
 */
package com.telravex.module_base.config;

import android.os.Bundle;
import android.view.View;

import com.telravex.TestSupport;
import com.telravex.module_base.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The multi-picture picker answers under its request code, at most the given count, as compressed copies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSelectorConfigTest {

    /** A screen like the app's that keeps what BaseActivity hands to addPic. */
    public static class PickingActivity extends BaseActivity {
        /**
         * A copy of the list handed to addPic, so later changes to that list do not alter what the
         * test checks.
         */
        List<String> picked;
        View button;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            button = new View(this);
            // 2 is the most pictures the picker may return.
            button.setOnClickListener(v -> PictureSelectorConfig.initMultiConfig(this, 2));
            setContentView(button);
        }

        @Override
        public void addPic(List<String> imgList) {
            picked = new ArrayList<>(imgList);
        }
    }

    @Test
    public void pickerKeepsAtMostMaxCompressedPictures() throws Exception {
        TestSupport.start("picker-user");
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
        // Three pictures are offered, one more than the limit.
        File[] pictures = {TestSupport.picture("p1.jpg", 0), TestSupport.picture("p2.jpg", 0), TestSupport.picture("p3.jpg", 0)};

        TestSupport.pick(activity, activity.button, pictures);

        // The third picture is dropped.
        assertEquals(2, activity.picked.size());
        for (int i = 0; i < 2; i++) {
            // A different path shows a compressed copy was returned rather than the picked file.
            assertNotEquals(pictures[i].getPath(), activity.picked.get(i));
            assertTrue(new File(activity.picked.get(i)).length() > 0);
        }
    }
}
