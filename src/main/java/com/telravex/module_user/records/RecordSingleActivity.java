/*
 * Shows, for the openId stored in shared preferences, the history of one report kind chosen by the
 * recordType extra, as a list whose rows can be opened or swiped to delete. onCreate binds the
 * views, builds the adapter and swipe menu, creates the RecordsPresenter and then calls loadData.
 * loadData asks the presenter for the list from an endpoint picked by recordType, and the
 * presenter answers through the IRecordsView callbacks below. mList is passed to the adapter and
 * is also read by the swipe delete handler and refilled by the list callback, so it is changed in
 * place and the adapter is notified each time. Tapping a row calls onClickItem; its detail
 * callback turns photo names into URLs and routes to a screen for that kind.
 */
package com.telravex.module_user.records;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_base.bean.RecordBean;
import com.telravex.module_base.bean.RecordListBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path; the
 * report kind is read from the int extra recordType.
 */
@Route(path = "/user/record/single")
public class RecordSingleActivity extends BaseActivity implements IRecordsView, RecordAdapter.IOnItemClickListener {

    private static final String TAG = "RecordSingleActivity";

    /**
     * Report kind from the launching intent, defaulting to RECORD_TYPE_HUAYAN when the extra is
     * absent. It is compared with the MainConstant RECORD_TYPE values and is also used as an index
     * into recordTypeNames.
     */
    private int recordType;
    /**
     * Sent as the data field of a delete request; loadData sets it per kind, and it stays null
     * when recordType matches none of the four kinds.
     */
    private String mType;
    /**
     * Row titles, picked by position with recordType in getRecordsSuccess.
     */
    private final String[] recordTypeNames = {"化验单", "体检报告", "病理报告", "影像报告单"};

    private RecordsPresenter recordsPresenter;

    /**
     * Handed to RecordAdapter and only ever cleared, refilled or trimmed in place, never
     * reassigned.
     */
    private List<RecordBean> mList = new ArrayList<>();
    private TextView emptyView;
    private TextView toolbarTitleTv;
    private SwipeMenuRecyclerView recyclerView;
    private RecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        //获取传过来
        recordType = getIntent().getIntExtra("recordType", MainConstant.RECORD_TYPE_HUAYAN);
        // Views must be looked up before the title is set and before initRv, which attaches the
        // adapter and swipe menu to recyclerView.
        initView();
        toolbarTitleTv.setText("历史记录");

