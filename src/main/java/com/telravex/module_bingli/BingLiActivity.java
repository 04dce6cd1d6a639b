/*
 * Shows a pathology report that arrives as a JSON string plus a list of image URLs, lets the user
 * correct the fields and save them back. In onCreate, injection must come first so analysisRecord
 * and picList are set before parsing, and initView must precede setPicture and setData, which
 * write into the looked-up views. The parsed BingLiBean is kept as state: setData reads it to fill
 * the form and save writes the edited values back into the same object before sending its result
 * through BingLiPresenter, whose outcome returns via saveReportSuccess or saveReportFailure.
 */
package com.telravex.module_bingli;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.config.PickerViewConfig;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.ViewImageActivity;
import com.telravex.module_base.utils.DateUtils;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.SoftKeybordUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.ItemGroup;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 病理报告单展示页面
 */
@Route(path = "/bingli/main")
public class BingLiActivity extends BaseActivity implements IBingLiView, View.OnClickListener{
    private static final String TAG = "BingLiActivity";

    @Autowired(name = "img_list")
    ArrayList<String> picList;

    @Autowired(name = "analysis_record")
    String analysisRecord;

    private BingLiPresenter mBingLiPresenter;

    private EditText nameEdt;
    private EditText ageEdt;
    private EditText dateEdt;
    private ItemGroup hospitalIg;
    private ItemGroup numberIg;
    private ItemGroup partIg;
    private ItemGroup classIg;
    private EditText checkResultEdt;
    private WrapLinearLayout picLayout;
    //标题
    private TextView toolbarTitleTv;

    private BingLiBean bingLiBean;

