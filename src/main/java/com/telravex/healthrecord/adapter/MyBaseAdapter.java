/*
 * Adapts a list of strings to rows of the platform's simple_list_item_1 layout, writing each
 * string into its text1 view.
 */
package com.telravex.healthrecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text per list entry. The list is used by reference, so the caller refills it and
 * calls notifyDataSetChanged.
 */
public class MyBaseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference and never copied; a null list makes getCount throw a NullPointerException.
     */
    private List<String> mList;

    public MyBaseAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id does not follow its string when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is handed in, and a new row is inflated only
        // otherwise; the text is set on every call, so no stale string survives reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
