/*
 * PagerAdapter showing one page per image path, each inflated from view_pager_img and loaded with
 * Glide into its img_iv. Pages are added to and removed from the pager container directly, and the
 * page view itself serves as the key object.
 */
package com.telravex.module_base.pictureselector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telravex.module_base.R;

import java.util.List;

public class PlusImgAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public PlusImgAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = getItemView(R.layout.view_pager_img);
        ImageView imgIv = itemView.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imgIv);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    private View getItemView(int resId) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent because instantiateItem attaches the view to the pager
        // container itself.
        return layoutInflater.inflate(resId, null, false);
    }
}
