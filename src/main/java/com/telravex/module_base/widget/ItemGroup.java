/*
 * Builds its two children in code: a label TextView with wrap width and a borderless EditText
 * given the remaining width. setText and getText act on the EditText only.
 */
package com.telravex.module_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One form row: a label on the left and an editable value on the right. The label comes from
 * android:text and the value's hint from android:hint.
 */
public class ItemGroup extends LinearLayout {

    private TextView titleTv;
    private EditText contentEdt;

    public ItemGroup(Context context) {
        // The one-argument form passes null attrs, so the label and the hint stay empty.
        this(context, null);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // 两个属性按资源 id 升序排列
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // Indices follow the array order, 0 for text and 1 for hint; either is null when the
        // attribute is absent.
        CharSequence title = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();

        titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTv.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10dp is converted by density and truncated: density 2.75 gives 27px.
        titleParams.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(titleTv, titleParams);

        contentEdt = new EditText(context);
        contentEdt.setHint(hint);
        contentEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentEdt.setTextColor(Color.parseColor("#333333"));
        // A null background removes the EditText's default underline.
        contentEdt.setBackground(null);
        // Zero width with weight 1 lets the field take all the width the label leaves.
        addView(contentEdt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String text) {
        contentEdt.setText(text);
    }

    public String getText() {
        return contentEdt.getText().toString();
    }
}
