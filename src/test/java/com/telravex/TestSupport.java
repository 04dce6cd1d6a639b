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
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.server.HealthServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server stand-in on a loopback port (its address set before the app reads it),
 * the router bound to this test's Application, a signed-in user, waiting for answers, answering the picker,
 * calling the server's API as a second client, finding and clicking views.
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
     * Starts the server, signs the user in (the "openId" preference, as LoginActivity writes it), binds ARouter,
     * which keeps the first Application it was given in a static field, to this test's Application, and turns
     * ButterKnife's clicks back on (it takes clicks only after a reset it posts; a test that ended before that
     * ran leaves them off).
     */
    public static Application start(String openId) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.writeString(app, "openId", openId);
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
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

    /**
     * Clicks the view that opens the picker, runs the main looper and answers the picker's request with the pictures.
     * The request is also taken off the started activities, so that nextStarted() never answers it.
     */
    public static void pick(Activity activity, View button, File... pictures) {
        click(button);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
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

    /** POST upimage/name with a JSON body to the server, as a second client; answers its JSON. */
    public static JsonObject post(String name, String json) {
        Request request = new Request.Builder().url(server().getBaseUrl() + "upimage/" + name)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The uuid of the user's unfinished exam report, as the server creates it for the home screen. */
    public static String newReport(String openId) {
        return post("createNewReportModel", "openID", openId).getAsJsonObject("result").get("uuid").getAsString();
    }

    /** POST upimage/name with a JSON object of the given keys and string values. */
    public static JsonObject post(String name, String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return post(name, body.toString());
    }

    /** The stored section (photoType) of the exam report uuid, as the server answers it. */
    public static JsonObject section(String uuid, String photoType) {
        return post("getDifferentReportModel", "userID", uuid, "photoType", photoType).getAsJsonObject("result");
    }

    /** A view of the interface type that records the name of each call made to it, for a presenter's rules. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /** The first view under root that the test accepts. */
    public static View findView(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findView(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view and runs the main looper; answers the latest toast's text. */
    public static String click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the TextView id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
