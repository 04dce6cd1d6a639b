/*
 * Base activity that draws content under a transparent status bar and collects image paths picked
 * for upload into mToUploadPicList. Results from the picture picker append compressed paths, and
 * results from the add-image screen replace the whole list. Both cases then pass the full list to
 * addPic, which is empty in this class.
 */
package com.telravex.module_base.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telravex.module_base.constant.MainConstant;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity{

    private static final String TAG = "BaseActivity";

    /**
     * Set to this activity in onCreate and null before then.
     */
    public Context mContext;

    //保存所有选择的图片地址列表
    public ArrayList<String> mToUploadPicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //去除statusBar高度，整个背景延伸到顶部
        initStatusBar();
    }
    private void initStatusBar(){
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The layout flags let content draw under the status bar, and the light-status-bar
            // flag asks for dark status icons.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Between API 19 and 20 a translucent status bar is the only effect applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "BaseActivity onActivityResult: ");

        //处理上传图片的选择结果
        if(resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(selectList);
        }

        //恢复已选择图片列表结果
        if(requestCode == MainConstant.REQUEST_CODE_PLUS_IMG && resultCode == MainConstant.RESULT_CODE_PLUS_IMG) {
            ArrayList<String> imgList = data.getStringArrayListExtra(MainConstant.IMG_LIST);

            // Clearing first makes the returned list replace the current one instead of being
            // added to it.
            mToUploadPicList.clear();
            mToUploadPicList.addAll(imgList);
            addPic(mToUploadPicList);
        }

    }
    public void refreshAdapter(List<LocalMedia> list) {

        // Appends without checking for duplicates. For example, 2 stored paths plus 3 picks, of
        // which 2 are compressed, give 4 paths, and addPic receives all 4.
        for(LocalMedia localMedia : list) {
            if(localMedia.isCompressed()) {
                String url = localMedia.getCompressPath();
                Log.i(TAG, "compressPath: " + url);
                mToUploadPicList.add(url);
            }
        }

        addPic(mToUploadPicList);
    }

    /**
     * 获取选择的照片地址路径
     */
    public void addPic(List<String> imgList) {
    }

}
