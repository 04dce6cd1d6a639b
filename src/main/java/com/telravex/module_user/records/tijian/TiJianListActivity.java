/*
 * Lists the user's finished reports with pull-to-refresh and swipe-to-delete. Opening the screen
 * starts a refresh, which reads openId from shared preferences and asks the presenter for the
 * list. The result is copied into mList, which the adapter also reads, so every change to it is
 * followed by a notify call. Swiping a row reveals a delete button that removes the row at once
 * and then sends the delete request; a failed delete reloads the list. Tapping a row opens the
 * section screen for that report's uuid.
 */
package com.telravex.module_user.records.tijian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_user.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/record/tijian")
public class TiJianListActivity extends BaseActivity implements ITiJianView, TiJianAdapter.IOnItemClickListener {

    private static final String TAG = "TiJianListActivity";

    private TextView toolbarTitleTv;
    private TextView emptyView;
    private SwipeMenuRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by reference with the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<TiJiItemBean> mList = new ArrayList<>();
    private TiJianAdapter recordAdapter;

    private TiJianPresenter tiJianPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tijian_list);
        initView();
        toolbarTitleTv.setText("体检报告历史记录");
        initRv();
        initRefresh();
        tiJianPresenter = new TiJianPresenter(mContext, this);
        // Fires the refresh listener set in initRefresh, which calls loadData and uses the
        // presenter, so both must be set up before this call.
        refreshLayout.autoRefresh();
    }

    private void loadData() {
        // Falls back to an empty value when no openId is stored; the request is still sent.
        String openId = SharedPrefUtils.getString(mContext, "openId", "");
        tiJianPresenter.getTiJianReportList(openId);
    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRv() {
        recordAdapter = new TiJianAdapter(this, mList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 创建菜单：
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The delete button is 73dp wide, converted to pixels for this screen. MATCH_PARENT
                // makes it match the row height.
                int width = DensityHelper.dp2px(mContext, 73);

                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.color_white)
                        .setImage(R.drawable.shanchu1)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 添加右侧第一个Item；
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 先关闭菜单
                menuBridge.closeMenu();

                // 左侧还是右侧菜单：
                int direction = menuBridge.getDirection();
                // RecyclerView的Item的position。
                int adapterPosition = menuBridge.getAdapterPosition();
                // 菜单在RecyclerView的Item中的Position；
                int menuPosition = menuBridge.getPosition();

                // The uuid is read before deleted() removes the row, because after removal this
                // position holds the next item or nothing.
                final String uuid = mList.get(adapterPosition).getUuid();
                deleted(adapterPosition, uuid);
            }
        };
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initRefresh() {
        // The list request takes only openId and no paging values, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The footer is closed after 2 * 1000 ms, that is two seconds, and nothing is
                // loaded.
                layout.finishLoadMore(2 * 1000);
            }
        });
    }

    @Override
    public void getRecordsSuccess(TiJianListBean bean) {
        // Stops the refresh animation first, whatever the result holds.
        refreshLayout.finishRefresh();
        // A null or empty result shows the empty view. The list is cleared in either case, so an
        // empty response also removes the old rows.
        if (bean.getResult() == null || bean.getResult().size() < 1) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
        mList.clear();
        if (bean.getResult() != null) {
            // Each server entry is copied into the adapter's item type. hospitalName becomes
            // hospital, and the other fields keep their names.
            for (TiJianListBean.ResultBean resultBean : bean.getResult()) {
                TiJiItemBean itemBean = new TiJiItemBean();
                Log.e(TAG, "getRecordsSuccess : " + resultBean.getUuid());
                itemBean.setUuid(resultBean.getUuid());
                itemBean.setTime(resultBean.getTime());
                itemBean.setName(resultBean.getName());
                itemBean.setReportTime(resultBean.getReportTime());
                itemBean.setHospital(resultBean.getHospitalName());
                mList.add(itemBean);
            }
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecordsFailure(String msg) {
        // Passing false marks the pull as failed. The current rows are kept, and the empty view
        // shows only when there are none.
        refreshLayout.finishRefresh(false);
        ToastUtils.showToast(mContext, msg);
        setEmptyView(mList.isEmpty());
    }

    @Override
    public void deleteRecordSuccess(OnlyStateBean bean) {
        // The row was already removed in deleted(), so only the empty view needs updating, and
        // only once the last row is gone.
        if (mList.size() == 0) {
            setEmptyView(true);
        }
    }

    @Override
    public void deleteRecordFailure(String msg) {
        // The row was removed in deleted() before the request: the list is loaded again.
        ToastUtils.showToast(mContext, msg);
        loadData();
    }

    @Override
    public void onClickItem(String id) {
        // The uuid extra is the value TiJianList2Activity reads in onCreate.
        Intent intent = new Intent(this, TiJianList2Activity.class);
        intent.putExtra("uuid", id);
        startActivity(intent);
    }

    /**
     * Optimistic removal: the row disappears before the server answers, and deleteRecordFailure
     * restores the real list by reloading. notifyDataSetChanged rebinds every row, which keeps the
     * positions used by later swipes in step with mList. The position must be in range, or remove
     * throws.
     */
    private void deleted(int position, String id) {
        mList.remove(position);
        recordAdapter.notifyDataSetChanged();
        Log.e(TAG, "deleted : " + id);
        tiJianPresenter.deleteRecord(id);
    }

    private void setEmptyView(boolean b) {
        emptyView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * This screen never requests item states, so these callbacks are empty.
     */
    @Override
    public void getTiJianRecordItemStateSuccess(TiJianRecordItemStateBean bean) {
    }

    @Override
    public void getTiJianRecordItemStateFailure(String msg) {
    }
}
