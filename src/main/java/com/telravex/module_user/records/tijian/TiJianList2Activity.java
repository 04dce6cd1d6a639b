/*
 * Shows the sections of one report, identified by the uuid in the starting intent, and opens a
 * section's screen through ARouter when its row is tapped. On creation it asks the presenter for
 * the item state of that report. When the answer arrives, each section row is shown or hidden by
 * its flag. Every section screen receives the same uuid under the key userID, and the four middle
 * sections share one route that tells them apart by title, photo type and record type. Only the
 * item-state success callback does work here; the list and delete callbacks are left empty.
 */
package com.telravex.module_user.records.tijian;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;
import com.telravex.module_user.R;

public class TiJianList2Activity extends BaseActivity implements View.OnClickListener, ITiJianView {

    private TextView toolbarTitleTv;
    private RelativeLayout basicLayout;
    private RelativeLayout normalLayout;
    private RelativeLayout checkItemLayout;
    private RelativeLayout elecLayout;
    private RelativeLayout otherLayout;
    private RelativeLayout conclusionLayout;
    /**
     * Report id from the intent; getStringExtra gives null if the starter put no uuid extra, and
     * that value is then passed on unchanged to the request and to every section screen.
     */
    private String uuid;
    private TiJianPresenter tiJianPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_jian_list2);
        uuid = getIntent().getStringExtra("uuid");
        initView();
        toolbarTitleTv.setText("历史记录");
        // The presenter must exist before the request. Its result arrives later in
        // getTiJianRecordItemStateSuccess, which needs the layouts already bound by initView
        // above.
        tiJianPresenter = new TiJianPresenter(mContext, this);
        tiJianPresenter.getTiJianRecordItemState(uuid);
    }

    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        basicLayout = findViewById(R.id.basic_layout);
        normalLayout = findViewById(R.id.normal_item_layout);
        checkItemLayout = findViewById(R.id.check_item_layout);
        elecLayout = findViewById(R.id.elec_layout);
        otherLayout = findViewById(R.id.other_layout);
        conclusionLayout = findViewById(R.id.conclusion_layout);
        normalLayout.setOnClickListener(this);
        basicLayout.setOnClickListener(this);
        checkItemLayout.setOnClickListener(this);
        elecLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        conclusionLayout.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: back closes the screen, and each section row maps to its route. For
     * example, the check item row opens /tijian/check_item with photoType inspection_item and
     * recordType 2.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.basic_layout) {
            basicInfo();
        } else if (v.getId() == R.id.normal_item_layout) {
            startCheckItemActivity("一般项目", "general_inspection", 1);
        } else if (v.getId() == R.id.check_item_layout) {
            startCheckItemActivity("检验项目", "inspection_item", 2);
        } else if (v.getId() == R.id.elec_layout) {
            startCheckItemActivity("心电图、放射项目…", "ray", 3);
        } else if (v.getId() == R.id.other_layout) {
            startCheckItemActivity("辅助项目", "other_inspect", 4);
        } else if (v.getId() == R.id.conclusion_layout) {
            conclusion();
        }
    }

    private void basicInfo() {
        ARouter.getInstance()
                .build("/tijian/basic")
                .withString("userID", uuid)
                .navigation();
    }

    /**
     * photoType and recordType together select which kind of record the shared check-item screen
     * shows; the four callers pass record types 1 to 4.
     */
    private void startCheckItemActivity(String titleName, String photoType, int recordType) {
        ARouter.getInstance()
                .build("/tijian/check_item")
                .withString("titleName", titleName)
                .withString("photoType", photoType)
                .withString("userID", uuid)
                .withInt("recordType", recordType)
                .navigation();
    }

    private void conclusion() {
        ARouter.getInstance()
                .build("/tijian/conclusion")
                .withString("userID", uuid)
                .navigation();
    }

    @Override
    public void getRecordsSuccess(TiJianListBean bean) {

    }

    @Override
    public void getRecordsFailure(String msg) {

    }

    @Override
    public void deleteRecordSuccess(OnlyStateBean bean) {

    }

    @Override
    public void deleteRecordFailure(String msg) {

    }

    @Override
    public void getTiJianRecordItemStateSuccess(TiJianRecordItemStateBean bean) {
        TiJianRecordItemStateBean.ResultBean result = bean.getResult();
        // A section is shown only when its flag is exactly "1". getItemVisibility expects every flag
        // to be non-null.
        basicLayout.setVisibility(getItemVisibility(result.getEssential_information()));
        normalLayout.setVisibility(getItemVisibility(result.getGeneral_inspection()));
        checkItemLayout.setVisibility(getItemVisibility(result.getInspection_item()));
        elecLayout.setVisibility(getItemVisibility(result.getRay()));
        otherLayout.setVisibility(getItemVisibility(result.getOther_inspect()));
        conclusionLayout.setVisibility(getItemVisibility(result.getConclusion()));
    }

    /**
     * Only the exact string "1" shows a row. A value such as "0" returns GONE, so the row takes no
     * space in the layout.
     */
    private int getItemVisibility(String str) {
        if (str.equals("1")) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * A failure changes nothing here, so the rows keep whatever visibility the layout gives them.
     */
    @Override
    public void getTiJianRecordItemStateFailure(String msg) {
    }

}
