/*
 * The Builder collects the content view, size, background alpha, cancelability and animation, and
 * build hands them to the private constructor. The show overrides dim the host activity window to
 * that alpha and dismiss resets it to 1, so the context must be an Activity.
 */
package com.telravex.module_base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with a Builder. While shown, the activity window takes the builder's
 * background alpha; dismissing restores it.
 */
public class CustomPopupWindow extends PopupWindow {

    private Context mContext;
    private float mBackgroundAlpha;

    private CustomPopupWindow(Builder builder) {
        super(builder.contentView, builder.width, builder.height);
        mContext = builder.context;
        mBackgroundAlpha = builder.backgroundAlpha;
        // 可取消时点击外部关闭
        if (builder.cancelable) {
            // Focus, outside touch and a background drawable together let a tap outside, or the
            // back key, dismiss the popup.
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setAnimationStyle(builder.animationStyle);
    }

    /**
     * 获取弹窗中的控件
     */
    public View getItemView(int id) {
        return getContentView().findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getItemView(id).setOnClickListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(mBackgroundAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mBackgroundAlpha);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets to fully opaque rather than to any earlier alpha; a dismissal by outside tap or
        // back key also comes through here.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // The cast needs the builder's context to be an Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        /**
         * Both sides wrap content unless setwidth or setheight is called; the values are pixels or
         * LayoutParams constants.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundAlpha = 1f;
        /**
         * Cancelable by default, so a popup closes on an outside tap unless setCancelable(false)
         * is called.
         */
        private boolean cancelable = true;
        // -1 为系统默认动画
        private int animationStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutRes) {
            // Inflated with no parent, so layout params on the layout's root are not applied; the
            // size comes from the builder.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            backgroundAlpha = alpha;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CustomPopupWindow build() {
            // Each call builds a new popup from the builder's current values.
            return new CustomPopupWindow(this);
        }
    }
}
