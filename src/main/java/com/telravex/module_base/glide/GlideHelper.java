/*
 * Wraps Glide loads into image views with preset options. Every load caches images on disk with
 * DiskCacheStrategy.ALL. The loads differ in their placeholder and error images, in center
 * cropping, and in whether a rounded-corner or circle transformation is applied.
 */
package com.telravex.module_base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telravex.module_base.R;

public class GlideHelper {
    private static final String TAG = "GlideHelper";

    /**
     * Returns a new options object on each call, so chaining a transform onto it for one load does
     * not affect any other load.
     */
    private static RequestOptions initConfig(int placeHolderRes, int errorRes) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeHolderRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    /**
     * Sets only disk caching and no transformation, so the ImageView's own scale type decides how
     * the image fits.
     */
    private static RequestOptions initConfig() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }
    public static void loadImage(Context mContext, String url,
                                 ImageView imageView, int placeHolderRes, int errorRes) {
        Glide.with(mContext).load(url).apply(initConfig(placeHolderRes, errorRes)).into(imageView);
    }

    public static void loadImage(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext).load(url).apply(initConfig()).into(imageView);
    }

    public static void loadImageWithoutCenterCrop(Context mContext, String url, ImageView imageView) {
        // Builds the same options as the no-argument initConfig, so it behaves like the
        // three-argument loadImage.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadRoundImage(Context mContext, int id, ImageView imageView) {
        // Loads a resource id, not a URL, with 10 dp corners and the launcher icon as both
        // placeholder and error image.
        RequestOptions requestOptions = initConfig(R.mipmap.ic_launcher, R.mipmap.ic_launcher)
                .transform(new GlideRoundTransform(10));
        Glide.with(mContext).load(id).apply(requestOptions).into(imageView);
    }

    public static void loadCirclePic(Context mContext, String url,
                                     ImageView imageView, int placeHolderRes, int errorRes) {

        RequestOptions requestOptions = initConfig(placeHolderRes, errorRes)
                .transform(new GlideCircleTransform());
        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadUserHeader(Context mContext, String url, ImageView imageView) {
        // Same circle load as loadCirclePic, but with one fixed drawable for both placeholder and
        // error, so a failed load shows that image.
        RequestOptions requestOptions = initConfig(R.drawable.morentouxiang,
                R.drawable.morentouxiang)
                .transform(new GlideCircleTransform());
        Glide.with(mContext).load(url).apply(requestOptions).into(imageView);
    }

}
