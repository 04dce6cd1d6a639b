/*
 * Shows and edits the basic-info part of a health check report (name, sex, age, check date,
 * hospital) for the user ID passed in through ARouter. onCreate injects userID, builds the views,
 * date picker and sex popup, then asks ReportDetailsPresenter for the stored record of type
 * "essential_information". The reply lands in getReportDetailsSuccess, which keeps the parsed
 * bean, fills the form and adds the report picture. save validates the fields, writes them into
 * that bean and sends it back through the same presenter, and a successful save closes the screen.
 * Hospital names can also come from SearchActivity via onActivityResult.
 */
package com.telravex.module_analyze_report.basic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.bean.BasicInfoBean;
import com.telravex.module_analyze_report.details.IReportDetailsView;
import com.telravex.module_analyze_report.details.ReportDetailsPresenter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.config.PickerViewConfig;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.ViewImageActivity;
import com.telravex.module_base.utils.DateUtils;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.SoftKeybordUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.CustomPopupWindow;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 体检报告 - 基本信息
 */
@Route(path = "/tijian/basic")
public class BasicInfoActivity extends BaseActivity implements View.OnClickListener, IReportDetailsView {

    private static final String TAG = "BasicInfoActivity";

    /**
     * Request code that ties the SearchActivity result back to the hospital field in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH = 100;

    private TextView toolbarTitleTv;
    private EditText dateEdt, genderEdt, nameEdt, ageEdt, hospitalEdt;
    private TimePickerView timePickerView;
    private CustomPopupWindow mSexPop;// 选择性别的弹窗
    private WrapLinearLayout picLayout;

    private ReportDetailsPresenter reportDetailsPresenter;

    @Autowired(name = "userID")
    String userID;

    /**
     * The same record type goes with both the load and the save, so both address the same stored
     * record.
     */
    String photoType = "essential_information";

    /**
     * Stays null until the details reply arrives; save creates a new bean if it is still null.
     */
    private BasicInfoBean basicInfoBean;

    /**
     * Holds picture URLs; the whole list goes to ViewImageActivity, so tapping any image opens the
     * full list at that image's index.
     */
    ArrayList<String> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        // Injection has to run before the details request below, because that request sends
        // userID.
        ARouter.getInstance().inject(this);

        initView();
        toolbarTitleTv.setText("基本信息");
        initDatePickerView();
        initPop();

