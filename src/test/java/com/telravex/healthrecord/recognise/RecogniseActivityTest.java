/*
 * Starts RecogniseActivity with an Intent carrying recordType and picture paths, then clicks
 * recognise and checks which screen opened next and with what. Type 0 leads to DataInputActivity
 * with the recognised lab sheet; types 2 and 3 lead to BingLiActivity and YinXiangActivity with
 * one photo name. Other tests open a thumbnail in PlusImageActivity, delete it and feed the
 * viewer's result back through a parcel round trip. One swaps in a failing UploadPicModel through
 * reflection, and one checks the upper limit of three pictures and the lower limit of one.
 */
package com.telravex.healthrecord.recognise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.datainput.DataInputActivity;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.pictureselector.PlusImageActivity;
import com.telravex.module_base.uploadpic.UploadPicModel;
import com.telravex.module_base.uploadpic.UploadPicPresenter;
import com.telravex.module_bingli.BingLiActivity;
import com.telravex.module_yinxiang.YinXiangActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picked pictures are uploaded, recognised and handed to the entry screen of their type.
 */
@RunWith(RobolectricTestRunner.class)
public class RecogniseActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so every test works as the same user; the returned value is not
        // needed here.
        TestSupport.start("recognise-user");
    }

    /** The screen as UploadPicActivity starts it, with count pictures. */
    private RecogniseActivity start(int recordType, int count) throws Exception {
        // File names carry the type and index, e.g. rec0_1.jpg for the second lab picture, so two
        // starts in one test never share a name.
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            pics.add(TestSupport.picture("rec" + recordType + "_" + i + ".jpg", 0).getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecogniseActivity.class)
                .putExtra("recordType", recordType).putStringArrayListExtra("pic", pics);
        // setup() takes the activity through create, start and resume, so the thumbnails exist
        // when start returns.
        return Robolectric.buildActivity(RecogniseActivity.class, intent).setup().get();
    }

    /** An Intent as another process gets it (a copy, not the sender's lists). */
    private static Intent parcelled(Intent intent) {
        // Writing to a parcel and reading back gives an Intent with new extra objects, so the
        // receiver's edits to its lists cannot show up in the sender's Intent.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding to 0, createFromParcel would
        // read nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Clicks recognise and answers the record the next screen received; each photo name is a stored upload. */
    private static JsonObject recognise(RecogniseActivity activity, Class<?> next) {
        // The next started Intent must be the type's entry screen and carry the incoming pic paths
        // under img_list, and the activity must be finishing.
        TestSupport.click(activity.findViewById(R.id.recognise_btn));
        Intent intent = TestSupport.nextStarted();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getIntent().getStringArrayListExtra("pic"), intent.getStringArrayListExtra("img_list"));
        assertTrue(activity.isFinishing());
        // analysis_record is a JSON string; its result object holds photoNames as a
        // semicolon-separated list of server file names.
        JsonObject result = JsonParser.parseString(intent.getStringExtra("analysis_record")).getAsJsonObject()
                .getAsJsonObject("result");
        // Each name must be a file in the server's photo directory, so every name listed was
        // really stored by an upload.
        for (String name : result.get("photoNames").getAsString().split(";")) {
            assertTrue(name, new File(TestSupport.server().getPhotoDir(), name).isFile());
        }
        return result;
    }

    @Test
    public void uploadsLabPicturesAndOpensTheEntryWithTheRecognisedSheet() throws Exception {
        RecogniseActivity activity = start(0, 2);
        JsonObject result = recognise(activity, DataInputActivity.class);

        // Two pictures give two names: "a;b" splits to length 2.
        assertEquals(2, result.get("photoNames").getAsString().split(";").length);
        // physicalTyep is read under that exact key. The first group must be the blood sheet, and
        // its dealDate array must contain the haemoglobin row.
        JsonObject blood = result.getAsJsonArray("physicalList").get(0).getAsJsonObject();
        assertEquals("血常规", blood.get("physicalTyep").getAsString());
        assertTrue(blood.getAsJsonArray("dealDate").toString().contains("血红蛋白"));
    }

    @Test
    public void pathologyAndImagingSendTheirOnePictureToTheirOwnScreens() throws Exception {
        // 病理、影像只送最后上传的那一张的名字
        assertFalse(recognise(start(2, 1), BingLiActivity.class).get("photoNames").getAsString().contains(";"));
        // Types 2 and 3 each start with one picture; a name with no semicolon means exactly one
        // name was sent.
        assertFalse(recognise(start(3, 1), YinXiangActivity.class).get("photoNames").getAsString().contains(";"));
    }

    @Test
    public void thumbnailOpensTheViewerAndItsDeletionComesBack() throws Exception {
        RecogniseActivity activity = start(0, 3);
        ArrayList<String> pics = new ArrayList<>(activity.getIntent().getStringArrayListExtra("pic"));
        ViewGroup pictures = activity.findViewById(R.id.show_picture_layout);
        // Three pictures is the maximum, so the add button starts hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.upload_pic_btn).getVisibility());

        // Child 1 is the second thumbnail; clicking it starts the viewer for a result with request
        // code 100.
        pictures.getChildAt(1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // 这次启动也记在普通启动记录里：取走它，下面等到的才是识别后打开的页面
        shadowOf(activity).getNextStartedActivity();
        // The viewer gets a parcelled copy, so its deletion edits its own list, as it would across
        // processes.
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, parcelled(request.intent)).setup().get();
        viewer.findViewById(com.telravex.module_base.R.id.delete_tv).performClick();
        // Back press sets result code 101 carrying the shortened list.
        viewer.onBackPressed();
        assertEquals(101, shadowOf(viewer).getResultCode());

        // Feeding the result back leaves two thumbnails, now below three, and the add button shows
        // again.
        shadowOf(activity).receiveResult(request.intent, 101, parcelled(shadowOf(viewer).getResultIntent()));
        assertEquals(2, pictures.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload_pic_btn).getVisibility());
        // 识别时只上传剩下的两张
        pics.remove(1);
        TestSupport.click(activity.findViewById(R.id.recognise_btn));
        // Only the two remaining paths, in their order, reach the next screen.
        assertEquals(pics, TestSupport.nextStarted().getStringArrayListExtra("img_list"));
    }

    @Test
    public void deletingEveryPictureShowsTheAddButtonAgain() throws Exception {
        // Type 3 with one picture: the add button starts hidden here too.
        RecogniseActivity activity = start(3, 1);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.upload_pic_btn).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.show_picture_layout)).getChildAt(0).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        PlusImageActivity viewer = Robolectric.buildActivity(PlusImageActivity.class, parcelled(request)).setup().get();
        viewer.findViewById(com.telravex.module_base.R.id.delete_tv).performClick();
        // No back press here: the result the viewer holds right after the delete is enough to
        // empty the list and bring the button back.
        shadowOf(activity).receiveResult(request, 101, parcelled(shadowOf(viewer).getResultIntent()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upload_pic_btn).getVisibility());
    }

    @Test
    public void recognisingAgainAfterAFailedUploadSendsOnlyTheNewUploads() throws Exception {
        RecogniseActivity activity = start(0, 2);
        String second = activity.getIntent().getStringArrayListExtra("pic").get(1);
        // mUploadPicPresenter is private, so reflection reaches it to swap its model.
        Field field = RecogniseActivity.class.getDeclaredField("mUploadPicPresenter");
        field.setAccessible(true);
        UploadPicPresenter uploads = (UploadPicPresenter) field.get(activity);
        // 第二张上传时网络断开
        uploads.mModel = new UploadPicModel() {
            @Override
            public Observable<UploadImgBean> uploadPic(String localPath) {
                // Only the second path fails; every other path goes through the real upload.
                return localPath.equals(second) ? Observable.error(new ConnectException()) : super.uploadPic(localPath);
            }
        };
        TestSupport.click(activity.findViewById(R.id.recognise_btn));
        // The failed round is over once no shown dialog is still showing; the latest toast must
        // then carry the network-failure text.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("上传图片失败, 网络连接失败", ShadowToast.getTextOfLatestToast());

        uploads.mModel = new UploadPicModel();
        // Names stored before the retry; every name in the retry's result must be new, so no
        // upload from the failed round is reused.
        List<String> earlier = Arrays.asList(TestSupport.server().getPhotoDir().list());
        String[] names = recognise(activity, DataInputActivity.class).get("photoNames").getAsString().split(";");
        assertEquals(2, names.length);
        for (String name : names) {
            assertFalse(name, earlier.contains(name));
        }
    }

    @Test
    public void atMostThreeAndAtLeastOnePicture() throws Exception {
        // Pressing add with three pictures gives the limit toast; pressing recognise with none
        // gives the minimum toast.
        TestSupport.click(start(0, 3).findViewById(R.id.upload_pic_btn));
        assertEquals("最多上传3张照片", ShadowToast.getTextOfLatestToast());

        TestSupport.click(start(0, 0).findViewById(R.id.recognise_btn));
        assertEquals("至少上传1张照片", ShadowToast.getTextOfLatestToast());
    }
}
