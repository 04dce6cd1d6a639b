/*
 * Reads the picture list and a start index from the intent, shows them in a ViewPager, and keeps
 * mPosition and the "n/total" label in step with the page in view. Both the back button and the
 * back key go through back(), so the caller gets the list as it now stands after any deletions.
 */
package com.telravex.module_base.pictureselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telravex.module_base.R;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.constant.MainConstant;

import java.util.ArrayList;

/**
 * Pages through the chosen pictures and lets the user delete the one shown. Leaving answers
 * RESULT_CODE_PLUS_IMG with the edited list under IMG_LIST.
 */
public class PlusImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ArrayList<String> imgList;
    /**
     * Index of the page in view; set from the intent, from onPageSelected, and by deletePic after
     * a removal.
     */
    private int mPosition;
    private ViewPager viewPager;
    private PlusImgAdapter mAdapter;
    private TextView positionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);

        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        mPosition = getIntent().getIntExtra(MainConstant.IMG_POSITION, 0);

        viewPager = findViewById(R.id.img_vp);
        positionTv = findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.delete_tv).setOnClickListener(this);

        mAdapter = new PlusImgAdapter(this, imgList);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(mPosition);
        // Called directly because the pager may not report a selection when the item does not
        // change, as for index 0 on a fresh pager.
        setPosition();
    }

    private void setPosition() {
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
    }

    //删除当前图片，删完后返回
    private void deletePic() {
        imgList.remove(mPosition);
        if (imgList.isEmpty()) {
            // When nothing is left, the screen closes at once and returns the empty list.
            back();
            return;
        }
        // Removing the last page leaves mPosition past the end: with 3 pictures, deleting index 2
        // gives size 2, so mPosition drops to 1 and the label reads 2/2.
        if (mPosition >= imgList.size()) {
            mPosition = imgList.size() - 1;
        }
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(mPosition);
        setPosition();
    }

    //返回修改后的图片列表
    private void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_PLUS_IMG, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through back() instead of the default handling, so the result is set
        // before finishing.
        back();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            back();
        } else if (v.getId() == R.id.delete_tv) {
            deletePic();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        setPosition();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