        reportDetailsPresenter = new ReportDetailsPresenter(mContext, this);
        // initView must already have run, because the success callback writes into the form
        // fields.
        reportDetailsPresenter.getDifferentReportDetails(photoType, userID);
    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        nameEdt = findViewById(R.id.name_edt);
        genderEdt = findViewById(R.id.gender_edt);
        ageEdt = findViewById(R.id.age_edt);
        dateEdt = findViewById(R.id.date_edt);
        hospitalEdt = findViewById(R.id.hospital_edt);
        picLayout = findViewById(R.id.show_picture_layout);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.date_edt).setOnClickListener(this);
        findViewById(R.id.gender_edt).setOnClickListener(this);
        findViewById(R.id.hospital_edt).setOnClickListener(this);
    }

    // 初始化选性别的弹窗
    private void initPop() {
        mSexPop = new CustomPopupWindow.Builder(this).setContentView(R.layout.pop_sex)
                .setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.anim_popUpWindow_bottom)
                .setCancelable(false)
                .build();

        mSexPop.setOnClickListener(R.id.male_tv, this);
        mSexPop.setOnClickListener(R.id.female_tv, this);
        mSexPop.setOnClickListener(R.id.cancel_tv, this);
    }

    // 加载图片
    private void setPicture() {
        // With no URLs it returns early and adds no views.
        if (picList == null || picList.size() < 1) {
            return;
        }
        // 获取屏幕的宽度
        int wmWidth = getWindowManager().getDefaultDisplay().getWidth();
        int margins = DensityHelper.dp2px(mContext, 20) * 2;
        int wrapMargins = DensityHelper.dp2px(mContext, 14);
        // Width of each thumbnail, with height fixed at 67 dp; e.g. on a 1080 px screen, if dp2px
        // gives 60 for 20 dp and 42 for 14 dp, width is 360 - 120 + 42 = 282 px.
        int width = wmWidth / 3 - margins + wrapMargins;

        for (int i = 0; i < picList.size(); i++) {
            // 创建 imageview 加到 wrapLinearView 中
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, DensityHelper.dp2px(mContext, 67));
            image.setLayoutParams(layoutParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideHelper.loadImage(mContext, picList.get(i), image);
            // 点击图片查看大图
            final int picPosition = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    startActivity(intent);
                }
            });
            // Each call appends images to the layout and does not remove ones added earlier.
            picLayout.addView(image);
        }
    }

    private void setData() {
        // Only called after getResult was checked to be non-null; subStr strips each field's label
        // before display.
        BasicInfoBean.ResultBean report = basicInfoBean.getResult();
        nameEdt.setText(subStr(report.getName()));
        genderEdt.setText(subStr(report.getSex()));
        ageEdt.setText(subStr(report.getAge()));
        String reportTime = report.getReportTime();
        // An empty report time falls back to today in yyyy-MM-dd, so the date field is filled
        // after every load.
        if (!TextUtils.isEmpty(reportTime)) {
            dateEdt.setText(subStr(reportTime));
        } else {
            String today = DateUtils.getStandardDate(System.currentTimeMillis(), "yyyy-MM-dd");
            dateEdt.setText(today);
        }
        hospitalEdt.setText(subStr(report.getHospitalName()));
    }

    // 去除字段中全角冒号前的提示语
    private String subStr(String str) {
        // Null or empty input gives "", so setText never receives null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (!str.contains("：")) {
            return str;
        }
        // Keeps everything after the first full-width colon, e.g. "年龄：35" gives "35" and "a：b：c"
        // gives "b：c"; a string without one is returned unchanged above.
        return str.substring(str.indexOf("：") + 1);
    }

    private void initDatePickerView() {
        // 设置时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same yyyy-MM-dd format as the default date in setData, so both paths
                // fill the field alike.
                String dateStr = DateUtils.getStandardDate(date.getTime(), "yyyy-MM-dd");
                dateEdt.setText(dateStr);
            }
        });
        // PickerViewConfig applies the shared picker settings and builds the view, which the date
        // field's click then shows.
        timePickerView = PickerViewConfig.initTimeConfig(pvTime);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the toolbar, the form fields and the three popup items registered in
        // initPop.
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.save_btn) {
            save();
        } else if (v.getId() == R.id.date_edt) {
            // 隐藏键盘
            SoftKeybordUtils.closeKeyboard(this);
            // 弹出日期选择器
            if (!timePickerView.isShowing()) {
                timePickerView.show();
            }
        } else if (v.getId() == R.id.gender_edt) {
            SoftKeybordUtils.closeKeyboard(this);
            // 显示男女选择框
            mSexPop.showAtLocation(genderEdt, Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.hospital_edt) {
            // 选择检查医院
            Intent intent = new Intent(mContext, SearchActivity.class);
            // The chosen name comes back in onActivityResult under the extra "search_result".
            startActivityForResult(intent, REQUEST_CODE_SEARCH);
        } else if (v.getId() == R.id.male_tv) {
            // 显示男
            mSexPop.dismiss();
            genderEdt.setText("男");
        } else if (v.getId() == R.id.female_tv) {
            // 显示女
            mSexPop.dismiss();
            genderEdt.setText("女");
        } else if (v.getId() == R.id.cancel_tv) {
            mSexPop.dismiss();
        }
    }

    private void save() {
        String name = nameEdt.getText().toString().trim();
        String gender = genderEdt.getText().toString().trim();
        String age = ageEdt.getText().toString().trim();
        String date = dateEdt.getText().toString().trim();
        String hospitalName = hospitalEdt.getText().toString().trim();
        // Checks run in form order and stop at the first empty field, so only its hint shows; e.g.
        // an empty name and an empty age show only "请输入姓名".
        if (!checkInput(name, "请输入姓名")) {
            return;
        }
        if (!checkInput(gender, "请选择性别")) {
            return;
        }
        if (!checkInput(age, "请输入年龄")) {
            return;
        }
        if (!checkInput(date, "请输入检查日期")) {
            return;
        }
        if (!checkInput(hospitalName, "请输入检查医院")) {
            return;
        }
        SharedPrefUtils.getString(mContext, "openId", "");

        // The bean loaded from the server is edited in place. Fields that are not on the form,
        // such as the photo name, are sent back as loaded. With nothing loaded, a new bean holds
        // the form.
        if (basicInfoBean == null) {
            basicInfoBean = new BasicInfoBean();
        }
        BasicInfoBean.ResultBean result = basicInfoBean.getResult() == null
                ? new BasicInfoBean.ResultBean() : basicInfoBean.getResult();
        result.setReportTime(date);
        result.setName(name);
        result.setSex(gender);
        result.setAge(age);
        result.setHospitalName(hospitalName);
        basicInfoBean.setResult(result);
        // Only the inner result object is serialized, not the wrapper bean, and that JSON string
        // goes to saveReport with the record type and user ID.
        String strEntity = new Gson().toJson(basicInfoBean.getResult());

        // 调用后台接口保存数据
        reportDetailsPresenter.saveReport(strEntity, photoType, userID);
    }

    private boolean checkInput(String value, String hint) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(mContext, hint);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH:
                // A cancelled search leaves the field unchanged, and so does an empty returned
                // name.
                if (resultCode == RESULT_OK) {
                    String hospitalName = data.getStringExtra("search_result");
                    if (!TextUtils.isEmpty(hospitalName)) {
                        hospitalEdt.setText(hospitalName);
                    }
                }
                break;
        }
    }

    @Override
    public void getReportDetailsSuccess(String basicInfo) {
        Gson gson = new Gson();
        // Kept so that save later edits this same object and sends back the fields the form does
        // not show.
        basicInfoBean = gson.fromJson(basicInfo, BasicInfoBean.class);
        // With no result, the form stays empty and no picture is shown.
        if (basicInfoBean.getResult() == null) {
            return;
        }
        // The picture URL is the server address (URL_BASE) followed by the stored photo name.
        String picUrl = URLConstant.URL_BASE + basicInfoBean.getResult().getPhotoName();
        // Each successful reply appends one URL, and the list is not cleared first.
        picList.add(picUrl);
        setData();
        setPicture();
    }

    @Override
    public void getReportDetailsFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void saveReportSuccess(SaveReportResultBean result) {
        ToastUtils.showToast(mContext, "保存成功！");
        // The screen closes only on success; on failure it stays open and shows the server
        // message.
        finish();
    }

    @Override
    public void saveReportFailure(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }
}
