/*
 * Shows an imaging report parsed from JSON in editable fields, lets the user correct it, and
 * submits it. onCreate injects the route extras and builds the views, the date picker and a
 * type-choice popup. It then fills the fields from the parsed record and asks the presenter for
 * the type list. The presenter answers through the view interface: the type list fills the popup's
 * adapter, and a successful save closes the screen. Saving writes the edited fields back into the
 * same parsed bean before serializing it, so that bean is state shared between display and
 * submission.
 */
package com.telravex.module_yinxiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.bean.YXTypeBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.config.PickerViewConfig;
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
import java.util.List;

@Route(path = "/yinxiang/main")
public class YinXiangActivity extends BaseActivity implements View.OnClickListener,
        IYinXiangView, YxTypeAdapter.IOnTypeItemClickListener {
    private static final String TAG = "YinXiangActivity";

    private TextView toolbarTitleTv;
    private EditText typeEdt;
    private EditText nameEdt;
    private EditText dateEdt;
    private EditText hospitalEdt;
    private EditText partEdt;
    private EditText checkViewTv;
    private EditText diagnoseTv;
    private WrapLinearLayout picLayout;
    /**
     * Parsed from analysisRecord in onCreate. setData reads its result, and save writes edits into
     * that same result object before sending it.
     */
    private YinXiangBean yinXiangBean;
    private TimePickerView timePickerView;
    private CustomPopupWindow typePop;
    private ImageView selectTypeIv;
    private RecyclerView typeRv;
    /**
     * Backing list handed to yxTypeAdapter, which starts empty. getYXTypeSuccess appends to it in
     * place and then notifies the adapter.
     */
    private List<String> types = new ArrayList<>();
    private YxTypeAdapter yxTypeAdapter;

    private YinXiangPresenter yinXiangPresenter;

    /**
     * Filled by the injector from the "img_list" extra and may be null, which setPicture treats as
     * no images.
     */
    @Autowired(name = "img_list")
    ArrayList<String> picList;

    /**
     * JSON text of a YinXiangBean from the "analysis_record" extra; setData needs the parsed bean
     * to have a result.
     */
    @Autowired(name = "analysis_record")
    String analysisRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_xiang);
        // Must run before analysisRecord and picList are read below, since injection is what fills
        // them.
        ARouter.getInstance().inject(this);
        initView();
        toolbarTitleTv.setText("影像报告单");
        initDatePickerView();
        // initPop creates yxTypeAdapter, so it has to precede the type request at the end, whose
        // success callback notifies that adapter.
        initPop();
        // Gson returns null for null input, so setData depends on the caller supplying the record
        // extra.
        yinXiangBean = new Gson().fromJson(analysisRecord, YinXiangBean.class);
        setPicture();
        setData();

        yinXiangPresenter = new YinXiangPresenter(mContext, this);
        yinXiangPresenter.getYingXiangReportType();
    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        typeEdt = findViewById(R.id.yx_type_edt);
        nameEdt = findViewById(R.id.name_edt);
        dateEdt = findViewById(R.id.date_edt);
        hospitalEdt = findViewById(R.id.hospital_edt);
        partEdt = findViewById(R.id.part_edt);
        checkViewTv = findViewById(R.id.check_view_tv);
        diagnoseTv = findViewById(R.id.diagnose_tv);
        picLayout = findViewById(R.id.show_picture_layout);
        selectTypeIv = findViewById(R.id.select_type_iv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.date_edt).setOnClickListener(this);
        findViewById(R.id.select_type_iv).setOnClickListener(this);
    }

    private void initDatePickerView() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day is kept; the yyyy-MM-dd pattern drops the time of day the picker
                // may carry.
                String time = DateUtils.getStandardDate(date.getTime(), "yyyy-MM-dd");
                dateEdt.setText(time);
            }
        });
        timePickerView = PickerViewConfig.initTimeConfig(builder);
    }

    private void initPop() {
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.pop_yx_type)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(true)
                .setAnimationStyle(R.style.anim_popUpWindow_bottom);
        typePop = builder.build();

        // The list lives inside the popup's content view, so it is looked up through the popup
        // rather than the activity.
        typeRv = ((RecyclerView) typePop.getItemView(R.id.type_rv));
        yxTypeAdapter = new YxTypeAdapter(mContext, types, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        typeRv.setLayoutManager(layoutManager);
        typeRv.setAdapter(yxTypeAdapter);

        // The fixed "other" entry sits outside the fetched list and sets the type field directly.
        typePop.setOnClickListener(R.id.other_type_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeEdt.setText("其他");
                typePop.dismiss();
            }
        });

        typePop.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePop.dismiss();
            }
        });
    }

    private void setPicture() {
        // With no images nothing is added, and the layout stays empty.
        if (picList == null || picList.size() < 1) {
            return;
        }

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int paddingLeftRight = DensityHelper.dp2px(mContext, 20);
        int margin = DensityHelper.dp2px(mContext, 14);

        // Worked in pixels: with a 1080 screen, padding 60 and margin 42, the width is 360 - 120 +
        // 42 = 282. The height is a fixed 67 dp.
        int imageWidth = screenWidth / 3 - paddingLeftRight * 2 + margin;

        for (int i = 0; i < picList.size(); i++) {
            // Copied to a final local so each click listener opens the viewer at its own image
            // index.
            final int picPosition = i;
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageWidth, DensityHelper.dp2px(mContext, 67));
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideHelper.loadImage(mContext, picList.get(i), imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    // The viewer gets the whole list plus the start index, so it can page through
                    // all the images.
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    startActivity(intent);
                }
            });

            picLayout.addView(imageView);
        }
    }

    private void setData() {
        // Each short field goes through subStr, so a value with a label before a full-width colon
        // shows only the text after it. The description and the conclusion are shown as they are.
        YinXiangBean.ResultBean resultBean = yinXiangBean.getResult();
        String type = resultBean.getType();
        type = subStr(type);
        typeEdt.setText(type);

        String name = resultBean.getName();
        name = subStr(name);
        nameEdt.setText(name);

        String hosptialTime = resultBean.getHosptialTime();
        // An empty or missing visit time falls back to today's date, so the date field is never
        // blank on open.
        if (!TextUtils.isEmpty(hosptialTime)) {
            hosptialTime = subStr(hosptialTime);
            dateEdt.setText(hosptialTime);
        } else {
            String time = DateUtils.getStandardDate(System.currentTimeMillis(), "yyyy-MM-dd");
            dateEdt.setText(time);
        }

        String hosptialName = resultBean.getHosptialName();
        hosptialName = subStr(hosptialName);
        hospitalEdt.setText(hosptialName);

        String siteType = resultBean.getSiteType();
        siteType = subStr(siteType);
        partEdt.setText(siteType);

        checkViewTv.setText(resultBean.getDescribe());
        diagnoseTv.setText(resultBean.getConclusion());
    }

    /**
     * Only the first full-width colon splits: "A：B：C" gives "B：C". Text without one, or null, is
     * returned unchanged.
     */
    private String subStr(String s) {
        if (s == null || !s.contains("：")) {
            return s;
        }
        int i = s.indexOf("：");
        return s.substring(i + 1);
    }

    private void save() {
        // Values are trimmed, so input of only spaces counts as empty in the checks below.
        String type = typeEdt.getText().toString().trim();
        String name = nameEdt.getText().toString().trim();
        String date = dateEdt.getText().toString().trim();
        String hospital = hospitalEdt.getText().toString().trim();
        String part = partEdt.getText().toString().trim();
        String checkView = checkViewTv.getText().toString().trim();
        String diagnose = diagnoseTv.getText().toString().trim();

        // Checks run in field order and stop at the first empty field, so each attempt shows at
        // most one toast. The description and the conclusion are optional.
        if (!checkInput(type, "请选择影像类型")) {
            return;
        }

        if (!checkInput(name, "请输入姓名")) {
            return;
        }

        if (!checkInput(date, "请输入检查日期")) {
            return;
        }

        if (!checkInput(hospital, "请输入检查医院")) {
            return;
        }

        if (!checkInput(part, "请输入检查部位")) {
            return;
        }

        // Gives an empty string when no openId was stored, and that value is still sent.
        String openId = SharedPrefUtils.getString(mContext, "openId", "");
        // Edits overwrite the parsed result in place. Any of its fields not set here keep their
        // values from the incoming record and go out in the JSON.
        YinXiangBean.ResultBean resultBean = yinXiangBean.getResult();
        resultBean.setOpenId(openId);
        resultBean.setType(type);
        resultBean.setName(name);
        resultBean.setData(date);
        resultBean.setHosptialName(hospital);
        resultBean.setSiteType(part);
        resultBean.setDescribe(checkView);
        resultBean.setConclusion(diagnose);

        String json = new Gson().toJson(yinXiangBean.getResult());
        // The first argument names the server API. The presenter reports back through
        // saveReportSuccess or saveReportFailure.
        yinXiangPresenter.saveReport("saveYingXiangData", json);
    }

    /**
     * Returns false and toasts the given tip for null or empty input, and returns true otherwise.
     */
    private boolean checkInput(String input, String tip) {
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(mContext, tip);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.save_btn) {
            save();
        } else if (v.getId() == R.id.date_edt) {
            // Closes the soft keyboard first so it doesn't cover the picker. The isShowing guard
            // keeps the picker from being shown twice.
            SoftKeybordUtils.closeKeyboard(this);
            if (!timePickerView.isShowing()) {
                timePickerView.show();
            }
        } else if (v.getId() == R.id.select_type_iv) {
            if (!typePop.isShowing()) {
                // Shown at the bottom of the window. The guard prevents a second show while the
                // popup is open.
                typePop.showAtLocation(selectTypeIv, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void getYXTypeSuccess(YXTypeBean bean) {
        // Appends rather than replaces, so a repeated successful request would list each type
        // again.
        types.addAll(bean.getResult());
        yxTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getYXTypeFailure(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void saveReportSuccess(SaveReportBean bean) {
        ToastUtils.showToast(mContext, "保存数据成功");
        // Closes the screen only after a confirmed save; on failure the user stays with their
        // edits.
        finish();
    }

    @Override
    public void saveReportFailure(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void clickItem(String typeName) {
        // Called by YxTypeAdapter when a listed type is tapped. The popup is closed and the chosen
        // name fills the type field.
        typePop.dismiss();
        typeEdt.setText(typeName);
    }
}
