/*
 * Screen for the overall conclusion and suggestion of a report, identified by userID and the fixed
 * photoType "conclusion". On start it loads the saved report through ReportDetailsPresenter,
 * splits its texts into lines for two edit boxes and shows the report photo as a thumbnail.
 * Re-input opens a picker for up to six images. Each image is uploaded on its own, and once every
 * upload in the round has succeeded, the joined photo names go to ConclusionPresenter. That
 * presenter returns a fresh result, which replaces what is shown. Save sends the loaded result,
 * with the edited texts, back through ReportDetailsPresenter.
 */
package com.telravex.module_analyze_report.conclusion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.details.IReportDetailsView;
import com.telravex.module_analyze_report.details.ReportDetailsPresenter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.ConclusionBean;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.config.PictureSelectorConfig;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.ViewImageActivity;
import com.telravex.module_base.uploadpic.IUploadPicView;
import com.telravex.module_base.uploadpic.UploadPicPresenter;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/tijian/conclusion")
public class ConclusionActivity extends BaseActivity implements View.OnClickListener,
        IReportDetailsView, IConclusionView, IUploadPicView {

    private static final String TAG = "ConclusionActivity";

    /** Intent 组件传值 */
    @Autowired(name = "userID")
    String userID;

    /** 最多选择6张图片 */
    private static final int MAX_PIC_COUNT = 6;

    private EditText conclusionEdt;
    private EditText suggestionEdt;
    private WrapLinearLayout picLayout;
    private ReportDetailsPresenter reportDetailsPresenter;
    private ConclusionBean conclusionBean;
    private ConclusionPresenter conclusionPresenter;

    /** 保存需要上传至服务器的体检报告图片地址集合 */
    private List<String> mToUploadPicList = new ArrayList<>();

    /** 保存上传成功的图片名称 */
    private StringBuilder photoNames = new StringBuilder();

    /**
     * Number of successful uploads in the current picker round. onActivityResult resets it, and
     * uploadPicsSuccess compares it with mToUploadPicList.size().
     */
    private int mUploadSuccessPicCount;
    private UploadPicPresenter uploadPicPresenter;

    private TextView toolbarTitleTv;

    /**
     * Sent as the report type to all three server calls: load, save and conclusion lookup.
     */
    private String photoType = "conclusion";
    /**
     * An ArrayList, because putStringArrayListExtra accepts only that type.
     * getReportDetailsSuccess appends to it, and only getConclusionDataSuccess clears it.
     */
    private ArrayList<String> picList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conclusion);
        // Injection must come before getDifferentReportDetails below, because that call reads
        // userID.
        ARouter.getInstance().inject(this);


        initView();
        toolbarTitleTv.setText("总检结论及建议");
        reportDetailsPresenter = new ReportDetailsPresenter(mContext, this);
        reportDetailsPresenter.getDifferentReportDetails(photoType, userID);

        conclusionPresenter = new ConclusionPresenter(mContext, this);
        uploadPicPresenter = new UploadPicPresenter(mContext, this);
    }


    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        conclusionEdt = findViewById(R.id.conclusion_edt);
        suggestionEdt = findViewById(R.id.suggestion_edt);
        picLayout = findViewById(R.id.show_picture_layout);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.re_input_btn).setOnClickListener(this);
    }


    /**
     * 显示图片
     */
    private void setPicture() {
        // Views are removed before the empty check, so an empty picList still clears old
        // thumbnails.
        picLayout.removeAllViews();
        if (picList == null || picList.size() < 1) return;

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int margin = DensityHelper.dp2px(mContext, 20);         // 左右20dp
        int padding = DensityHelper.dp2px(mContext, 14);       // image左右间隔7dp
        // For example, with a 1080 px wide screen, a 60 px margin and 42 px padding, each image is
        // 360 - 120 + 42 = 282 px wide.
        int imageWidth = width / 3 - margin * 2 + padding;
        for (int i = 0; i < picList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The height is fixed at 67 dp whatever the width.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imageWidth, DensityHelper.dp2px(mContext, 67));
            imageView.setLayoutParams(layoutParams);
            // This FIT_XY replaces the CENTER_CROP set above, so images are stretched to the box.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            GlideHelper.loadImage(mContext, picList.get(i), imageView);

            // A final copy is needed because the anonymous listener captures it. Each thumbnail
            // keeps its own index.
            final int picPosition = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewImageActivity.class);
                    // The viewer gets the whole list and the tapped index, so it can open at that
                    // image.
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    startActivity(intent);
                }
            });

            picLayout.addView(imageView);
        }
    }


    private void setData() {
        // Expects conclusionBean and its result to be set. The two callers call this only after
        // assigning them.
        ConclusionBean.ResultBean resultBean = conclusionBean.getResult();
        String conclusionStr = subStr(resultBean.getConclusion());

        StringBuilder newConclusionBuilder = new StringBuilder();
        // subStr keeps only the text after the first full-width colon, and each ";" part then goes
        // on its own line. So "Label：a;b" becomes "a\nb\n", and an empty value becomes a single
        // "\n", because splitting "" gives one empty part.
        String[] conclusions = conclusionStr.split(";");
        for (String str : conclusions) {
            newConclusionBuilder.append(str);
            newConclusionBuilder.append("\n");
        }
        conclusionEdt.setText(newConclusionBuilder.toString());


        String suggestStr = subStr(resultBean.getSuggest());
        StringBuilder newSuggestionBuilder = new StringBuilder();
        String[] suggestions = suggestStr.split(";");
        for (String str : suggestions) {
            newSuggestionBuilder.append(str);
            newSuggestionBuilder.append("\n");
        }
        suggestionEdt.setText(newSuggestionBuilder.toString());
    }


    private String subStr(String str) {
        // Both null and empty text become "", so the split below never sees null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("：")) {
            // Only the first full-width colon is cut at. Any later colons stay in the result.
            return str.substring(str.indexOf("：") + 1);
        }
        return str;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        } else if (view.getId() == R.id.save_btn) {
            save();
        } else if (view.getId() == R.id.re_input_btn) {
            // The picked files arrive in onActivityResult under PictureConfig.CHOOSE_REQUEST, with
            // at most MAX_PIC_COUNT of them.
            PictureSelectorConfig.initMultiConfig(this, MAX_PIC_COUNT);
        }
    }


    /**
     * Only conclusion and suggest are replaced, and every other result field is sent back exactly
     * as it was loaded. With nothing loaded, a new result holds the two texts.
     */
    private void save() {
        String conclusion = conclusionEdt.getText().toString().trim();
        String suggestion = suggestionEdt.getText().toString().trim();

        SharedPrefUtils.getString(mContext, "openId", "");
        ConclusionBean.ResultBean resultBean = conclusionBean == null || conclusionBean.getResult() == null
                ? new ConclusionBean.ResultBean() : conclusionBean.getResult();
        resultBean.setConclusion(conclusion);
        resultBean.setSuggest(suggestion);

        // Every field of the result bean is serialized, including the photo name and any other
        // loaded values.
        String conclusionJson = new Gson().toJson(resultBean);

        // userID is passed as injected and is null when the Intent had no such extra.
        reportDetailsPresenter.saveReport(conclusionJson, photoType, userID);
    }


    private boolean checkInput(String content, String msg) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, msg);
            return false;
        }
        return true;
    }


    @Override
    public void getReportDetailsSuccess(String json) {
        // The parsed bean is kept so that save can reuse its fields.
        conclusionBean = new Gson().fromJson(json, ConclusionBean.class);
        // A missing result leaves the screen empty. The single photo is built from the server
        // address (URL_BASE) plus the returned photo name.
        if (conclusionBean.getResult() == null) return;

        // 显示图片
        String picUrl = URLConstant.URL_BASE + conclusionBean.getResult().getPhotoName();
        // This appends without clearing, so each successful load adds one more URL to picList.
        picList.add(picUrl);
        setData();
        setPicture();
    }


    @Override
    public void getReportDetailsFailure(String error) {
        ToastUtils.showToast(mContext, error);
    }


    @Override
    public void saveReportSuccess(SaveReportResultBean result) {
        ToastUtils.showToast(mContext, "保存成功！");
        // The screen closes only after the server confirms the save. On failure it stays open with
        // the texts kept.
        finish();
    }


    @Override
    public void saveReportFailure(String error) {
        ToastUtils.showToast(mContext, error);
    }


    @Override
    public void getConclusionDataSuccess(ConclusionBean result) {
        //重置变量
        photoNames.delete(0, photoNames.length());
        // Cleared so that the new result's single photo replaces the old thumbnails instead of
        // adding to them.
        picList.clear();
        conclusionEdt.setText("");
        suggestionEdt.setText("");

        // This replaces the loaded bean, so a later save sends the new result's fields.
        conclusionBean = result;
        // 显示图片
        String picUrl = URLConstant.URL_BASE + conclusionBean.getResult().getPhotoName();
        picList.add(picUrl);

        setData();
        setPicture();
    }


    @Override
    public void getConclusionDataFailure(String error) {
        ToastUtils.showToast(mContext, error);
    }


    @Override
    public void uploadPicsSuccess(UploadImgBean result) {
        // For example, with three picked files, photoNames reads "a", then "a;b", then "a;b;c".
        // The third success matches the list size and sends the lookup.
        mUploadSuccessPicCount++;
        // 以";"分隔收集每张上传成功的图片名称
        if (mUploadSuccessPicCount > 1) {
            photoNames.append(";");
        }
        photoNames.append(result.getResult());

        if (mUploadSuccessPicCount != mToUploadPicList.size()) {
            // If any upload in the round fails, the count never reaches the list size and no
            // lookup is sent for that round.
            return;
        }

        conclusionPresenter.getConclusionData(userID, photoType, photoNames.toString());
    }


    @Override
    public void uploadPicsFailure(String error) {
        // The counter and the collected names are left as they are, so the remaining successes
        // still cannot complete the round.
        ToastUtils.showToast(mContext, error);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //照片选择回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 新一轮选择，重置上传状态
            mToUploadPicList.clear();
            mUploadSuccessPicCount = 0;
            // The round state is reset before reading the picks, so names from an earlier round
            // are never joined with new ones.
            photoNames.setLength(0);
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                // The local file path of each pick becomes the upload source.
                String url = localMedia.getPath();
                mToUploadPicList.add(url);
            }
            // An empty pick shows a toast and uploads nothing.
            if (mToUploadPicList.size() == 0) {
                ToastUtils.showToast(mContext, "至少上传1张照片");
                return;
            }

            // Only a new pick uploads; a cancelled picker uploads nothing.
            for (String url : mToUploadPicList) {
                // Each file is uploaded separately, so names are joined in the order the uploads
                // succeed, not the order they were picked.
                uploadPicPresenter.uploadPics(url);
            }
        }
    }








}
