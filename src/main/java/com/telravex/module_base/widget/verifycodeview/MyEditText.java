/*
 * Edit text used in the verify-code widget that keeps the caret pinned to the end of its text and
 * drops a tap that comes too soon after the previous one, so every touch first passes through the
 * timing check in onTouchEvent.
 */
package com.telravex.module_base.widget.verifycodeview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText {

    // 上次点击时间
    private long lastTime = 0;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Moves the caret back to the end of the text after every selection change, so the user
        // cannot place it in the middle.
        this.setSelection(this.getText().length());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 当前按下时间
        long currentTime = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentTime = System.currentTimeMillis();
            // 如果两次按下事件的时间间隔小于500毫秒，认为是无效点击
            if ((currentTime - lastTime) < 500) {
                lastTime = currentTime;
                return true;
            } else {
                lastTime = currentTime;
            }
        }
        // Only ACTION_DOWN is filtered; move and up events always reach the normal handling.
        return super.onTouchEvent(event);
    }
}
