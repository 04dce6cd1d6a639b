/*
 * Shows a list of groups, each with a title, an entry count and a nested swipe list of editable
 * result rows. When a group is bound, its ContentBeans are copied into that holder's own list, and
 * the inner ContentItemAdapter is refreshed with the group position. Each row's TextSwitcher then
 * reports edits as (group, row, text) to the save listener. Add-button clicks report the group's
 * type name, and swipe-delete clicks report (group, adapter position) to the delete listener. The
 * isEditable flag is read by both adapters at bind time to show the add button and enable the
 * result fields.
 */
package com.telravex.module_analyze_report.adapter;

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

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.telravex.module_analyze_report.R;
import com.telravex.healthrecord.bean.DataInputBean;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseRecyclerViewAdapter<DataInputBean> {
    private static final String TAG = "CheckItemAdapter";
    /**
     * Shared by both adapters and read only while binding, so a change needs a rebind to take
     * effect; see setEditable.
     */
    private boolean isEditable=true;
    private static final int NORMAL=1;
    private static final int CHECK=2;
    private static final int ELEC=3;
    private static final int OTHER=4;

    private int tag;
    private ISaveEditListener saveListener;
    private IOnAddItemListener addItemListener;
    private IDeletedItemListener deletedItemListener;

    public CheckItemAdapter(int tag, Context context, List<DataInputBean> list, ISaveEditListener saveEditListener,
                            IOnAddItemListener iOnAddItemListener,
                            IDeletedItemListener deletedItemListener) {
        super(context, list);
        saveListener = saveEditListener;
        addItemListener = iOnAddItemListener;
        this.deletedItemListener = deletedItemListener;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_check_item_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            setTitle((TitleViewHolder) holder, position);

        }
    }

    private void setTitle(final TitleViewHolder holder, final int titlePosition) {
        DataInputBean inputBean = mList.get(titlePosition);
        final String physicalTyep = inputBean.getPhysicalTyep();
        holder.titleTv.setText(physicalTyep);
        // The count is the list size followed by "项"; for example, a group with 5 entries shows
        // "5项".
        holder.countTv.setText(inputBean.getContentBeans().size()+"项");
        // Holders are reused, so each bind resets the group to expanded; otherwise a recycled
        // holder would stay collapsed from the group it showed before.
        holder.contentRv.setVisibility(View.VISIBLE);
        holder.showHideIv.setImageResource(R.drawable.xiala);
        // Expanded state lives in this listener and starts true, matching the child list made
        // visible above. A new listener replaces it on every bind.
        holder.showHideIv.setOnClickListener(new View.OnClickListener() {
            //记录是否展开
            boolean isShow = true;

            @Override
            public void onClick(View view) {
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
        // The swipe-delete listener reads this field at click time, so it must match the group now
        // shown.
        holder.titlePosition = titlePosition;//在适配器中保存当前子项的位置
        // The list is cleared and refilled in place because ContentItemAdapter was built on this
        // same list object in initRv. Assigning a new list would leave the inner adapter drawing
        // stale data.
        holder.contentItemBeans.clear();
        //注意这里当子项调整时，holder.contentItemBeans的值不能变，holder.contentItemAdapter的值也不能变，要不无法响应
        holder.contentItemBeans.addAll(inputBean.getContentBeans());
        holder.contentItemAdapter.notifyDataSetChanged();//刷新适配器
        // setData passes the current titlePosition into each new TextSwitcher, so the inner
        // adapter must hold this group's position before its rows are bound.
        holder.contentItemAdapter.setTitlePosition(titlePosition);
        holder.addItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // physicalTyep is captured for this bind, so a reused button reports the group it
                // shows now rather than an earlier one.
                addItemListener.clickAddItem(physicalTyep);
            }
        });
        // The add button sits in the inner list's footer, so hiding it here removes the per-group
        // add action while editing is off.
        holder.addItemBtn.setVisibility(isEditable?View.VISIBLE:View.GONE);
    }

    /**
     * notifyDataSetChanged rebinds every group, and setTitle refreshes each inner adapter, so row
     * fields also pick up the new enabled state.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        notifyDataSetChanged();
    }

    public interface ISaveEditListener {
        /**
         * titlePosition is the group and position the item position in the child adapter when
         * the watcher was created.
         */
        void saveEditContent(int titlePosition, int position, String editContent);
    }

    /**
     * Receives the group's type name, not its position.
     */
    public interface IOnAddItemListener {
        void clickAddItem(String titleName);
    }

    public interface IDeletedItemListener {
        void deleted(int titlePosition, int itemPosition);
    }

    /**
     * Owns one inner list, adapter, header and footer for its whole life; setTitle only swaps the
     * list contents and the group position.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        ImageView showHideIv;
        private List<DataInputBean.ContentBean> contentItemBeans = new ArrayList<>();
        private ContentItemAdapter contentItemAdapter;
        Button addItemBtn;
        SwipeMenuRecyclerView contentRv;
        public int titlePosition;
        TextView countTv;
        TextView titleUnitTv;

        public TitleViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.title_tv);
            showHideIv = view.findViewById(R.id.show_hide_iv);
            contentRv = view.findViewById(R.id.content_rv);
            countTv = view.findViewById(R.id.count_tv);
            // initRv must run first because it creates contentItemAdapter, which initSwipe
            // attaches at its end.
            initRv();
            initSwipe();//初始化侧滑菜单
        }


        private void initRv() {
            //初始化子项的适配器并设置
            contentItemAdapter = new ContentItemAdapter(mContext, contentItemBeans);
            contentRv.setLayoutManager(new LinearLayoutManager(mContext));
            //给子项添加视图
            View headView = inflater.inflate(R.layout.item_check_item_content_head, contentRv, false);
            View footView = inflater.inflate(R.layout.item_check_item_content_foot, contentRv, false);
            contentRv.addHeaderView(headView);
            contentRv.addFooterView(footView);
            // The button is looked up in this holder's own footer, so each group gets its own add
            // button at the end of its rows.
            addItemBtn = footView.findViewById(R.id.add_item_btn);
        }

        private void initSwipe() {
            SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    // Every row gets one right-side delete item sized 76dp by 39dp.
                    int width = DensityHelper.dp2px(mContext, 76);//侧滑菜单宽度
                    int height = DensityHelper.dp2px(mContext, 39);//侧滑菜单高度
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setBackground(R.color.color_red);
                    deleteItem.setImage(R.drawable.shanchu1);
                    deleteItem.setWidth(width);
                    deleteItem.setHeight(height);
                    rightMenu.addMenuItem(deleteItem);
                }
            };
            contentRv.setSwipeMenuCreator(swipeMenuCreator);
            //监听菜单点击事件
            SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    menuBridge.closeMenu();//关闭菜单
                    int direction = menuBridge.getDirection();
                    int adapterPosition = menuBridge.getAdapterPosition();
                    int menuPosition = menuBridge.getPosition();
                    // titlePosition is read when clicked, not when the menu was created, so it
                    // always names the group this holder last showed.
                    deletedItemListener.deleted(titlePosition, adapterPosition);
                }
            };
            contentRv.setSwipeMenuItemClickListener(menuItemClickListener);
            contentRv.setAdapter(contentItemAdapter);//给子项设置适配器

        }
    }

    /**
     * Forwards the final text of a result field to saveListener, tagged with the group and item
     * positions captured when it was created.
     */
    class TextSwitcher implements TextWatcher {
        /**
         * These are fixed when the watcher is built; setData builds a new one on each bind, so
         * they track the row's current group and position.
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
            if (s == null) return;
            // Runs after every change, so the listener gets the whole field text each time; typing
            // "5.2" reports "5", then "5.", then "5.2".
            saveListener.saveEditContent(mTitlePosition, mPosition, s.toString());
            Log.e(TAG, "afterTextChanged mPosition : " + mPosition);
        }
    }

    /**
     * Reads the outer isEditable, and through TextSwitcher the outer saveListener, so its rows
     * follow the outer adapter's state.
     */
    public class ContentItemAdapter extends BaseRecyclerViewAdapter<DataInputBean.ContentBean> {
        /**
         * Set by setTitle for the group whose entries this adapter currently shows.
         */
        private int titlePosition;

        public void setTitlePosition(int titlePosition) {
            this.titlePosition = titlePosition;
        }

        public ContentItemAdapter(Context context, List<DataInputBean.ContentBean> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_check_item_content, parent, false);
            return new ContentViewItemHolder(view);

        }

        @Override
        public void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every view this adapter creates is a ContentViewItemHolder, so the cast holds for
            // all rows it binds.
            setData((ContentViewItemHolder) holder, position);

        }

        private void setData(final ContentViewItemHolder holder, int position) {
            final DataInputBean.ContentBean contentBean = mList.get(position);
            holder.itemTv.setText(contentBean.getName());
            // 先移除复用时遗留的监听，避免旧位置收到新数据
            if (holder.textSwitcher != null) {
                holder.resultEdt.removeTextChangedListener(holder.textSwitcher);
            }
            // The text is set while no watcher is attached, so filling the field during a bind is
            // not reported as an edit.
            holder.resultEdt.setText(contentBean.getResult());
            holder.unitTv.setText(contentBean.getUnit());
            // An empty or null range shows the fixed "暂无" placeholder instead of a blank.
            if (!TextUtils.isEmpty(contentBean.getRanges())) {
                holder.referenceTv.setText(contentBean.getRanges());
            } else {
                holder.referenceTv.setText("暂无");
            }
            // The reference panel starts hidden on every bind, matching the new toggle listener
            // below, whose state starts at false.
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
            holder.resultEdt.setEnabled(isEditable);
            // The watcher is added only after setText, holding this row's group and position, and
            // is kept on the holder so the next bind can remove it.
            holder.textSwitcher = new TextSwitcher(titlePosition, position);
            holder.resultEdt.addTextChangedListener(holder.textSwitcher);
            holder.resultEdt.setTag(position);
        }

        public class ContentViewItemHolder extends RecyclerView.ViewHolder {
            TextView itemTv;
            EditText resultEdt;
            TextView unitTv;
            ImageView describeIv;
            TextView referenceTv;
            LinearLayout referenceLayout;
            RelativeLayout contentLayout;
            /**
             * Kept so setData can detach it before the view is reused for another row.
             */
            private TextSwitcher textSwitcher;


            public ContentViewItemHolder(View view) {
                super(view);
                itemTv = view.findViewById(R.id.item_tv);
                resultEdt = view.findViewById(R.id.result_tv);
                unitTv = view.findViewById(R.id.unit_tv);
                describeIv = view.findViewById(R.id.describe_iv);
                referenceTv = view.findViewById(R.id.reference_tv);
                referenceLayout = view.findViewById(R.id.reference_layout);
                contentLayout = view.findViewById(R.id.content_layout);

            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel for positive values by adding
     * 0.5 before truncating; 39dp at density 1.5 gives 58.5 + 0.5 = 59.0, which becomes 59.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }
}
