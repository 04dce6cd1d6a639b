/*
 * A RelativeLayout that inflates delete_img_layout into itself and hands callers the image view
 * inside it, plus a delete button whose visibility and click listener they set;
 * GridViewAddImgAdapter uses one per grid cell.
 */
package com.telravex.module_base.pictureselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telravex.module_base.R;

/**
 * 带删除按钮的ImageView
 */

public class DeleteImageView extends RelativeLayout {

    private ImageView imageView;
    private Button mDeleteBtn;

    public DeleteImageView(Context context) {
        this(context, null);
    }

    public DeleteImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this layout as root attaches the children to it and returns this same
        // view, so the lookups below search the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.delete_img_layout, this);
        imageView = v.findViewById(R.id.image_iv);
        mDeleteBtn = v.findViewById(R.id.delete_btn);
    }


    // 获取View
    public ImageView getImg() {
        return imageView;
    }

    // 是否显示删除键
    public void setIsShowDeleteIcon(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the cell.
        mDeleteBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDeleteListener(OnClickListener listener) {
        mDeleteBtn.setOnClickListener(listener);
    }
}
