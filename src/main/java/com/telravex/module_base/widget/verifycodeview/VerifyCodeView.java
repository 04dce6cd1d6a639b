/*
 * Builds six single-digit number fields in a horizontal row, each taking an equal share of the
 * width. A text watcher on each field calls onCellChanged, which moves focus forward after a
 * digit. It tells the listener when all fields hold a digit, and also when a field is emptied. A
 * key listener handles delete in an empty field by clearing and focusing the previous field. The
 * cells array, filled once in the constructor, is the state that both handlers read.
 */
package com.telravex.module_base.widget.verifycodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of one-digit code cells. Typing a digit moves to the next cell and delete in an empty
 * cell moves back. The listener hears when every cell is filled and when a filled code is broken
 * again.
 */
public class VerifyCodeView extends LinearLayout {

    // 验证码位数
    private static final int CODE_COUNT = 6;

    /**
     * The array is indexed by position; each cell's watcher and key listener capture their own
     * index into it.
     */
    private MyEditText[] mCells = new MyEditText[CODE_COUNT];
    /**
     * This may stay null; both notifying paths check it before calling.
     */
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each cell gets a 6dp margin on each side, so neighbouring cells sit 12dp apart.
        int margin = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < CODE_COUNT; i++) {
            // This is a final copy of i, so the anonymous listeners each keep their own cell's
            // position.
            final int index = i;
            MyEditText cell = new MyEditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter(1) holds each cell to at most one character, so a filled cell has
            // length exactly 1.
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after every edit, including setText("") from the delete handling,
                    // so clearing a cell also reports invalidContent.
                    onCellChanged(index, s.length() > 0);
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 当前格为空时删除键回到上一格
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mCells[index].length() == 0 && index > 0) {
                        // Clearing the previous cell fires that cell's watcher, which reports
                        // invalidContent before focus moves back. Returning true consumes the key.
                        mCells[index - 1].setText("");
                        mCells[index - 1].requestFocus();
                        return true;
                    }
                    // Other keys fall through to default handling, as do delete in a non-empty
                    // cell and delete in the first cell.
                    return false;
                }
            });
            // Width 0 with weight 1 splits the row evenly among the six cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(cell, params);
            mCells[i] = cell;
        }
    }

    private void onCellChanged(int index, boolean filled) {
        // Any emptied cell reports invalidContent, even when the code was never complete.
        if (!filled) {
            if (inputCompleteListener != null) {
                inputCompleteListener.invalidContent();
            }
            return;
        }
        // The last cell keeps focus after it is filled.
        if (index < CODE_COUNT - 1) {
            mCells[index + 1].requestFocus();
        }
        // Completion is reported only when every cell has a digit. Because this check runs on each
        // fill, filling any cell again while all the others are full reports inputComplete again.
        for (MyEditText cell : mCells) {
            if (cell.length() == 0) return;
        }
        if (inputCompleteListener != null) {
            inputCompleteListener.inputComplete();
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {

        void inputComplete();

        void invalidContent();
    }
}
