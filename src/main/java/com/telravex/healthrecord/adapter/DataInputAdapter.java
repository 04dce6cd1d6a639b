/*
 * Shows a list of sections, each a title row that holds its own nested, swipeable list of content
 * rows with an editable result field. The outer adapter creates a title row for any view type,
 * copies the section's content beans into that row's nested adapter and gives it the section
 * index. The nested adapter binds each row and attaches a watcher that reports edits, with the
 * section and row index, to the save listener. Adding and deleting happen outside: the add button
 * passes the section's type to the add listener, and a swipe delete passes both indexes to the
 * delete listener.
 */
package com.telravex.healthrecord.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.bean.DataInputBean;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验指标适配器
 *
 */
public class DataInputAdapter extends BaseRecyclerViewAdapter<DataInputBean> {

    /**
     * Used only as the log tag in the text watcher.
     */
    private static final String TAG = "CheckItemAdapter";
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    /**
     * Each listener is called without a null check, so all three must be non-null before their
     * action is triggered.
     */
    private IOnAddItemListener addItemListener;
    private ISaveEditListener saveListener;
    private IDeletedItemListener deletedItemListener;

    /**
     * Read only while binding, so a change reaches the rows through setEditable's full rebind.
     */
    private boolean isEditable = true;

    public DataInputAdapter(Context context, List<DataInputBean> beans,
                                ISaveEditListener saveListener, IOnAddItemListener addItemListener,
                                IDeletedItemListener deletedItemListener) {
        super(context, beans);
        this.saveListener = saveListener;
        this.addItemListener = addItemListener;
        this.deletedItemListener = deletedItemListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view;
        // TYPE_TITLE and any other type fall through to the same branch, so every holder this
        // adapter creates is a title row.
        switch (viewType) {
            case TYPE_TITLE:
            default:
                view = inflater.inflate(R.layout.item_check_item_title, parent, false);
                return new TitleViewHolder(view);

        }
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no data here.
        if (holder instanceof TitleViewHolder) {
            setTitle((TitleViewHolder) holder, position);
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(TitleViewHolder holder, int position) {
        final int titlePosition = position;
        DataInputBean itemBean = mList.get(titlePosition);
        final String physicalTyep = itemBean.getPhysicalTyep();
        holder.titleTv.setText(physicalTyep);
        // The count is the number of content beans followed by a fixed suffix, for example three
        // beans give "3" plus that suffix.
        holder.countTv.setText(itemBean.getContentBeans().size() + "项");
        // List visibility and arrow are reset on each bind because a recycled holder may still
        // show another section's collapsed state.
        holder.contentRv.setVisibility(View.VISIBLE);
        holder.showHideIv.setImageResource(R.drawable.xiala);
        holder.showHideIv.setOnClickListener(new View.OnClickListener() {
            // The toggle state belongs to this listener and restarts at shown on every bind, like
            // the list above, so the first tap after a bind always hides the list.
            boolean isShow = true;

            @Override
            public void onClick(View v) {
                isShow = !isShow;
                if (isShow) {
                    holder.contentRv.setVisibility(View.VISIBLE);
                    holder.showHideIv.setImageResource(R.drawable.xiala);
                } else {
                    holder.contentRv.setVisibility(View.GONE);
                    holder.showHideIv.setImageResource(R.drawable.jt_right);
                }
            }
        });

        // Stored on the holder so a swipe delete reads the section of the latest bind, not the one
        // the holder was created for.
        holder.titlePosition = titlePosition;
        // Refills the list object that was handed to the nested adapter when the holder was built,
        // instead of giving that adapter a new list.
        holder.contentItemBeans.clear();
        holder.contentItemBeans.addAll(itemBean.getContentBeans());
        holder.contentItemAdapter.notifyDataSetChanged();
        // notifyDataSetChanged only requests a rebind on a later layout pass, so the index set
        // here is the one the new row watchers capture.
        holder.contentItemAdapter.setTitlePosition(titlePosition);
        // The listener captures this bind's section type, so a recycled holder reports its current
        // section.
        holder.addItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemListener.clickAddItem(physicalTyep);
            }
        });
        holder.addItemBtn.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    /**
     * One holder per section; it owns the nested list, its adapter and the list of beans that
     * adapter shows.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public int titlePosition;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.show_hide_iv)
        ImageView showHideIv;
        @BindView(R.id.content_rv)
        SwipeMenuRecyclerView contentRv;
        @BindView(R.id.count_tv)
        TextView countTv;
        private List<DataInputBean.ContentBean> contentItemBeans = new ArrayList<>();
        private ContentItemAdapter contentItemAdapter;
        /**
         * Not bound by annotation, because the button lives in the footer view that initRv
         * creates.
         */
        Button addItemBtn;

