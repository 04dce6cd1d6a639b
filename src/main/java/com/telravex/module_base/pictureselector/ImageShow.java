/*
 * Wires a GridView to a GridViewAddImgAdapter that shares this object's upload list, and turns
 * taps into actions. Tapping the trailing add cell while under maxCount sets up multi-selection
 * for the slots left through PictureSelectorConfig and tells the IClickItem callback, passing tag;
 * tapping any image opens ViewImageActivity on it for a result. Delete reports from the adapter
 * are forwarded with the same tag. setItemClick must be called before any add tap or delete, as
 * both call the callback directly.
 */
package com.telravex.module_base.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telravex.module_base.config.PictureSelectorConfig;
import com.telravex.module_base.constant.MainConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示原始的图片
 */

public class ImageShow implements GridViewAddImgAdapter.IDeleteListener {
    private Activity mActivity;
    /**
     * Shared by reference with the adapter: setPicList refills it in place and the adapter's
     * deletions remove from it.
     */
    private ArrayList<String> mToUploadPicList = new ArrayList<>();
    private GridView mGridView;
    private GridViewAddImgAdapter mGridViewAddImgAdapter;
    private int maxCount;
    private IClickItem clickItem;
    /**
     * Stays 0 unless setTag is called.
     */
    private int tag;

    public ImageShow(Activity activity, GridView gridView, int maxCount) {
        mActivity = activity;
        mGridView = gridView;
        this.maxCount = maxCount;
        initGridView();
    }

    /**
     * 回调接口，当点击添加照片或删除照片时回调
     *
     * @param clickItem 回调接口
     */
    public void setItemClick(IClickItem clickItem) {
        this.clickItem = clickItem;
    }

    /**
     * 回调时用于确认是哪一个 gridView
     *
     * @param tag
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Keeps both copies of maxCount in step: this one drives the add-tap check below, the
     * adapter's one drives its cell count.
     */
    public void dismissAddPic(int maxCount) {
        this.maxCount = maxCount;
        mGridViewAddImgAdapter.dismissAddPic(maxCount);
    }

    /**
     * 是否显示删除图标
     *
     * @param isShow true / false
     */
    public void setDelIconIsVisible(boolean isShow) {
        mGridViewAddImgAdapter.setDelIconIsVisible(isShow);
        // The adapter's setter only stores the flag, so the grid is refreshed here to apply it.
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }


    private void initGridView() {
        mGridViewAddImgAdapter = new GridViewAddImgAdapter(mActivity, mToUploadPicList, maxCount, this);
        mGridView.setAdapter(mGridViewAddImgAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果点击了最后一个，那么就是添加照片
                if (position == parent.getCount() - 1) {
                    if (mToUploadPicList.size() == maxCount) {
                        viewPlusImg(position); // 图片已经达到最大值，不容许再添加了
                    } else {
                        // Requests only the remaining slots: maxCount 9 with 4 images allows up to
                        // 5 more.
                        selectPic(maxCount - mToUploadPicList.size());
                    }
                } else {
                    viewPlusImg(position);
                }
            }
        });
    }

    /*
     * 选择图片
     */
    private void selectPic(int count) {
        // The selector is configured with the remaining count before the callback is told which
        // grid asked for pictures.
        PictureSelectorConfig.initMultiConfig(mActivity, count);
        clickItem.clickItem(tag);
    }

    /**
     * 点击图片查看大图
     */
    private void viewPlusImg(int position) {
        Intent intent = new Intent(mActivity, ViewImageActivity.class);
        // The activity gets the current image list plus the tapped index, and is started with
        // REQUEST_CODE_PLUS_IMG.
        intent.putStringArrayListExtra("img_list", mToUploadPicList);
        // The grid position equals the list index because image cells come before the add cell;
        // the viewer clamps it to the list range.
        intent.putExtra("img_position", position);
        mActivity.startActivityForResult(intent, MainConstant.REQUEST_CODE_PLUS_IMG);
    }

    public void setPicList(List<String> imageUrls) {
        mToUploadPicList.clear();
        // Copies into the existing list rather than replacing it, so the adapter, which holds the
        // same list object, sees the new contents.
        mToUploadPicList.addAll(imageUrls);
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteImage(int position) {
        // By the time this runs the adapter has already removed the image from the shared list and
        // refreshed the grid.
        clickItem.deleteImg(tag, position);
    }

    public interface IClickItem {
        void clickItem(int tag);

        void deleteImg(int tag, int position);
    }

}
