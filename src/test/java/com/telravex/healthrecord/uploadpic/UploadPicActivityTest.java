/*
 * Starts UploadPicActivity with a recordType, checks the type label, answers the picker with a set
 * number of pictures and returns the Intent sent on to RecogniseActivity. Lab sheets (type 0) keep
 * three of four offered pictures, and pathology and imaging (types 2 and 3) keep one of two. The
 * upload screen must be finishing after it hands off.
 */
package com.telravex.healthrecord.uploadpic;

import android.content.Intent;
import android.widget.TextView;

import com.telravex.TestSupport;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.recognise.RecogniseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upload screen as the home cards start it; the picked pictures go on to recognition.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPicActivityTest {

    @Before
    public void setUp() {
        TestSupport.start("upload-user");
    }

    /** Starts the screen as HomeFragment does, answers the picker with count pictures, returns what recognition got. */
    private Intent pickFor(int recordType, String typeText, int count) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class).putExtra("recordType", recordType);
        // setup() brings the activity to resumed so the label and button can be read and clicked.
        UploadPicActivity activity = Robolectric.buildActivity(UploadPicActivity.class, intent).setup().get();
        assertEquals(typeText, ((TextView) activity.findViewById(R.id.type_tv)).getText().toString());

        File[] pictures = new File[count];
        for (int i = 0; i < count; i++) {
            pictures[i] = TestSupport.picture("up" + recordType + "_" + i + ".jpg", 0);
        }
        // pick clicks the add button and answers the picker with the files; the next screen must
        // start with no further input.
        TestSupport.pick(activity, activity.findViewById(R.id.upload_pic_btn), pictures);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecogniseActivity.class.getName(), next.getComponent().getClassName());
        // The default is -1 rather than 0, so a missing extra fails even for type 0.
        assertEquals(recordType, next.getIntExtra("recordType", -1));
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void picksUpToThreeLabPicturesAndHandsThemToRecognition() throws Exception {
        // Four pictures offered, three expected: the fourth is dropped.
        ArrayList<String> pics = pickFor(0, "上传化验单", 4).getStringArrayListExtra("pic");
        assertEquals(3, pics.size());
        for (String pic : pics) {
            // A length above zero shows that each path names a written, non-empty file.
            assertTrue(new File(pic).length() > 0);
        }
    }

    @Test
    public void pathologyAndImagingTakeOnePicture() throws Exception {
        assertEquals(1, pickFor(2, "上传病理报告", 2).getStringArrayListExtra("pic").size());
        assertEquals(1, pickFor(3, "上传影像报告", 2).getStringArrayListExtra("pic").size());
    }
}
