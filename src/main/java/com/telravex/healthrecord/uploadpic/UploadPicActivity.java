/*
 * Lets the user pick report photos for one record type, read from the launching intent, and passes
 * the chosen paths on to RecogniseActivity. onCreate reads recordType and labels the screen. The
 * upload button opens the picture selector with a limit that depends on the type. When addPic
 * receives a non-empty path list, it starts RecogniseActivity with the same recordType and that
 * list, then closes this screen.
 */
package com.telravex.healthrecord.uploadpic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telravex.healthrecord.R;
import com.telravex.healthrecord.recognise.RecogniseActivity;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.config.PictureSelectorConfig;
import com.telravex.module_base.constant.MainConstant;

import java.util.ArrayList;
import java.util.List;

public class UploadPicActivity extends BaseActivity {
    private static final String TAG = "UploadPicActivity";
    private static final int MAX_PIC_COUNT = 3;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    private TextView typeTv;
    // 0 化验单, 1 体检报告, 2 病理报告, 3 影像报告
    private int recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        ButterKnife.bind(this);

        // If the intent has no recordType extra, the screen behaves as
        // MainConstant.RECORD_TYPE_HUAYAN.
        recordType = getIntent().getIntExtra("recordType", MainConstant.RECORD_TYPE_HUAYAN);
        typeTv = findViewById(R.id.type_tv);

        toolbarTitleTv.setText("报告单识别");

        setType();

    }

    /**
     * A recordType that matches none of the four constants leaves type_tv showing its layout text.
     */
    private void setType() {
        if (recordType == MainConstant.RECORD_TYPE_HUAYAN){
            typeTv.setText("上传化验单");
        }else if (recordType == MainConstant.RECORD_TYPE_TIJIAN){
            typeTv.setText("上传体检报告");
        }else if (recordType == MainConstant.RECORD_TYPE_BINGLI){
            typeTv.setText("上传病理报告");
        }else if (recordType == MainConstant.RECORD_TYPE_YINGXIANG){
            typeTv.setText("上传影像报告");
        }
    }

    @OnClick({R.id.back_iv, R.id.upload_pic_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.upload_pic_btn:
                // Pathology and imaging reports are limited to one photo. Every other value,
                // including an unknown type, gets MAX_PIC_COUNT, which is 3.
                if (recordType == MainConstant.RECORD_TYPE_BINGLI || recordType == MainConstant.RECORD_TYPE_YINGXIANG){
                    PictureSelectorConfig.initMultiConfig(UploadPicActivity.this, 1);
                }else {
                    PictureSelectorConfig.initMultiConfig(UploadPicActivity.this, MAX_PIC_COUNT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addPic(List<String> picPath) {
        super.addPic(picPath);
        // A null or empty selection returns early, so the screen stays open and nothing starts.
        if (picPath == null || picPath.size() < 1)
            return;

        Intent intent = new Intent(UploadPicActivity.this, RecogniseActivity.class);

        intent.putExtra("recordType", recordType);
        // The cast requires the list to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra("pic", (ArrayList<String>) picPath);
        startActivity(intent);

        // Finishing after startActivity takes this screen off the back stack behind
        // RecogniseActivity.
        finish();

    }
}
