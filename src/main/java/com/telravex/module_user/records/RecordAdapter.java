/*
 * Binds RecordBean items from the base adapter's list into item_record rows that show name, time
 * and number. A tapped row's report id goes to the listener given at construction.
 */
package com.telravex.module_user.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravex.module_base.bean.RecordBean;
import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;
import com.telravex.module_user.R;

import java.util.List;

public class RecordAdapter extends BaseRecyclerViewAdapter<RecordBean> {
    private IOnItemClickListener onItemClickListener;

    public RecordAdapter(Context context, List<RecordBean> list, IOnItemClickListener onItemClickListener) {
        super(context, list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_record, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateMyViewHolder, which only builds
        // ContentViewHolder.
        setData((ContentViewHolder) holder, position);

    }

    private void setData(ContentViewHolder holder, int position) {
        final RecordBean recordBean = mList.get(position);
        holder.nameTv.setText(recordBean.getName());
        holder.timeTv.setText(recordBean.getTime());
        // Appending an empty string turns the number into a String, so the text overload of
        // setText is used.
        holder.numberTv.setText(recordBean.getNumber() + "");

        // A new listener is set on every bind and captures this position's bean, so a recycled row
        // reports its current item; onItemClickListener must not be null or the tap throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickItem(recordBean.getReportId());
            }
        });
    }

    /**
     * Package-private, so only classes in this package can supply the listener.
     */
    interface IOnItemClickListener{
        void onClickItem(String reportId);
    }


    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView numberTv;
        RelativeLayout contentLayout;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            nameTv = view.findViewById(R.id.name_tv);
            timeTv = view.findViewById(R.id.time_tv);
            numberTv = view.findViewById(R.id.number_tv);
            contentLayout = view.findViewById(R.id.content_layout);
        }
    }
}
