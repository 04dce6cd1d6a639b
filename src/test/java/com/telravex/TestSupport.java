package com.telravex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.server.HealthServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in on a loopback port (its address set before the app reads it),
 * the router bound to this test's Application, a signed-in user, waiting for answers, answering the picker.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The server, started before URLConstant loads in this class loader. */
    public static HealthServer server() {
        try {
            return HealthServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server, signs the user in (the "openId" preference, as LoginActivity writes it) and binds ARouter,
     * which keeps the first Application it was given in a static field, to this test's Application.
     */
    public static Application start(String openId) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.writeString(app, "openId", openId);
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Runs the main looper until condition holds; the answers come from the server on another thread. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the application was asked to start (ARouter starts from the Application), waiting for it. */
    public static Intent nextStarted() {
        final Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** A small real picture file in the app's files, as a camera or gallery would give. */
    public static File picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color == 0 ? Color.BLUE : color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Clicks the view that opens the picker and answers the picker's request with the given pictures. */
    public static void pick(Activity activity, View button, File... pictures) {
        button.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (pictures.length == 1) {
            answer.setData(Uri.fromFile(pictures[0]));
        } else {
            android.content.ClipData clip = android.content.ClipData.newRawUri("pictures", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new android.content.ClipData.Item(Uri.fromFile(pictures[i])));
            }
            answer.setClipData(clip);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
    }
}
