/*
 * Full-screen viewer started by ImageShow with an img_list of paths and an img_position. It pages
 * through the images with ViewPagerAdapter, keeps a current/total counter in position_tv in step
 * with the selected page, and closes when any image is tapped.
 */
package com.telravex.module_base.pictureselector;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telravex.module_base.R;
import com.telravex.module_base.base.BaseActivity;

import java.util.List;

public class ViewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ViewPagerAdapter.IClickListener {
    private List<String> imgList;
    private int position;
    private ViewPager imgVp;
    private ViewPagerAdapter mAdapter;
    private TextView positionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        imgList = getIntent().getStringArrayListExtra("img_list");
        // Defaults to the first image when the extra is absent.
        position = getIntent().getIntExtra("img_position", 0);

        initView();
    }

    private void initView() {

        imgVp = findViewById(R.id.img_vp);
        positionTv = findViewById(R.id.position_tv);
        imgVp.addOnPageChangeListener(this);
        mAdapter = new ViewPagerAdapter(this, imgList, this);
        imgVp.setAdapter(mAdapter);
        // 把位置限制在图片范围内
        if (position < 0) {
            position = 0;
        }
        // Example: with 3 images a position of 5 becomes 2, shown as 3/3; a negative position
        // becomes 0 above.
        if (position >= imgVp.getAdapter().getCount()) {
            position = imgVp.getAdapter().getCount() - 1;
        }
        imgVp.setCurrentItem(position);
        // The counter is 1-based, so index 0 shows as 1/n.
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based text as the initial setup, refreshed on every page change.
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void itemClick() {
        // No result data is set before finishing, so the caller's result holds no extras.
        this.finish();
    }
}
