/*
 * Wraps the adapter handed to setAdapter in an inner adapter that lays out header views, then the
 * wrapped items, then footer views, each in its own view-type range. An observer on the wrapped
 * adapter shifts its change notices by the header count and passes them on.
 */
package com.telravex.module_base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views. The adapter given to setAdapter is wrapped, so
 * headers and footers can be added before or after it is set.
 */
public class WrapRecyclerView extends RecyclerView {

    // 头部、底部的 viewType 起始值
    private static final int TYPE_HEADER = 10000000;
    /**
     * Header i gets type 10000000 + i and footer j gets 20000000 + j; the wrapped adapter's own
     * types must stay below 10000000 or they would be taken for headers.
     */
    private static final int TYPE_FOOTER = 20000000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Null until setAdapter; getInnerCount then counts zero items, so headers and footers can be
     * shown on their own.
     */
    private Adapter mAdapter;
    private final WrapAdapter mWrapAdapter = new WrapAdapter();

    /**
     * Forwards the changes of the wrapped adapter, shifted by the header count.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 2 headers, a change at wrapped position 0 is reported at position 2.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
        }
    };

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // This registration is what carries the wrapped adapter's notify calls to the
        // RecyclerView, which only ever sees mWrapAdapter.
        mAdapter.registerAdapterDataObserver(mObserver);
        super.setAdapter(mWrapAdapter);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        mWrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        mWrapAdapter.notifyDataSetChanged();
    }

    private int getInnerCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    /**
     * Rows: headers, then the wrapped adapter's items, then footers.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + getInnerCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                return TYPE_HEADER + position;
            }
            int innerPosition = position - mHeaderViews.size();
            if (innerPosition < getInnerCount()) {
                return mAdapter.getItemViewType(innerPosition);
            }
            // Past the wrapped items the rest are footers: with 1 header and 3 items, position 5
            // gives innerPosition 4, so footer index 1 and type TYPE_FOOTER + 1.
            return TYPE_FOOTER + innerPosition - getInnerCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footers are checked first because their range lies above the header range; in the
            // other order a footer type would also pass the header test.
            if (viewType >= TYPE_FOOTER) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the stored
                // view.
                return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER)) {
                };
            }
            if (viewType >= TYPE_HEADER) {
                return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
                };
            }
            // Any type below TYPE_HEADER belongs to the wrapped adapter and is created by it.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int innerPosition = position - mHeaderViews.size();
            // 头部、底部不需要绑定数据
            if (innerPosition >= 0 && innerPosition < getInnerCount()) {
                mAdapter.onBindViewHolder(holder, innerPosition);
            }
        }
    }
}
