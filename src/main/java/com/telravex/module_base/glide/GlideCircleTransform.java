/*
 * A Glide BitmapTransformation that turns a bitmap into a square ARGB_8888 bitmap holding a circle
 * cut from the centre of the source, drawn through a shader. Its disk cache key comes only from
 * the fixed ID.
 */
package com.telravex.module_base.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Changing this string changes the cache key, so results cached under the old key are no
     * longer found.
     */
    private static final String ID = "com.telravex.module_base.glide.GlideCircleTransform";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The target size is ignored; the output size depends only on the source.
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The circle's diameter is the shorter side; the source is centred on it.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        // For a 200x120 source, size is 120, x is 40 and y is 0, so the shader shifts left by 40
        // and the circle of radius 60 at (60,60) shows source columns 40 to 159.
        int y = (source.getHeight() - size) / 2;

        // A pooled bitmap of the right size is reused when one is available; otherwise a new one
        // is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        //创建图像
        Canvas canvas = new Canvas(result);
        //创建画笔
        Paint paint = new Paint();
        //创建着色器，并把图片中间部分移到画布上
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //开始画圆
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
