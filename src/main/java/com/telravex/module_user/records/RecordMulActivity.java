/*
 * Shows four record categories as cards in a two-column grid and opens the matching list screen
 * when one is tapped. initView fills the card list and finds the views. It must therefore run
 * before the title is set and before initRv builds the adapter from that list.
 */
package com.telravex.module_user.records;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telravex.module_base.adapter.HomeCardAdapter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.HomeCardBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_user.R;
import com.telravex.module_user.records.tijian.TiJianListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的记录activity
 */
@Route(path = "/user/record/mul")
public class RecordMulActivity extends BaseActivity implements HomeCardAdapter.IOnClickCardItemListener {
    /**
     * Filled once in initView; the order of cards here fixes the positions clickCardItem switches
     * on.
     */
    private List<HomeCardBean> homeCardBeans = new ArrayList<>();
    private HomeCardAdapter homeCardAdapter;
    private RecyclerView recyclerView;
    private static final String TAG = "RecordMulActivity";
    private TextView toolbarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_mul);

        initView();

        toolbarTitleTv.setText("历史记录");

        initRv();
    }

    private void initView() {
        homeCardBeans.add(new HomeCardBean("化验单", R.drawable.bg_record_card));
        homeCardBeans.add(new HomeCardBean("体检报告", R.drawable.bg_record_card));
        homeCardBeans.add(new HomeCardBean("病理报告单", R.drawable.bg_record_card));
        homeCardBeans.add(new HomeCardBean("影像报告单", R.drawable.bg_record_card));
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRv() {
        homeCardAdapter = new HomeCardAdapter(mContext, homeCardBeans, this);
        // Two columns, so the four cards form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(homeCardAdapter);
    }

    /**
     * Position follows the order in which cards were added. Positions 0, 2 and 3 open
     * RecordSingleActivity with their recordType, while 1 opens TiJianListActivity instead.
     * Reordering the cards in initView means updating these cases.
     */
    @Override
    public void clickCardItem(int position) {
        Intent intent = new Intent(mContext, RecordSingleActivity.class);
        Intent tiJianIntent = new Intent(mContext, TiJianListActivity.class);
        // Both intents are built on each tap but only one is started; any position outside 0 to 3
        // starts nothing.
        switch (position) {
            case 0:
                intent.putExtra("recordType",MainConstant.RECORD_TYPE_HUAYAN);
                startActivity(intent);
                break;
            case 1:
                tiJianIntent.putExtra("recordType",MainConstant.RECORD_TYPE_TIJIAN);
                startActivity(tiJianIntent);
                break;
            case 2:
                intent.putExtra("recordType",MainConstant.RECORD_TYPE_BINGLI);
                startActivity(intent);
                break;
            case 3:
                intent.putExtra("recordType",MainConstant.RECORD_TYPE_YINGXIANG);
                startActivity(intent);
                break;
        }
    }
}
