/*
 * Shows AnalyzeReportItemBean rows, each a titled card with a photo grid and optional recognise,
 * details and delete controls. setData reads the titles, the photo limit, the display flags and
 * the picture list from the bean at the bound position. It builds a new ImageShow on the row's
 * PhotoGridView each time. Taps inside the grid go to the shared ImageShow.IClickItem. The three
 * row controls report their position to IAnalyzeItemListener.
 */
package com.telravex.module_analyze_report.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.bean.AnalyzeReportItemBean;
import com.telravex.module_base.pictureselector.ImageShow;
import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;
import com.telravex.module_base.widget.PhotoGridView;

import java.util.List;

public class AnalyzeReportAdapter extends BaseRecyclerViewAdapter<AnalyzeReportItemBean> {

    private ImageShow.IClickItem clickItem;
    private IAnalyzeItemListener itemListener;
    /**
     * ImageShow is constructed with this Activity, which is kept apart from the Context passed to
     * the base adapter.
     */
    private Activity activity;

    public AnalyzeReportAdapter(Activity activity,Context context, List<AnalyzeReportItemBean> mList,
                                ImageShow.IClickItem clickItem,
                                IAnalyzeItemListener itemListener) {
        super(context, mList);
        this.clickItem = clickItem;
        this.itemListener = itemListener;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_analyze_report, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        setData(contentViewHolder,position);
    }

    private void setData(ContentViewHolder holder,final int position){
        final AnalyzeReportItemBean bean = mList.get(position);
        // maxCount sets both the label and the grid's capacity; for example, 3 shows "最多上传3张" and
        // the ImageShow is created with a limit of 3.
        int maxCount = bean.getMaxCount();
        holder.titleTv.setText(bean.getTitle());
        holder.subTitleTv.setText(bean.getSubTitle());
        holder.maxCountTv.setText("最多上传" + maxCount + "张");
        //设置图片列表

        ImageShow imageShow = new ImageShow(activity, holder.photoGridView, maxCount);
        // A fresh ImageShow is built on every bind and given this bean's picture list, so a
        // recycled holder's grid is set up again from the current row.
        imageShow.setPicList(bean.getPicList());
        imageShow.setItemClick(clickItem);
        // The bean's tag is passed to ImageShow alongside the shared clickItem.
        imageShow.setTag(bean.getTag());

        // When the add tile is hidden, dismissAddPic gets the bean's own picture count.
        if (!bean.isShowAddPic()){
            imageShow.dismissAddPic(bean.getPicCount());
        }
        // Whether the delete icon shows on each picture comes from the bean, separately from the
        // row's own delete control.
        imageShow.setDelIconIsVisible(bean.isShowPicDelIcon());

        // Hidden controls use GONE rather than INVISIBLE, so they give up their space in the row.
        holder.recogniseBtn.setVisibility(bean.isShowRecognise() ? View.VISIBLE : View.GONE);
        holder.viewDetailsTv.setVisibility(bean.isShowDetails() ? View.VISIBLE : View.GONE);
        holder.deleteItemIv.setVisibility(bean.isShowDel() ? View.VISIBLE : View.GONE);
        // The listeners capture position and bean at bind time, so a click reports the index and
        // pictures the row had when it was last bound.
        holder.recogniseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recognise receives the bean's picture list along with the position; the other
                // two callbacks receive only the position.
                itemListener.recognise(position, bean.getPicList());
            }
        });
        //查看详情
        holder.viewDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemListener.viewDetails(position);
            }
        });
        holder.deleteItemIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.delete(position);
            }
        });
    }

    /**
     * Finds each row view once when the holder is created, so binding only sets values and
     * listeners.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView subTitleTv;
        Button maxCountTv;
        PhotoGridView photoGridView;
        Button recogniseBtn;
        TextView viewDetailsTv;
        ImageView deleteItemIv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.title_tv);
            subTitleTv = itemView.findViewById(R.id.sub_title_tv);
            maxCountTv = itemView.findViewById(R.id.max_count_btn);
            photoGridView = itemView.findViewById(R.id.pg);
            recogniseBtn = itemView.findViewById(R.id.recognise_btn);
            viewDetailsTv = itemView.findViewById(R.id.view_details_tv);
            deleteItemIv = itemView.findViewById(R.id.delete_item_iv);
        }
    }

    /**
     * Each callback identifies a row only by its adapter position, plus the picture list for
     * recognise.
     */
    public interface IAnalyzeItemListener {
        void recognise(int position, List<String> picPathList);
        void viewDetails(int position);
        void delete(int position);
    }
}
