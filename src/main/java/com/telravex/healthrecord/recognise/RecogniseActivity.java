/*
 * Lets the user collect up to three pictures, or one for pathology and imaging records, and shows
 * them as thumbnails. Tapping a thumbnail opens a viewer that can change the list. Recognising
 * uploads each picture through UploadPicPresenter. Once every upload has reported success, the
 * joined names go to the RecognisePresenter request that matches the record type. A successful
 * result routes through ARouter with the pictures and the result as JSON, and this activity then
 * finishes. The thumbnails and the upload counter both depend on picList, so the views are rebuilt
 * after every change to it.
 */
package com.telravex.healthrecord.recognise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telravex.healthrecord.R;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.config.PictureSelectorConfig;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.glide.GlideHelper;
import com.telravex.module_base.helper.DensityHelper;
import com.telravex.module_base.pictureselector.PlusImageActivity;
import com.telravex.module_base.uploadpic.IUploadPicView;
import com.telravex.module_base.uploadpic.UploadPicPresenter;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.WrapLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecogniseActivity extends BaseActivity implements IUploadPicView, IRecogniseView {

    /**
     * Caps the number of pictures that can be selected, and also divides the screen width to size
     * each thumbnail.
     */
    private static final int MAX_PIC_COUNT = 3;
    private static final String TAG = "RecogniseActivity";

    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @BindView(R.id.show_picture_layout)
    WrapLinearLayout pictureLayout;
    @BindView(R.id.upload_pic_btn)
    Button uploadPicBtn;

    private UploadPicPresenter mUploadPicPresenter;
    private RecognisePresenter mRecognisePresenter;

    /**
     * Taken from the intent, with HUAYAN as the default.
     */
    private int recordType;
    /**
     * Set by setType and sent only with analysisReport, which the HUAYAN and TIJIAN paths use.
     */
    private String type;
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * Counts finished uploads of this round. Recognition starts only when this equals the picture
     * count.
     */
    private int mUploadSuccessPicCount;

    /**
     * Collects the server names from each upload, each followed by ";", for example "n1;n2;".
     */
    private StringBuilder photoNames=new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recognise);
        ButterKnife.bind(this);

        recordType = getIntent().getIntExtra("recordType", MainConstant.RECORD_TYPE_HUAYAN);
        // Replaces the initial empty list with the intent's list, which is null when the extra is
        // absent.
        picList=getIntent().getStringArrayListExtra("pic");
        toolbarTitleTv.setText("报告单识别");
        setPicture();
        setType();

        mUploadPicPresenter=new UploadPicPresenter(mContext,this);
        mRecognisePresenter=new RecognisePresenter(mContext,this);
    }

    /**
     * A record type that matches none of the four constants leaves type null.
     */
    private void setType() {
        if(recordType==MainConstant.RECORD_TYPE_HUAYAN){
            type="uploadALiYunHuaYanData";
        }else if(recordType==MainConstant.RECORD_TYPE_TIJIAN){
            type="uploadALiYunData";
        }else if(recordType==MainConstant.RECORD_TYPE_BINGLI){
            type="uploadALiYunYingXiangData";
        }else if(recordType==MainConstant.RECORD_TYPE_YINGXIANG){
            type="uploadALiYunBingLiData";
        }
    }

    private void setPicture() {

        // A missing list adds no thumbnails and leaves the add button as the layout set it; an
        // empty one shows the add button.
        if (picList == null) return;
        // Hides the add button once the list reaches that type's limit: three pictures for HUAYAN
        // and TIJIAN, one for BINGLI and YINGXIANG.
        if(recordType==MainConstant.RECORD_TYPE_HUAYAN){
            setUploadBtnVisible(MAX_PIC_COUNT);
        }else if(recordType==MainConstant.RECORD_TYPE_TIJIAN){
            setUploadBtnVisible(MAX_PIC_COUNT);
        }else if(recordType==MainConstant.RECORD_TYPE_BINGLI){
            setUploadBtnVisible(1); //病理、影像只能选择1张图片
        }else if(recordType==MainConstant.RECORD_TYPE_YINGXIANG){
            setUploadBtnVisible(1);
        }


        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int pictureMarginSide = DensityHelper.dp2px(mContext, 20);
        int pictureMarginRight = DensityHelper.dp2px(mContext, 14);
        // For example, on a 1080-pixel screen where 20dp is 60 pixels, the width is 1080/3 - 120 =
        // 240, and the 14dp right margin is added in the layout params.
        int pictureEachWidth = screenWidth / MAX_PIC_COUNT - pictureMarginSide * 2;
        for (int i = 0; i < picList.size(); i++) {
            // A final copy of the index, so each listener opens the viewer at its own picture.
            final int picPosition = i;
            ImageView picture = new ImageView(mContext);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP); //设置缩放类型
            picture.setLayoutParams(new ViewGroup.LayoutParams(pictureEachWidth + pictureMarginRight, DensityHelper.dp2px(mContext, 67)));
            // FIT_XY is set last, so it is the scale type that applies.
            picture.setScaleType(ImageView.ScaleType.FIT_XY);

            GlideHelper.loadImage(mContext,picList.get(i),picture);

            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlusImageActivity.class);
                    intent.putStringArrayListExtra("img_list", picList);
                    intent.putExtra("img_position", picPosition);
                    // The viewer answers with RESULT_CODE_PLUS_IMG and the edited list, which
                    // onActivityResult handles.
                    startActivityForResult(intent, MainConstant.REQUEST_CODE_PLUS_IMG);
                }
            });
            pictureLayout.addView(picture);
        }
    }

    @OnClick({R.id.back_iv, R.id.recognise_btn, R.id.upload_pic_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.recognise_btn:
                recognise();
                break;
            case R.id.upload_pic_btn:
                selectPic();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == MainConstant.REQUEST_CODE_PLUS_IMG && resultCode == MainConstant.RESULT_CODE_PLUS_IMG) {
            // The viewer's list replaces the current one completely. Because setPicture only adds
            // views, the old thumbnails are removed before rebuilding.
            ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
            picList.clear();
            picList.addAll(img_list);
            pictureLayout.removeAllViews();
            setPicture();
        }

        // Picked file paths are added after the existing pictures. selectPic has already limited
        // how many could be picked.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode== Activity.RESULT_OK) {
            List<LocalMedia> medias=PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : medias) {
                picList.add(media.getPath());
            }
            pictureLayout.removeAllViews();
            setPicture();
        }

    }

    private void setUploadBtnVisible(int maxPicCount) {
        // INVISIBLE hides the button but keeps its space in the layout.
        if(picList.size()>=maxPicCount) uploadPicBtn.setVisibility(View.INVISIBLE);
        else uploadPicBtn.setVisibility(View.VISIBLE);
    }

    //选择图片
    private void selectPic(){
        // This check uses the three-picture cap for every record type, not the per-type limit.
        if(picList.size()>=MAX_PIC_COUNT){
            ToastUtils.showToast(mContext,"最多上传"+MAX_PIC_COUNT+"张照片");
            return;
        }
        // The picker allows one picture for BINGLI and YINGXIANG. Otherwise it allows the free
        // slots, so with one picture already chosen it allows 3 - 1 = 2.
        if(recordType==MainConstant.RECORD_TYPE_BINGLI||recordType==MainConstant.RECORD_TYPE_YINGXIANG){ //病理、影像只能选择一张图片
            PictureSelectorConfig.initMultiConfig(this,1);
        }else {
            PictureSelectorConfig.initMultiConfig(this,MAX_PIC_COUNT-picList.size());
        }
    }

    //识别
    private void recognise() {
        if(picList.size()==0){
            ToastUtils.showToast(mContext,"至少上传1张照片");
            return;
        }
        // Each picture gets its own upload request. Results come back through uploadPicsSuccess or
        // uploadPicsFailure. A new round starts from no uploads and no names.
        mUploadSuccessPicCount = 0;
        photoNames.setLength(0);
        for (String s : picList) {
            mUploadPicPresenter.uploadPics(s); //逐个上传图片
        }
    }



    @Override
    public void uploadPicsSuccess(UploadImgBean bean) {

        // Each successful upload adds its name to the list and counts itself toward the total.
        photoNames.append(bean.getResult())
                .append(";");

        Log.e(TAG, "uploadPicsSuccess: "+photoNames.toString() );
        mUploadSuccessPicCount++;
        // Recognition starts only after every picture in this round has been uploaded
        // successfully. A failed upload is never counted, so that round stops short. The BINGLI
        // and YINGXIANG paths send only the result of this last upload.
        if(mUploadSuccessPicCount==picList.size()){
            if(recordType==MainConstant.RECORD_TYPE_HUAYAN){ //化验单
                mRecognisePresenter.analysisReport(type,photoNames.toString());
            }else if(recordType==MainConstant.RECORD_TYPE_TIJIAN){ //体检
                mRecognisePresenter.analysisReport(type,photoNames.toString());
            }else if(recordType==MainConstant.RECORD_TYPE_BINGLI){ //病理
                mRecognisePresenter.analysisBingLiReport(bean.getResult());
            }else if(recordType==MainConstant.RECORD_TYPE_YINGXIANG){ //影像
                mRecognisePresenter.analysisYingXiangReport(bean.getResult());
            }
        }

    }

    @Override
    public void uploadPicsFailure(String error) {
        // The counter is left as it is, and the next recognise call resets it.
        ToastUtils.showToast(mContext,error);
    }

    @Override
    public void analysisReportSuccess(ReportAnalysisBean bean) {
        // Passes the record type, the pictures and the result as JSON to the data-input route.
        // finish removes this screen from the back stack.
        ARouter.getInstance().build("/app/data_input").withInt("recordType",recordType)
                .withStringArrayList("img_list",picList)
                .withString("analysis_record",new Gson().toJson(bean)).navigation();
        finish();
    }

    @Override
    public void analysisReportFailure(String error) {
        ToastUtils.showToast(mContext,error);
    }

    @Override
    public void analysisBingLiSuccess(BingLiBean bean) {
        // Same hand-off as the report path but to the pathology route, without a record type.
        ARouter.getInstance().build("/bingli/main")
                .withStringArrayList("img_list",picList)
                .withString("analysis_record",new Gson().toJson(bean)).navigation();
        finish();
    }

    @Override
    public void analysisBingLiFailure(String error) {
        ToastUtils.showToast(mContext,error);
    }

    @Override
    public void analysisYinXiangSuccess(YinXiangBean bean) {
        // Same hand-off to the imaging route.
        ARouter.getInstance().build("/yinxiang/main")
                .withStringArrayList("img_list",picList)
                .withString("analysis_record",new Gson().toJson(bean)).navigation();
        finish();
    }

    @Override
    public void analysisYinXiangFailure(String error) {
        ToastUtils.showToast(mContext,error);
    }
}
