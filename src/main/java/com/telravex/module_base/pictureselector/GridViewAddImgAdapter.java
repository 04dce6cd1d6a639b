/*
 * Backs a GridView with one cell per picture path in a list it shares with its caller, loaded
 * through GlideHelper, followed by a trailing add cell while the list is below maxCount. ImageShow
 * passes its own upload list, so removals done here change the caller's data too. Tapping a cell's
 * delete button removes that path, refreshes the grid and then reports the removed index through
 * IDeleteListener.
 */
package com.telravex.module_base.pictureselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telravex.module_base.R;
import com.telravex.module_base.glide.GlideHelper;

import java.util.List;

/**
 * 用于显示原始的图片
 */

public class GridViewAddImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int maxCount;
    private IDeleteListener deleteListener;
    private boolean isShowDelIcon = true;
    private LayoutInflater inflater; // 视图容器

    public GridViewAddImgAdapter(Context mContext, List<String> mList, int maxCount, IDeleteListener deleteListener) {

        this.mContext = mContext;
        this.mList = mList;
        this.maxCount = maxCount;
        this.deleteListener = deleteListener;
        inflater = LayoutInflater.from(mContext);
    }


    /**
     * Changing maxCount changes getCount, so the grid is refreshed at once; a max equal to the
     * current number of images hides the add cell.
     */
    public void dismissAddPic(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }


    /**
     * 图片数量加上末尾的加号按钮，超过最大数量时不再显示加号按钮
     */
    @Override
    public int getCount() {
        // Example: maxCount 3 with 2 images gives size 3, not above 3, so 3 cells (two images plus
        // the add cell); with 3 images size is 4, so 3 cells and no add cell.
        int size = 1; // 多出的一格为加号按钮
        if (mList != null) {
            size += mList.size();
        }
        if (size > maxCount) {
            return mList.size();
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no entry in mList, so only image positions are valid arguments here.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.grid_item, parent, false);
        DeleteImageView deleteImageView = view.findViewById(R.id.pic_iv);
        ImageView imageView = deleteImageView.getImg(); // 显示图片
        // Positions below the list size are images; the one position at mList.size() is the add
        // cell.
        if (position < mList.size()) {
            deleteImageView.setIsShowDeleteIcon(isShowDelIcon);
            GlideHelper.loadImage(mContext, mList.get(position), imageView);
        } else { // 这个位置固定一个加号图标按钮
            // The add cell's delete button is hidden, so the listener set below can only fire from
            // image cells.
            deleteImageView.setIsShowDeleteIcon(false);
            imageView.setImageResource(R.drawable.tianjia);
        }
        // 设置删除图片事件
        deleteImageView.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除图片，并刷新界面
                mList.remove(position);
                // The path is removed before the refresh and the callback, so both see the
                // shortened list; position is the index captured when this cell was built.
                notifyDataSetChanged();
                deleteListener.deleteImage(position);
            }
        });

        return view;
    }

    /**
     * 有的界面不需要显示删除图标，就需要设置这个值
     *
     * @param isShow
     */
    public void setDelIconIsVisible(boolean isShow) {
        // Only stores the flag, which takes effect on the next getView; ImageShow refreshes the
        // grid after calling this.
        isShowDelIcon = isShow;
    }

    /***
     *  删除的回调结构
     */
    public interface IDeleteListener {
        /**
         * Called after the path at position has been removed from the list and the grid refreshed.
         */
        void deleteImage(int position);
    }
}
