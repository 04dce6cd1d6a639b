/*
 * Shows one checkup report as editable groups of check items with a row of report pictures, and
 * sends the edited report back to the server. onCreate reads the route extras, builds the list,
 * then asks ReportDetailsPresenter for the report. The JSON reply becomes reportAnalysisBean, and
 * dealData copies it into mList for the adapter. Adapter callbacks edit or delete rows by group
 * and item index in reportAnalysisBean, and deletions also reach mList, so both must keep the same
 * order. An EventBus message can replace the whole report, and save posts the bean's result as
 * JSON.
 */
package com.telravex.module_analyze_report.datainput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.adapter.CheckItemAdapter;
import com.telravex.module_analyze_report.addmissdata.AddMissDataActivity;
import com.telravex.healthrecord.bean.DataInputBean;
import com.telravex.module_analyze_report.details.IReportDetailsView;
import com.telravex.module_analyze_report.details.ReportDetailsPresenter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.ViewImageActivity;
import com.telravex.module_base.recyclerview.WrapRecyclerView;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 检查项
 * </pre>
 */
@Route(path = "/tijian/check_item")
public class CheckItemActivity extends BaseActivity
        implements CheckItemAdapter.ISaveEditListener, CheckItemAdapter.IOnAddItemListener, CheckItemAdapter.IDeletedItemListener, IReportDetailsView, View.OnClickListener {

    private static final String TAG = "CheckItemActivity";


    /**
     * Filled by ARouter.inject in onCreate from the route's extras; when true, the adapter is
     * switched to read-only.
     */
    @Autowired(name = "isRecordDetails")
    boolean isRecordDetails;

    @Autowired(name = "photoType")
    String photoType;

    @Autowired(name = "userID")
    String userID;

    /**
     * Selects typeName in setTypeName and is also handed to the adapter; any value other than 1 to
     * 4 leaves typeName null.
     */
    @Autowired(name = "recordType")
    int recordType;

    /**
     * Holds full image URLs built from the report's photoNames; the whole list goes to
     * ViewImageActivity so the viewer can page through every picture.
     */
    ArrayList<String> picList = new ArrayList<>();


    @Autowired(name = "titleName")
    String titleName;

    TextView toolbarTitleTv;
    WrapLinearLayout picLayout;
    WrapRecyclerView recyclerView;

    private CheckItemAdapter mAdapter;

    /**
     * Backing list handed to the adapter; each entry mirrors the group at the same index in the
     * report's physical list.
     */
    private List<DataInputBean> mList = new ArrayList<>();

    private ReportDetailsPresenter reportDetailsPresenter;

    /**
     * Null until the details request returns or an event delivers one; clickAddItem,
     * saveEditContent and deleted read it without checking, as they need loaded rows.
     */
    private ReportAnalysisBean reportAnalysisBean;

    /**
     * Sent to AddMissDataActivity as its recordType extra.
     */
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_item);
        // Injection must come before titleName, recordType, photoType and userID are read below.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        // initView must run before initRv, which needs recyclerView, and initRv before
        // setIsEditable, which needs mAdapter.
        initView();
        toolbarTitleTv.setText(titleName);
        initRv();
        setIsEditable();
        setTypeName();
        reportDetailsPresenter = new ReportDetailsPresenter(this, this);
        // The reply arrives later in getReportDetailsSuccess or getReportDetailsFailure.
        reportDetailsPresenter.getDifferentReportDetails(photoType, userID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this, no report events are delivered
        // here.
        EventBus.getDefault().unregister(this);
    }

    private void setTypeName() {
        switch (recordType) {
            case 1:
                typeName = "general_inspection";
                break;
            case 2:
                typeName = "inspection_item";
                break;
            case 3:
                typeName = "ray";
                break;
            case 4:
                typeName = "other_inspect";
                break;
        }
    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    private void setIsEditable() {
        if (isRecordDetails) {
            mAdapter.setEditable(false);
        }
    }

    private void initRv() {
        mAdapter = new CheckItemAdapter(recordType, this, mList, this, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer holds picLayout, which setPicture fills once the report arrives.
        View footView = inflater.inflate(R.layout.check_item_foot, recyclerView, false);
        recyclerView.addFooterView(footView);
        picLayout = footView.findViewById(R.id.show_picture_layout);
    }

    /**
     * Appends one DataInputBean per physical group and one ContentBean per dealDate row, keeping
     * the source order. For example, groups with 3 and 1 rows add two entries holding 3 and 1
     * contents. It appends rather than replaces, so messageEventBus clears mList before calling
     * it.
     */
    private void dealData() {
        if (reportAnalysisBean == null) {
            return;
        }
        String hospital;
        String time;
        ReportAnalysisBean.ResultBean resultBean = reportAnalysisBean.getResult();
        hospital = resultBean.getHosptial();
        time = resultBean.getHospTime();
        List<ReportAnalysisBean.ResultBean.PhysicalListBean> list = resultBean.getPhysicalList();
        for (ReportAnalysisBean.ResultBean.PhysicalListBean physicalListBean : list) {
            DataInputBean dataInputBean = new DataInputBean();
            dataInputBean.setPhysicalTyep(physicalListBean.getPhysicalTyep());
            List<DataInputBean.ContentBean> contentBeans = new ArrayList<>();
            List<ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean> dealDates = physicalListBean.getDealDate();
            for (ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean dealDate : dealDates) {
                DataInputBean.ContentBean contentBean = new DataInputBean.ContentBean();
                contentBean.setName(dealDate.getName());
                contentBean.setResult(dealDate.getResult());
                contentBean.setUnit(dealDate.getUnit());
                contentBean.setRanges(dealDate.getRanges());
                contentBeans.add(contentBean);
            }
            dataInputBean.setContentBeans(contentBeans);
            mList.add(dataInputBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one ImageView per URL to the footer layout, each a third of the screen width less
     * margins and 67 dp high.
     */
    private void setPicture() {
        if (picList == null || picList.size() < 1) {
            return;
        }
        int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int margin = DensityHelper.dp2px(mContext, 20);
        int padding = DensityHelper.dp2px(mContext, 14);
        // Example: a 1080 px screen with margin 60 px and padding 42 px gives 360 - 120 + 42 = 282
        // px per image.
        int imgWidth = mScreenWidth / 3 - margin * 2 + padding;
        for (int i = 0; i < picList.size(); i++) {
            // Final copy of the loop index for the click listener, which opens the viewer at this
            // picture.
            final int picPosition = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imgWidth, DensityHelper.dp2px(mContext, 67));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            String url = picList.get(i);
            GlideHelper.loadImage(mContext, url, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    startActivity(intent);
                }
            });
            picLayout.addView(imageView);
        }
    }

    private void save() {
        // Nothing loaded, nothing to save.
        if (reportAnalysisBean == null || reportAnalysisBean.getResult() == null) {
            ToastUtils.showToast(mContext, "保存数据失败");
            return;
        }
        // A missing openId falls back to an empty string, which is still written into the result.
        String openId = SharedPrefUtils.getString(mContext, "openId", "");
        reportAnalysisBean.getResult().setOpenId(openId);
        Gson gson = new Gson();
        // Only the result part is serialized; the presenter sends it together with photoType and
        // userID.
        String mReport = gson.toJson(reportAnalysisBean.getResult());
        reportDetailsPresenter.saveReport(mReport, photoType, userID);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
        else if (v.getId() == R.id.save_btn) {
            save();
        }
    }

    @Override
    public void saveEditContent(int titlePosition, int position, String editContent) {
        // titlePosition and position are adapter indices. They line up with physicalList because
        // dealData keeps the source order.
        List<ReportAnalysisBean.ResultBean.PhysicalListBean> physicalList = reportAnalysisBean.getResult().getPhysicalList();

        // The result is set in the edited group only.
        physicalList.get(titlePosition).getDealDate().get(position).setResult(editContent);

    }

    @Override
    public void clickAddItem(String physicalType) {
        // The target receives the group type, typeName and the whole loaded report as JSON.
        Intent intent = new Intent(mContext, AddMissDataActivity.class);
        intent.putExtra("name", physicalType);
        intent.putExtra("recordType", typeName);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(reportAnalysisBean);
        intent.putExtra("analysis_record", jsonStr);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void getReportDetailsSuccess(String result) {
        Gson gson = new Gson();
        reportAnalysisBean = gson.fromJson(result, ReportAnalysisBean.class);
        // A null result returns before dealData, so no check items are shown either. Empty
        // photoNames show the check items without pictures.
        if (reportAnalysisBean.getResult() == null) {
            return;
        }
        String photoNames = reportAnalysisBean.getResult().getPhotoNames();
        // For example, "a.jpg;b.jpg" yields two names, and each is prefixed with URL_BASE.
        String[] split = TextUtils.isEmpty(photoNames) ? new String[0] : photoNames.split(";");
        for (String name : split) {
            String mUrl = URLConstant.URL_BASE + name;
            picList.add(mUrl);
        }
        // dealData fills the check items first, then setPicture fills the footer from picList.
        dealData();
        setPicture();
    }

    @Override
    public void getReportDetailsFailure(String info) {
        ToastUtils.showToast(mContext, info);
    }

    @Override
    public void saveReportSuccess(SaveReportResultBean saveReportBean) {
        // The screen closes only when the server reports success; a failed save stays here and
        // shows a toast.
        ToastUtils.showToast(mContext, "保存成功");
        finish();
    }

    @Override
    public void saveReportFailure(String info) {
        ToastUtils.showToast(mContext, info);
    }

    @Override
    public void deleted(int groupPosition, int position) {
        ReportAnalysisBean.ResultBean.PhysicalListBean physicalListBean = reportAnalysisBean.getResult().getPhysicalList().get(groupPosition);
        List<ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean> dealDateBeanList = physicalListBean.getDealDate();
        // Removes the row from the saved report and from the displayed list at the same indices.
        // This keeps the two aligned for later edits, deletions and the save.
        dealDateBeanList.remove(position);
        mList.get(groupPosition).getContentBeans().remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 收到新的报告数据后更新检查项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ReportAnalysisBean reportAnalysisBean) {
        // Replaces the report wholesale. Clearing mList first stops dealData from appending to the
        // old rows; the pictures are left as they were.
        mList.clear();
        this.reportAnalysisBean = reportAnalysisBean;
        dealData();
    }

}
