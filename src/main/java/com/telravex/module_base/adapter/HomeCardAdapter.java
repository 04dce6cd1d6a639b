/*
 * Binds a list of HomeCardBean items into card rows, each showing an image resource and a title,
 * and passes row taps to a listener as the row's position. The list (mList) and the inflater come
 * from BaseRecyclerViewAdapter. This class only creates the holders, fills them and wires up the
 * clicks.
 */
package com.telravex.module_base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravex.module_base.R;
import com.telravex.module_base.bean.HomeCardBean;
import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class HomeCardAdapter extends BaseRecyclerViewAdapter<HomeCardBean> {
    private IOnClickCardItemListener listener;

    public HomeCardAdapter(Context context, List<HomeCardBean> list, IOnClickCardItemListener listener) {
        super(context, list);
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout params and
        // leaves attaching the row to the RecyclerView.
        return new HomeCardAdapter.ContentViewHolder(inflater.inflate(
                R.layout.item_home_card, viewGroup, false));
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        setData((HomeCardAdapter.ContentViewHolder) viewHolder, position);
    }

    private void setData(HomeCardAdapter.ContentViewHolder vh, final int position) {
        HomeCardBean data = mList.get(position);
        // getPicId is used as a drawable resource id, not as a URL.
        vh.picIv.setImageResource(data.getPicId());
        vh.titleTv.setText(data.getTitle());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not one looked up at
                // click time.
                listener.clickCardItem(position);
            }
        });
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView picIv;
        TextView titleTv;
        /**
         * Views are looked up once here, so binding does no findViewById calls.
         */
        public ContentViewHolder(View view) {
            super(view);
            picIv = view.findViewById(R.id.pic_iv);
            titleTv = view.findViewById(R.id.title_tv);
        }
    }
    public interface IOnClickCardItemListener{
        void clickCardItem(int position);
    }
}
