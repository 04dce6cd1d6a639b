/*
 * Uploads a red JPEG to the server's upimage/updatePhysicalReport endpoint with OkHttp and reads
 * the stored name from the JSON "result". It loads URL_BASE plus that name into a 40x30 ImageView
 * on MainActivity through GlideHelper.loadImage. It then checks the drawable is a bitmap as wide
 * as the view and red at its centre.
 */
package com.telravex.module_base.glide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.telravex.TestSupport;
import com.telravex.healthrecord.MainActivity;
import com.telravex.module_base.constant.URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picture the server serves is loaded into an ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideHelperTest {

    @Test
    public void loadsServedPictureIntoView() throws Exception {
        TestSupport.start("glide-user");
        // A solid red fill lets one centre pixel verify that the right image was decoded.
        File picture = TestSupport.picture("served.jpg", Color.RED);
        Request upload = new Request.Builder().url(URLConstant.URL_BASE + "upimage/updatePhysicalReport")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "served.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), picture)).build()).build();
        String name;
        // try-with-resources closes the response and its body.
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            // The result is a relative name, so URL_BASE is put in front of it for loading.
            name = JsonParser.parseString(response.body().string()).getAsJsonObject().get("result").getAsString();
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A fixed 40x30 size lets the loaded bitmap take the view's width, which is checked below.
        activity.addContentView(view, new FrameLayout.LayoutParams(40, 30));
        GlideHelper.loadImage(activity, URLConstant.URL_BASE + name, view);

        // Loading is asynchronous, so the test waits for a bitmap drawable to be set.
        TestSupport.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // (20, 15) is the centre of 40x30. The loose bounds allow for JPEG colour shifts.
        int pixel = shown.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }
}