        /**
         * ButterKnife must run first because initRv and initSwipe both use the bound list view.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //设置内容列表的Rv适配器
            initRv();
            //设置滑动菜单
            initSwipe();

        }


        /**
         * 初始化Rv 与适配器
         */
        private void initRv() {

            contentItemAdapter = new ContentItemAdapter(mContext, contentItemBeans);
            contentRv.setLayoutManager(new LinearLayoutManager(mContext));
            //添加头部View
            View headerView = inflater.inflate(R.layout.item_check_item_content_head, contentRv, false);
            //添加底部View
            View footerView = inflater.inflate(R.layout.item_check_item_content_foot, contentRv, false);
            contentRv.addHeaderView(headerView);
            contentRv.addFooterView(footerView);


            // Any later bind that changes this button's listener or visibility depends on this
            // lookup having found it.
            addItemBtn = footerView.findViewById(R.id.add_item_btn);
        }


        /**
         * 设置侧滑菜单
         */
        private void initSwipe() {

            // Every content row gets one red delete item on its right side, 76 by 39 dp, converted
            // to pixels for the current screen.
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                    int width = DensityHelper.dp2px(mContext, 76);

                    int height = DensityHelper.dp2px(mContext, 39);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setBackground(R.color.color_red);

                    deleteItem.setImage(R.drawable.shanchu1);

                    deleteItem.setWidth(width);
                    deleteItem.setHeight(height);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            };
            contentRv.setSwipeMenuCreator(swipeMenuCreator);
            //设置菜单的点击事件
            SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {

                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    // The menu is closed before the delete is reported, so the row is not left
                    // open when the list changes.
                    menuBridge.closeMenu();
                    /**
                     * 菜单项的位置或者左右方向，一般开发中用不到。
                     */
                    int direction = menuBridge.getDirection();
                    int adapterPosition = menuBridge.getAdapterPosition();
                    int position = menuBridge.getPosition();
                    // titlePosition is the holder field as of this click; adapterPosition is the
                    // swiped row's position in the nested list as reported by the swipe library.
                    deletedItemListener.deleted(titlePosition, adapterPosition);

                }
            };
            contentRv.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            // The adapter is set after the menu creator and click listener are in place.
            contentRv.setAdapter(contentItemAdapter);
        }

    }

    /**
     * 内容适配器
     */
    public class ContentItemAdapter extends BaseRecyclerViewAdapter<DataInputBean.ContentBean> {

        /**
         * Captured by each watcher created in setData; setTitle updates it on every section bind.
         */
        private int titlePosition;


        public void setTitlePosition(int titlePosition) {
            this.titlePosition = titlePosition;
        }


        public ContentItemAdapter(Context context, List<DataInputBean.ContentBean> contentBeans) {
            super(context, contentBeans);

        }


        @Override
        public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
            View contentViewItem = inflater.inflate(R.layout.item_check_item_content, parent, false);
            return new ContentViewItemHolder(contentViewItem);
        }


        @Override
        public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
            setData((ContentViewItemHolder) holder, position);

        }

        /**
         * 为View 填充数据
         */
        private void setData(final ContentViewItemHolder holder, final int position) {
            DataInputBean.ContentBean itemBean = mList.get(position);
            holder.itemTv.setText(itemBean.getName());
            // 先移除复用时遗留的监听，避免旧位置收到新数据
            if (holder.textSwitcher != null) {
                holder.resultEdt.removeTextChangedListener(holder.textSwitcher);
            }
            holder.resultEdt.setText(itemBean.getResult());
            holder.unitTv.setText(itemBean.getUnit());
            // An empty or null range shows a fixed placeholder text instead.
            if (!TextUtils.isEmpty(itemBean.getRanges())) {
                holder.referenceTv.setText(itemBean.getRanges());
            } else {
                holder.referenceTv.setText("暂无");
            }

            //显示点击显示参考范围
            holder.referenceLayout.setVisibility(View.GONE);
            holder.describeIv.setOnClickListener(new View.OnClickListener() {
                boolean isShow = false;

                @Override
                public void onClick(View v) {
                    isShow = !isShow;
                    if (isShow) {
                        holder.referenceLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.referenceLayout.setVisibility(View.GONE);
                    }

                }
            });
            // When editing is off the field still shows the result but cannot be changed.
            holder.resultEdt.setEnabled(isEditable);
            // The new watcher is attached only after setText above, so filling the field from the
            // bean does not call saveEditContent. Every later edit reports the full text under
            // this section's and this row's index.
            holder.textSwitcher = new TextSwitcher(titlePosition, position);
            holder.resultEdt.addTextChangedListener(holder.textSwitcher);
            // The tag holds the row position; this adapter never reads it back.
            holder.resultEdt.setTag(position);
        }

        public class ContentViewItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.content_layout)
            RelativeLayout contentLayout;
            @BindView(R.id.item_tv)
            TextView itemTv;
            @BindView(R.id.result_tv)
            EditText resultEdt;
            @BindView(R.id.unit_tv)
            TextView unitTv;
            @BindView(R.id.describe_iv)
            ImageView describeIv;
            @BindView(R.id.reference_tv)
            TextView referenceTv;
            @BindView(R.id.reference_layout)
            LinearLayout referenceLayout;
            /**
             * The watcher currently on resultEdt, kept so the next bind can remove it; it stays
             * null until the first bind.
             */
            private TextSwitcher textSwitcher;

            public ContentViewItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }

        }
    }


    /**
     * Called once for every text change, with the field's full text, not just the change.
     */
    public interface ISaveEditListener {
        void saveEditContent(int titlePosition, int position, String editContent);
    }

    /**
     * Receives the section's type text from the title bean, not an index.
     */
    public interface IOnAddItemListener {
        void clickAddItem(String physicalType);
    }

    /**
     * The adapter removes nothing itself; the listener must change the data and refresh the list.
     */
    public interface IDeletedItemListener {
        void deleted(int titlePosition, int contentPosition);
    }


    /**
     * Holds the section index and the content row index that it reports to saveEditContent.
     */
    class TextSwitcher implements TextWatcher {

        /**
         * Fixed at construction; setData makes a new watcher on every bind instead of updating
         * these.
         */
        private int mTitlePosition;
        private int mPosition;

        public TextSwitcher(int titlePosition, int position) {
            mTitlePosition = titlePosition;
            mPosition = position;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (s != null) {
                // Typing "12" reports "1" and then "12", each time under the same section and row
                // index.
                saveListener.saveEditContent(mTitlePosition, mPosition, s.toString());
                Log.e(TAG, "afterTextChanged mPosition : " + mPosition);
            }
        }

    }

    /**
     * Rebinds every section so the add buttons and result fields follow the new flag.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel: 39 dp at density 1.5 gives 58.5
     * plus 0.5, which is 59.0, and truncates to 59.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
