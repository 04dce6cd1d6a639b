/*
 * PagerAdapter that builds one full-size ImageView per path in code, loads it with Glide and adds
 * it to the pager container, using the view itself as the page key. Tapping any page calls
 * IClickListener.itemClick, which ViewImageActivity uses to close itself. It keeps the default
 * getItemPosition, so a data change does not by itself force existing pages to be rebuilt.
 */
package com.telravex.module_base.pictureselector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imgList;
    private IClickListener clickListener;

    // 布局填充器
    private LayoutInflater inflater;


    public ViewPagerAdapter(Context context, List<String> imgList, IClickListener clickListener) {
        this.context = context;
        this.imgList = imgList;
        this.clickListener = clickListener;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the ImageView, so identity comparison matches a
        // page to its view.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem for the same page.
        container.removeView((View) object);

    }



    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // 这步通过api生成一个ImageView对象
        ImageView imageView = new ImageView(context);

        // 再对ImageView的宽高进行设置
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions so each image page fills the pager.
        imageView.setLayoutParams(params);

        // 绑定图片数据
        Glide.with(context).load(imgList.get(position)).into(imageView);

        // 添加到容器中
        container.addView(imageView);

        // 点击图片时回调
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is not passed on; a tap on any page produces the same callback.
                clickListener.itemClick();
            }
        });

        // This view is both the page and the key later given to isViewFromObject and destroyItem.
        return imageView;
    }

    public interface IClickListener {
        /**
         * Takes no arguments, so the listener cannot tell which image was tapped.
         */
        void itemClick();
    }


}