        initRefresh();
        // initRv creates recordAdapter before loadData runs, because the list callback calls
        // notifyDataSetChanged on it.
        initRv();
        // The presenter must exist before loadData and before any row tap or swipe click, since
        // all of them call it.
        recordsPresenter = new RecordsPresenter(mContext, this);
        loadData();
    }

    /**
     * Picks the list endpoint name and the delete label for the current kind, then starts the
     * request; the result comes back through getRecordsSuccess or getRecordsFailure. openId falls
     * back to an empty string if none is stored, and for an unmatched recordType no request is
     * sent.
     */
    private void loadData() {
        String openId = SharedPrefUtils.getString(mContext, "openId", "");
        if (recordType == MainConstant.RECORD_TYPE_HUAYAN) {
            mType = "化验单";
            recordsPresenter.getReports("getLaboratoryReportList", openId);
        } else if (recordType == MainConstant.RECORD_TYPE_TIJIAN) {
            recordsPresenter.getReports("getPhysicalReportList", openId);
            mType = "体检报告";
        } else if (recordType == MainConstant.RECORD_TYPE_BINGLI) {
            recordsPresenter.getReports("getBingLiDataList", openId);
            mType = "病理报告单";
        } else if (recordType == MainConstant.RECORD_TYPE_YINGXIANG) {
            recordsPresenter.getReports("getYingXiangDataList", openId);
            mType = "影像报告单";
        }

    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets up a linear layout, one right-side delete item per row, and a menu click handler that
     * deletes the swiped row. The adapter gets this activity as its item-click listener, so row
     * taps reach onClickItem.
     */
    private void initRv() {
        recordAdapter = new RecordAdapter(this, mList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 生成右侧删除按钮.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Menu width is a fixed 73 dp converted to pixels for the screen density.
                int width = DensityHelper.dp2px(mContext, 73.0F);
                // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(R.color.color_white);
                deleteItem.setImage(R.drawable.shanchu1);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
            }
        };
        recyclerView.setSwipeMenuCreator(menuCreator);
        // 菜单点击监听。
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The open menu is closed before its row is removed from the list.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position；
                // adapterPosition is used directly as an index into mList, so the adapter's rows
                // must be in mList order. The id is read here because deleted removes that entry.
                String reportId = mList.get(adapterPosition).getReportId();

                deleted(adapterPosition, reportId);
            }
        };
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initRefresh() {
    }


    @Override
    public void getRecordsSuccess(RecordListBean recordListBean) {
        // The empty view is decided from the raw result: a null or empty result shows it, and
        // mList is then left empty by the clear below.
        if (recordListBean.getResult() == null || recordListBean.getResult().size() < 1) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }


        // The whole list is replaced on each load, not merged with old rows.
        mList.clear();

        if (recordListBean.getResult() != null) {
            for (RecordListBean.ResultBean resultBean : recordListBean.getResult()) {
                String reportId = resultBean.getReportId();
                String time = resultBean.getTime();
                String photoNames = resultBean.getPhotoNames();
                int photoCount = 0;
                if (!TextUtils.isEmpty(photoNames)) {
                    // String.split drops trailing empty parts, so "a.jpg;b.jpg;" counts 2, and a
                    // null or empty string counts 0.
                    photoCount = photoNames.split(";").length;
                }
                RecordBean recordBean = new RecordBean();
                recordBean.setReportId(reportId);
                // recordType picks the title from recordTypeNames here, so it must lie in 0..3.
                recordBean.setName(recordTypeNames[recordType]);
                // Keeps only the text before the first space, for example "abc 10:30" is shown as
                // "abc"; time must not be null.
                recordBean.setTime(time.split(" ")[0]);
                recordBean.setNumber(photoCount);

                mList.add(recordBean);
            }
        }
        recordAdapter.notifyDataSetChanged();

    }


    @Override
    public void getRecordsFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
        setEmptyView(mList.isEmpty());
    }

    @Override
    public void getRecordDetailsSuccess(ReportAnalysisBean result) {
        String photoNames = result.getResult().getPhotoNames();
        String[] split = TextUtils.isEmpty(photoNames) ? new String[0] : photoNames.split(";");
        ArrayList<String> img_urls = new ArrayList<>();
        for (String s : split) {
            img_urls.add(URLConstant.URL_BASE + s);
        }
        ARouter.getInstance().build("/app/data_input")
                .withInt("recordType", recordType)
                .withBoolean("isRecordDetails", false)
                .withStringArrayList("img_list", img_urls)
                .withString("analysis_record", new Gson().toJson(result))
                .navigation();
    }

    @Override
    public void getRecordDetailsFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void getBingLiDataSuccess(BingLiBean result) {
        String photoNames = result.getResult().getPhotoNames();
        String[] split = TextUtils.isEmpty(photoNames) ? new String[0] : photoNames.split(";");
        ArrayList<String> img_urls = new ArrayList<>();
        for (String s : split) {
            img_urls.add(URLConstant.URL_BASE + s);
        }
        ARouter.getInstance().build("/bingli/main")
                .withBoolean("isRecordDetails", false)
                .withStringArrayList("img_list", img_urls)
                .withString("analysis_record", new Gson().toJson(result))
                .navigation();
    }

    @Override
    public void getBingLiDataFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void getYingXiangDataSuccess(YinXiangBean result) {
        String photoNames = result.getResult().getPhotoNames();
        String[] split = TextUtils.isEmpty(photoNames) ? new String[0] : photoNames.split(";");
        ArrayList<String> img_urls = new ArrayList<>();
        for (String s : split) {
            img_urls.add(URLConstant.URL_BASE + s);
        }
        ARouter.getInstance().build("/yinxiang/main")
                .withBoolean("isRecordDetails", false)
                .withStringArrayList("img_list", img_urls)
                .withString("analysis_record", new Gson().toJson(result))
                .navigation();
    }

    @Override
    public void getYingXiangDataFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void deleteRecordSuccess(DeleteRecordBean result) {
    }

    @Override
    public void deleteRecordFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
        // The row was removed before the request: the list is loaded again from the server.
        loadData();
    }

    @Override
    public void onClickItem(String reportId) {
        //查看detail
        if (recordType == MainConstant.RECORD_TYPE_HUAYAN) {
            recordsPresenter.getReportDetails("getLaboratoryReportData", reportId);
        } else if (recordType == MainConstant.RECORD_TYPE_TIJIAN) {
            recordsPresenter.getReportDetails("getPhysicalReportData", reportId);
        } else if (recordType == MainConstant.RECORD_TYPE_BINGLI) {
            recordsPresenter.getBingLiData(reportId);
        } else if (recordType == MainConstant.RECORD_TYPE_YINGXIANG) {
            recordsPresenter.getYingXiangData(reportId);
        }


    }


    /**
     * Removes the row from mList and from the screen at once, then asks the server to delete it,
     * with mType as the data field. The answer arrives in deleteRecordSuccess or
     * deleteRecordFailure.
     */
    private void deleted(final int adapterPosition, String id) {
        mList.remove(adapterPosition);
        recordAdapter.notifyDataSetChanged();
        recordsPresenter.deleteRecord(id, mType);
    }

    private void setEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);

    }

}
