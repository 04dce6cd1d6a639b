/*
 * Gives subclasses the list, the context and an inflater, and passes RecyclerView's create and
 * bind calls straight to the two abstract hooks, so a subclass only writes those two methods.
 */
package com.telravex.module_base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base adapter over a list. Subclasses create and bind their holders through
 * onCreateMyViewHolder and onBindMyViewHolder; the item count is the list size.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater inflater;
    protected Context mContext;
    /**
     * Held as given; getItemCount reads its size on each call, so the caller must notify after
     * changing it.
     */
    protected List<T> mList;

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        // Built once from the constructor's context, for subclasses to inflate item layouts.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindMyViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public abstract RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);
}
