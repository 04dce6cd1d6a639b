// Stand-in for PictureSelector 2.x (com.luck.picture.lib): hands picking to Android's own gallery and
// camera apps and turns their answer into LocalMedia files in the app's cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static final int MAX_SIDE = 1280;

    // Settings of the last forResult; obtainMultipleResult only gets the answer Intent.
    static Context sContext;
    static boolean sCompress;
    static int sMaxSelectNum = 1;
    static File sCameraFile;
    private static int sSeq;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored here, so the gallery always asks for images; the library would also
     * offer video or audio for other types.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Reads the picker's answer: the camera file, or the Uris of data.getClipData() / data.getData().
     * Content Uris are copied into the cache, so every getPath() is a file path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the chosen media from extras of data, but here the answer rests on the
        // static settings of the last forResult, so an empty list comes back when sContext is
        // unset, for example after the process was restarted.
        List<LocalMedia> result = new ArrayList<>();
        if (sContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        if (sCameraFile != null) {
            if (sCameraFile.length() > 0) {
                uris.add(Uri.fromFile(sCameraFile));
            }
        } else if (data != null) {
            ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        File dir = PictureFileUtils.getCacheDir(sContext);
        for (int i = 0; i < uris.size() && result.size() < sMaxSelectNum; i++) {
            Uri uri = uris.get(i);
            String name = System.currentTimeMillis() + "_" + sSeq++;
            String path;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                File copy = new File(dir, "IMG_" + name + ".jpg");
                // A Uri that cannot be read is dropped without notice, so the list can hold fewer
                // items than were picked.
                if (!copy(uri, copy)) {
                    continue;
                }
                path = copy.getPath();
            }
            String compressPath = sCompress ? compress(path, new File(dir, "CMP_" + name + ".jpg")) : null;
            result.add(new LocalMedia(path, compressPath));
        }
        return result;
    }

    private static boolean copy(Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = sContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Writes a JPEG copy whose longer side is at most MAX_SIDE; answers its path, or null if the file is no picture. */
    private static String compress(String path, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? target.getPath() : null;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
