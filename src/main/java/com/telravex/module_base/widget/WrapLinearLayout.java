/*
 * Arranges the visible children in rows that wrap at the available width, with one fixed gap
 * between neighbours and between rows. onMeasure and onLayout run the same wrapping walk, so the
 * row breaks that are measured are the ones that get laid out. Measure must run first, because
 * layout reads each child's measured size. GONE children take no space in either pass.
 */
package com.telravex.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits.
 */
public class WrapLinearLayout extends ViewGroup {

    // 子View之间的间距(px)
    private int mSpace;

    public WrapLinearLayout(Context context) {
        this(context, null);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp converted to pixels; at density 2.0 that is 8px. The one-argument
        // constructor reaches this line through this(context, null).
        mSpace = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for children inside the padding. If the spec's size is 0, every
        // child gets its own row, because only a child starting a row (x == 0) skips the fit
        // check.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // 放不下时换行
            if (x > 0 && x + w > maxWidth) {
                // The first child of a row is placed even if it is wider than maxWidth, so no row
                // is ever empty. For example, with maxWidth 100, a gap of 8 and two children 50
                // wide, the second would start at x = 58; 58 + 50 > 100, so it wraps to a new row.
                height += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            // x keeps a trailing gap after each child, and usedWidth takes that gap back off. For
            // example, widths 30 and 40 with a gap of 8 give x = 86 and usedWidth = 78.
            x += w + mSpace;
            usedWidth = Math.max(usedWidth, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added here with no gap after it; with no visible children, height stays
        // 0.
        height += rowHeight;
        // resolveSize keeps the wanted size under an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap width comes from the final bounds, so children land in the measured rows when
        // this width equals the width the measure spec gave.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            // Children keep their measured size and are top-aligned within their row; x counts
            // from the left padding.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
