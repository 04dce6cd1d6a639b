/*
 * Lists imaging type names in the type popup, one text row per string, and passes the tapped name
 * to a listener. Rows are read from the base adapter's mList, which the constructor fills from the
 * given list. The owner changes that list and then notifies the adapter to refresh the rows.
 */
package com.telravex.module_yinxiang;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class YxTypeAdapter extends BaseRecyclerViewAdapter<String> {
    private IOnTypeItemClickListener itemClickListener;

    public YxTypeAdapter(Context context, List<String> list, IOnTypeItemClickListener listener) {
        super(context, list);
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_yx_type, parent, false));
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((ContentViewHolder) holder, position);
    }

    private void setData(ContentViewHolder viewHolder, int position) {
        // Each bind replaces the row's click listener, so a recycled holder reports the name now
        // bound to it rather than an earlier one.
        final String type = mList.get(position);
        viewHolder.typeTv.setText(type);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.clickItem(type);
            }
        });
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView typeTv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.type_tv);
        }
    }

    /**
     * Implemented by the activity, which dismisses the popup and fills the type field with the
     * name.
     */
    interface IOnTypeItemClickListener {
        void clickItem(String typeName);
    }
}
