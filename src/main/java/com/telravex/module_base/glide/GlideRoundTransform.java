/*
 * Glide bitmap transformation that rounds an image's corners. The radius is given in dp and
 * converted to pixels once, in the constructor. The output keeps the source's size; outWidth and
 * outHeight are not used.
 */
package com.telravex.module_base.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // Uses the system display density. For example, at density 3 the default 4 dp gives a
        // 12-pixel radius, and loadRoundImage's 10 dp gives 30.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source){
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the source's size when the pool returns one, and
        // otherwise allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //创建图像
        Canvas canvas = new Canvas(result);
        //创建画笔
        Paint paint = new Paint();
        //创建着色器(这里以bitmap为着色的图片)
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //给画笔设置着色器
        paint.setShader(bitmapShader);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //裁剪的区域(也就是画图的区域)
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //开始画圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The rounded rectangle covers the whole bitmap, so only the corner areas outside the arcs
        // are left unpainted.
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