    private TimePickerView timePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingli);
        ARouter.getInstance().inject(this);

        initView();
        initDatePickerView();
        toolbarTitleTv.setText("病理报告单");

        // The presenter must exist before the save button can be pressed, since save calls it.
        mBingLiPresenter = new BingLiPresenter(mContext, this);

        //解析数据
        bingLiBean = new Gson().fromJson(analysisRecord, BingLiBean.class);
        setPicture();
        setData();
    }

    private void initView(){
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        nameEdt = findViewById(R.id.name_edt);
        ageEdt = findViewById(R.id.age_edt);
        dateEdt = findViewById(R.id.date_edt);
        hospitalIg = findViewById(R.id.hospital_ig);
        numberIg = findViewById(R.id.number_ig);
        partIg = findViewById(R.id.part_ig);
        classIg = findViewById(R.id.class_ig);
        checkResultEdt = findViewById(R.id.check_result_edt);
        picLayout = findViewById(R.id.show_picture_layout);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.date_edt).setOnClickListener(this);
    }

    private void setPicture(){
        // With no images the layout is left empty and no size is computed.
        if(picList == null || picList.size() <1){
            return;
        }

        //屏幕宽度
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        //PaddingLeft 及 PaddingRight
        int padding = DensityHelper.dp2px(mContext,20);
        //左右的padding
        int leftAndRight = DensityHelper.dp2px(mContext,14);
        // All three values are pixels; for example width 1080, padding 60 and leftAndRight 42 give
        // 360 - 120 + 42 = 282 for each thumbnail.
        int wrapWidth = width / 3 - padding * 2 + leftAndRight;

        for(int i = 0; i < picList.size(); i++){
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(wrapWidth, DensityHelper.dp2px(mContext, 67)));
            // This later FIT_XY is the scale type in effect, replacing CENTER_CROP above.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            GlideHelper.loadImage(mContext, picList.get(i), imageView);

            // The index is copied into a final local so each click listener opens the viewer at
            // its own image.
            final int p = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", p);
                    startActivity(intent);
                }
            });

            picLayout.addView(imageView);
        }
    }

    private void setData(){
        // Most text fields go through subStr to drop a leading label up to the full-width colon;
        // the hospital name and the examination result are shown as received.
        BingLiBean.ResultBean resultBean = bingLiBean.getResult();

        nameEdt.setText(subStr(resultBean.getName()));
        ageEdt.setText(subStr(resultBean.getAge()));
        //检查日期，可能为空
        String checkDate = resultBean.getHosptialTime();
        if(!TextUtils.isEmpty(checkDate)){
            dateEdt.setText(subStr(checkDate));
        }else{
            //为空时设置为当前日期
            String date = DateUtils.getStandardDate(System.currentTimeMillis(), "yyyy-MM-dd");
            dateEdt.setText(date);
        }
        hospitalIg.setText(resultBean.getHosptialName());
        numberIg.setText(subStr(resultBean.getCheckNumber()));
        partIg.setText(subStr(resultBean.getSiteType()));

        String classStr = resultBean.getHistologic_grade();//组织分级，可能为空
        if(TextUtils.isEmpty(classStr)){
            // Hiding the group leaves its text empty, which save still sends since grade is not a
            // required field.
            classIg.setVisibility(View.GONE);
        }else{
            classIg.setText(subStr(classStr));
        }
        checkResultEdt.setText(resultBean.getExamination_result());
    }

    // 截取全角冒号之后的内容
    private String subStr(String text){
        // Only the first full-width colon counts and an ASCII colon is not matched, e.g. "年龄：45"
        // gives "45" while "年龄:45" is returned unchanged, and so is null.
        if(text == null || !text.contains("：")){
            return text;
        }

        // The first full-width colon is used, so "部位：左：右" yields "左：右".
        return text.substring(text.indexOf("：")+1);
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePickerView(){
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String d = DateUtils.getStandardDate(date.getTime(), "yyyy-MM-dd");
                dateEdt.setText(d);
            }
        });

        // timePickerView must be built before any click on the date field, because onClick calls
        // isShowing and show on it.
        timePickerView = PickerViewConfig.initTimeConfig(timePickerBuilder);
    }

    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.back_iv){
            finish();
        }else if(view.getId() == R.id.cancel_btn){
            finish();
        }else if(view.getId() == R.id.save_btn){
            save();
        }else if(view.getId() == R.id.date_edt){
            // The keyboard is closed first so it does not stay open behind the picker; the
            // isShowing check keeps a second tap from opening it again.
            SoftKeybordUtils.closeKeyboard(this);
            if(!timePickerView.isShowing()) {
                timePickerView.show();
            }
        }
    }

    /**
     * 保存报告单
     */
    private void save () {
        String name = nameEdt.getText().toString().trim();
        String age = ageEdt.getText().toString().trim();
        String date = dateEdt.getText().toString().trim();
        String hospital = hospitalIg.getText();
        String number = numberIg.getText();
        String part = partIg.getText();
        String classS = classIg.getText();
        String checkResult = checkResultEdt.getText().toString().trim();

        // Checks run in form order and stop at the first empty field, so only one toast is shown;
        // grade and examination result may be empty.
        if (! checkInput(name, "请输入姓名")) return;
        if (! checkInput(age, "请输入年龄")) return;
        if (! checkInput(date, "请输入检查日期")) return;
        if (! checkInput(hospital, "请输入检查医院")) return;
        if (! checkInput(number, "请输入检查编号")) return;
        if (! checkInput(part, "请输入检查部位")) return;

        String openId = SharedPrefUtils.getString(mContext, "openId", "");

        // The edited values overwrite the result object that was parsed at startup, so fields not
        // set here keep their original values.
        BingLiBean.ResultBean resultBean = bingLiBean.getResult();
        resultBean.setOpenId(openId);
        resultBean.setName(name);
        resultBean.setAge(age);
        resultBean.setData(date);
        resultBean.setHosptialName(hospital);
        resultBean.setCheckNumber(number);
        resultBean.setSiteType(part);
        resultBean.setHistologic_grade(classS);
        resultBean.setExamination_result(checkResult);
        bingLiBean.setResult(resultBean);

        // Only the result part is serialized and sent, under the key "saveBingLiData".
        String result = new Gson().toJson(bingLiBean.getResult());

        mBingLiPresenter.saveReport("saveBingLiData", result);
    }

    private boolean checkInput(String input, String message){
        if(TextUtils.isEmpty(input)){
            ToastUtils.showToast(mContext, message);
            return false;
        }
        return true;
    }

    /**
     * 保存成功
     */
    @Override
    public void saveReportSuccess(SaveReportBean bean) {
        // The screen closes only on success; on failure it stays open with the user's edits so
        // saving can be retried.
        ToastUtils.showToast(mContext, "保存成功！");
        finish();
    }

    /**
     * 保存失败
     */
    @Override
    public void saveReportFailure(String message) {
        ToastUtils.showToast(mContext, message);
    }
}
