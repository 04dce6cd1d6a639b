/*
 * Shows a parsed lab or physical-exam report for review, lets the user edit values, add or delete
 * items and set the check date and hospital, then uploads it. The record arrives as JSON, is
 * parsed into reportAnalysisBean and flattened by dealData into mList, which the adapter displays,
 * while reportAnalysisBean is the copy that gets saved. Adapter callbacks address items by group
 * and item index, so both structures must keep the same order and sizes. save picks the endpoint
 * from recordType and hands the result JSON to the presenter, which reports back through
 * saveReportSuccess or saveReportFailure.
 */
package com.telravex.healthrecord.datainput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.adapter.DataInputAdapter;
import com.telravex.healthrecord.addmissdata.AddMissDataActivity;
import com.telravex.healthrecord.bean.DataInputBean;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.config.PickerViewConfig;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.ViewImageActivity;
import com.telravex.module_base.recyclerview.WrapRecyclerView;
import com.telravex.module_base.utils.DateUtils;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.SoftKeybordUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter callbacks for edits, additions and deletions arrive here with group and item indices,
 * and the IDataInputView methods receive the presenter's save outcome.
 */
@Route(path = "/app/data_input")
public class DataInputActivity extends BaseActivity implements DataInputAdapter.ISaveEditListener,
        DataInputAdapter.IOnAddItemListener, DataInputAdapter.IDeletedItemListener, IDataInputView {
    private static final String TAG = "DataInputActivity";
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    private DataInputPresenter dataInputPresenter;

    /**
     * Display model rebuilt from reportAnalysisBean by dealData; entry i matches physicalList
     * entry i, and its content beans match that group's dealDate entries in order.
     */
    private List<DataInputBean> mList = new ArrayList<>();
    private DataInputAdapter mAdapter;
    private TextView checkTimeTv;
    private EditText hospitalEdt;
    private WrapLinearLayout picLayout;

    private TimePickerView timePickerView;

    /**
     * The editable record that save uploads; Gson yields null here when the analysis_record extra
     * is missing, and then dealData returns at once and save stops with a toast.
     */
    private ReportAnalysisBean reportAnalysisBean;

    /**
     * The autowired fields are package-private so the generated injector in the same package can
     * assign them; they keep their defaults until ARouter's inject runs.
     */
    @Autowired(name = "img_list")
    ArrayList<String> picList;
    @Autowired(name = "analysis_record")
    String analysisRecord;
    /**
     * True opens the screen read-only: setIsEditable disables the hospital field and the adapter
     * and hides the bottom buttons, and tapping the date does nothing.
     */
    @Autowired(name = "isRecordDetails")
    boolean isRecordDetails;
    @Autowired(name = "recordType")
    int recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_input);
        ButterKnife.bind(this);
        // Injection must come before the parsing and setup below, since they read analysisRecord,
        // picList and isRecordDetails.
        ARouter.getInstance().inject(this);
        toolbarTitleTv.setText("报告单识别");
        reportAnalysisBean = new Gson().fromJson(analysisRecord, ReportAnalysisBean.class);

        for (int i = 0; picList != null && i < picList.size(); i++) {
            Log.e(TAG, "onCreate---->: " + picList.get(i));
        }
        // initRv must run first because it creates the header and footer views that setPicture,
        // dealData and setIsEditable write into.
        initRv();
        initDatePickerView();
        setPicture();
        dealData();
        setIsEditable();
        dataInputPresenter=new DataInputPresenter(this,this);
    }

    private void setIsEditable() {
        if (isRecordDetails){
            hospitalEdt.setEnabled(false);
            mAdapter.setEditable(false);
            bottomBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The header holds the check-date text and hospital field and the footer the thumbnail strip;
     * these views come from inflated layouts rather than ButterKnife bindings, so they are looked
     * up by hand after inflation.
     */
    private void initRv() {
        mAdapter = new DataInputAdapter(this, mList, this, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.data_input_head, recyclerView, false);
        View footer = inflater.inflate(R.layout.check_item_foot, recyclerView, false);

        recyclerView.addHeaderView(header);
        recyclerView.addFooterView(footer);

        checkTimeTv = header.findViewById(R.id.check_time_tv);
        hospitalEdt = header.findViewById(R.id.check_hospital_tv);
        picLayout = footer.findViewById(R.id.show_picture_layout);

        // In read-only mode the tap is ignored; otherwise the soft keyboard is closed before the
        // date picker is shown.
        checkTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecordDetails){
                    SoftKeybordUtils.closeKeyboard(DataInputActivity.this);
                    timePickerView.show();
                }
            }
        });
    }

    /**
     * The picker's selection replaces the date text as yyyy-MM-dd, which is the text save later
     * sends as the check time.
     */
    private void initDatePickerView() {
        TimePickerBuilder builder = new TimePickerBuilder(DataInputActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtils.getStandardDate(date.getTime(), "yyyy-MM-dd");
                checkTimeTv.setText(dateStr);
            }
        });
        timePickerView = PickerViewConfig.initTimeConfig(builder);
    }


    /**
     * Copies reportAnalysisBean into the header and mList, appending to mList, so callers must
     * clear it first to avoid duplicates. The date falls back to today when hospTime is empty,
     * while an empty hospital leaves the field as it is. Each physicalList group becomes one
     * DataInputBean whose content beans copy name, result, unit and ranges from its dealDate; for
     * example two groups with three and two items give mList two entries holding three and two
     * beans.
     */
    private void dealData() {

        if (reportAnalysisBean == null) return;

        ReportAnalysisBean.ResultBean result = reportAnalysisBean.getResult();
        String hosptial = result.getHosptial();
        String hospTime = result.getHospTime();
        if (!TextUtils.isEmpty(hospTime)) {
            checkTimeTv.setText(hospTime);
        } else {
            String standardDate = DateUtils.getStandardDate(System.currentTimeMillis(), "yyyy-MM-dd");
            checkTimeTv.setText(standardDate);
        }
        if (!TextUtils.isEmpty(hosptial)) {
            hospitalEdt.setText(hosptial);
        }
        List<ReportAnalysisBean.ResultBean.PhysicalListBean> physicalList = result.getPhysicalList();
        for (ReportAnalysisBean.ResultBean.PhysicalListBean physicalListBean : physicalList) {
            DataInputBean dataInputBean = new DataInputBean();
            String physicalTyep = physicalListBean.getPhysicalTyep();
            dataInputBean.setPhysicalTyep(physicalTyep);

            List<DataInputBean.ContentBean> list = new ArrayList<>();
            List<ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean> dealDate = physicalListBean.getDealDate();
            //将子项展开
            for (ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean itemBean : dealDate) {
                DataInputBean.ContentBean contentItemBean = new DataInputBean.ContentBean();
                contentItemBean.setName(itemBean.getName());
                contentItemBean.setResult(itemBean.getResult());
                contentItemBean.setUnit(itemBean.getUnit());
                contentItemBean.setRanges(itemBean.getRanges());
                list.add(contentItemBean);
            }
            dataInputBean.setContentBeans(list);

            mList.add(dataInputBean);
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Adds one thumbnail per picture path to the footer, and tapping one opens the full viewer at
     * that index. With a 1080-pixel screen, 20 dp as 60 px and 14 dp as 42 px, ivWidth is 1080 / 3
     * - 60 * 2 + 42 = 282 px; the height is fixed at 67 dp.
     */
    private void setPicture() {
        if (picList == null || picList.size() < 1) {
            return;
        }
        //每个占三分之一，减间距占三分之一
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int ivPaddingLeft = DensityHelper.dp2px(mContext, 20);
        int space = DensityHelper.dp2px(mContext, 14);
        int ivWidth = screenWidth / 3 - ivPaddingLeft * 2 + space;

        for (int i = 0; i < picList.size(); i++) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ivWidth, DensityHelper.dp2px(mContext, 67)));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideHelper.loadImage(mContext, picList.get(i), iv);
            // Copied into a local so the listener captures this iteration's index, since the loop
            // variable changes and cannot be captured.
            int picPosition = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    startActivity(intent);

                }
            });
            picLayout.addView(iv);
        }

    }


    /**
     * Checks run in order: an empty hospital name stops with a prompt before the record is
     * checked. The hospital, the displayed date text and the openId from shared preferences (empty
     * string if absent) are written into the record's result before it is sent.
     */
    private void save() {
        String openId = SharedPrefUtils.getString(mContext, "openId", "");

        String hospital = hospitalEdt.getText().toString().trim();
        if (TextUtils.isEmpty(hospital)) {
            ToastUtils.showToast(mContext, "请输入医院名称");
            return;
        }
        // Without a record there is nothing to save.
        if (reportAnalysisBean == null) {
            ToastUtils.showToast(mContext, "保存数据失败");
            return;
        }
        reportAnalysisBean.getResult().setHosptial(hospital);
        String hospitalTime = checkTimeTv.getText().toString();
        reportAnalysisBean.getResult().setHospTime(hospitalTime);//检查时间
        reportAnalysisBean.getResult().setOpenId(openId);

        // Only the result object is serialized, not the outer ReportAnalysisBean.
        String reportJson = new Gson().toJson(reportAnalysisBean.getResult());

        // Only the two known record types trigger a request; any other recordType sends nothing
        // and shows no message.
        if (recordType==MainConstant.RECORD_TYPE_HUAYAN){
            //保存化验单
            dataInputPresenter.saveReport("saveLaboratoryReport",reportJson);
        }else if (recordType==MainConstant.RECORD_TYPE_TIJIAN){
            //保存体检报告
            dataInputPresenter.saveReport("savePhysicalReport",reportJson);
        }

    }

    @OnClick({R.id.back_iv, R.id.save_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_btn:
                //保存
                save();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    /**
     * Writes the edited value into reportAnalysisBean only, leaving mList untouched; titlePos and
     * pos index physicalList and its dealDate, which line up with mList because dealData built it
     * from the same lists.
     */
    @Override
    public void saveEditContent(int titlePos, int pos, String content) {
        List<ReportAnalysisBean.ResultBean.PhysicalListBean> physicalList = reportAnalysisBean.getResult().getPhysicalList();
        physicalList.get(titlePos).getDealDate().get(pos).setResult(content);

    }

    /**
     * Passes the item name and the whole current record as JSON; the updated record comes back in
     * onActivityResult.
     */
    @Override
    public void clickAddItem(String name) {
        Intent intent = new Intent(mContext, AddMissDataActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("analysis_record", new Gson().toJson(reportAnalysisBean));
        startActivityForResult(intent, MainConstant.REQUEST_CODE_ADD_MISS_DATA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ADD_MISS_DATA returns the whole updated record under "missdata". mList is cleared
        // first because dealData appends.
        if (requestCode == MainConstant.REQUEST_CODE_ADD_MISS_DATA && resultCode == MainConstant.RESULT_CODE_ADD_MISS_DATA) {
            String missData = data.getStringExtra("missdata");
            Log.e(TAG, "onActivityResult : " + missData);
            reportAnalysisBean = new Gson().fromJson(missData, ReportAnalysisBean.class);
            mList.clear();
            dealData();
        }
    }

    /**
     * The screen closes only on a reported success; failures keep it open with the message shown.
     */
    @Override
    public void saveReportSuccess(SaveReportBean saveReportBean) {
        ToastUtils.showToast(mContext,"保存成功");
        finish();
    }

    @Override
    public void saveReportFailure(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    /**
     * Removes the item from both the saved record and the display list at the same indices,
     * keeping the two aligned, then refreshes the whole list.
     */
    @Override
    public void deleted(int groupPosition, int position) {
        reportAnalysisBean.getResult().getPhysicalList().get(groupPosition)
                .getDealDate().remove(position);

        mList.get(groupPosition).getContentBeans().remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
