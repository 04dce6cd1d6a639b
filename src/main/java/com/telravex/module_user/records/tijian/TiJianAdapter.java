/*
 * Binds a list of report items to rows of a RecyclerView. Each row shows the item's time, name,
 * report time after a fixed label, and hospital. A tap on a row hands that item's uuid to the
 * listener given in the constructor. Row views are looked up once per holder, so binding only sets
 * text and the click handler.
 */
package com.telravex.module_user.records.tijian;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;
import com.telravex.module_user.R;

import java.util.List;

public class TiJianAdapter extends BaseRecyclerViewAdapter<TiJiItemBean> {

    /**
     * Set once in the constructor and called on every row tap; a null listener would make a tap
     * throw.
     */
    private IOnItemClickListener onItemClickListener;

    public TiJianAdapter(Context context, List<TiJiItemBean> mList, IOnItemClickListener listener) {
        super(context, mList);
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.item_tijian, parent, false));
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        setData((ContentViewHolder) holder, position);
    }

    /**
     * A new click handler is attached on each bind, so a recycled row always reports the uuid of
     * the item it now shows rather than the one it showed before.
     */
    private void setData(ContentViewHolder holder, int position) {
        final TiJiItemBean recordBean = mList.get(position);
        holder.timeTv.setText(recordBean.getTime());
        holder.nameTv.setText(recordBean.getName());
        holder.checkTimeTv.setText("体检时间：" + recordBean.getReportTime());
        holder.hospitalTv.setText(recordBean.getHospital());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickItem(recordBean.getUuid());
            }
        });

    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentLayout;
        TextView timeTv;
        TextView nameTv;
        TextView checkTimeTv;
        TextView hospitalTv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            hospitalTv = itemView.findViewById(R.id.hospital_tv);
            checkTimeTv = itemView.findViewById(R.id.check_time_tv);
            contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Package-private, so only classes in this package, such as the list activity, can receive row
     * taps.
     */
    interface IOnItemClickListener {
        void onClickItem(String id);
    }

}
