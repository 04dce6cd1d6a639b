/*
 * Lets the user add check items that are missing from a report analysis and sends the updated
 * report back to the caller. The report arrives as a JSON extra and is parsed into
 * reportAnalysisBean. The category from the "name" extra is shown on screen and used for every
 * lookup. Typing an item name asks the presenter for matching sub-items, which fill a drop-down
 * popup; picking one asks for its result, range and unit. Each confirmed entry is buffered in
 * addMissDataBeanList, and the OK button copies the buffer into the report and returns it as JSON.
 */
package com.telravex.healthrecord.addmissdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telravex.healthrecord.R;
import com.telravex.healthrecord.adapter.MyBaseAdapter;
import com.telravex.healthrecord.bean.AddMissDataBean;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the IAddMissDataView for its own AddMissDataPresenter, so network results come back
 * through the four callback methods below.
 */
public class AddMissDataActivity extends AppCompatActivity implements IAddMissDataView {

    private static final String TAG = "AddMissData";

    @BindView(R.id.show_hide_iv)
    ImageView showHideIv;

    @BindView(R.id.ok_btn)
    Button okBtn;

    @BindView(R.id.check_name_tv)
    TextView checkNameTv;

    @BindView(R.id.check_item_edt)
    EditText checkItemEdt;

    @BindView(R.id.value_edt)
    EditText valueEdt;

    @BindView(R.id.range_tv)
    TextView rangeTv;

    @BindView(R.id.unit_tv)
    TextView unitTv;

    @BindView(R.id.index_name_layout)
    RelativeLayout indexNameLayout;

    /**
     * Category name from the "name" extra; it is sent as reportId in sub-item queries and matched
     * against each physical-list type in add().
     */
    private String name;
    /**
     * Backing list shared with myBaseAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same list object.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Whether the sub-item popup should be open; the toggle icon flips it and setListState keeps
     * it in step.
     */
    private boolean isShowList;
    private CustomPopupWindow checkNamePop;
    private MyBaseAdapter myBaseAdapter;
    /**
     * Last sub-item picked from the popup; the text watcher compares the edit text against it.
     */
    private String itemName;
    private boolean isClickItem;
    private AddMissDataPresenter addMissDataPresenter;
    private ReportAnalysisBean reportAnalysisBean;
    /**
     * Entries confirmed with continue-add or OK, kept in order until add() copies them into the
     * report.
     */
    private List<AddMissDataBean>  addMissDataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_miss_data);
        ButterKnife.bind(this);

        name = getIntent().getStringExtra("name");

        String analysis_record = getIntent().getStringExtra("analysis_record");
        Gson gson = new Gson();
        reportAnalysisBean = gson.fromJson(analysis_record, ReportAnalysisBean.class);

        checkNameTv.setText(name);

        initView();
        initPop();

        // The watcher and list listener read this field only when they fire, after onCreate has
        // finished, so creating it last is enough.
        addMissDataPresenter  = new AddMissDataPresenter(this,this);
    }

    private void initView() {

        checkItemEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String inputItem = checkItemEdt.getText().toString().trim();

                // A pick writes itemName into this field, which fires the watcher with equal text,
                // so this check stops a second query. Any other text, including the empty string
                // set by continue-add, sends a new sub-item query.
                if (!inputItem.equals(itemName)) {
                    // 调用查询小类接口
                        addMissDataPresenter.getName(inputItem, name);

                }
            }
        });

    }


    private void initPop() {
        // Popup holding the sub-item list; setListState shows it below indexNameLayout.
        checkNamePop = new CustomPopupWindow.Builder(this).setContentView(R.layout.pop_check_name)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT).setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(1.0f).setCancelable(false).build();
        ListView listview = (ListView) checkNamePop.getItemView(R.id.listView);
        myBaseAdapter = new MyBaseAdapter(this, itemList);
        listview.setAdapter(myBaseAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // itemName is set before setText so the text watcher sees matching text and skips
                // its query.
                itemName = itemList.get(position);
                checkItemEdt.setText(itemName);
                // 点击后隐藏列表
                setListState(false);
                checkNamePop.dismiss();

                // 调用接口，传入组合的name进行查询结果范围单位
                addMissDataPresenter.getMissResult(itemName);

            }
        });
    }

    /**
     * Single handler for the OK, toggle, close and continue-add views.
     */
    @OnClick({R.id.ok_btn, R.id.show_hide_iv, R.id.close_iv,R.id.continue_add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // 输入检未检得信息，点击确定，如果有添加，则获取，没添加，则直接获取。
                if (checkInput()){
                    // The current fields are stored too. add() then appends every stored entry.
                    setToAddData();
                    // Example: two continue-add taps and then OK buffer three entries, and add()
                    // appends all three to the matching physical list.
                    add();

                    // RESULT_CODE_ADD_MISS_DATA and the "missdata" extra carry the updated report back
                    // to the caller.
                    String s = new Gson().toJson(reportAnalysisBean);

                    Intent intent = new Intent();
                    intent.putExtra("missdata",s);
                    setResult(MainConstant.RESULT_CODE_ADD_MISS_DATA, intent);
                    finish();
                }

                break;
            case R.id.show_hide_iv:
                // Flips the list's current state; setListState keeps isShowList in step with it.
                isShowList = !isShowList;
                // Toggles from the stored state, so a list hidden by an empty lookup opens again
                // on the next tap.
                setListState(isShowList);
                break;
            case R.id.close_iv:
                // Finishes without setResult, so the caller gets no "missdata" extra and the
                // buffered entries are dropped.
                finish();
                break;
            case R.id.continue_add_tv:
                // 获取输入，清空内容；项目与结果须先填好
                if (!checkInput()) {
                    break;
                }
                // Only the input fields are cleared below; the buffered entry stays in
                // addMissDataBeanList for OK.
                setToAddData();

                // 设置数据为空
                checkItemEdt.setText("");
                valueEdt.setText("");
                rangeTv.setText("");
                unitTv.setText("");
                break;
        }
    }

    /**
     * 检查输入是否合理
     */
    private boolean checkInput() {

        String inputItem = checkItemEdt.getText().toString().trim();
        String inputValue = valueEdt.getText().toString().trim();

        // The item is checked first, so when both fields are empty only the item prompt is shown.
        if (TextUtils.isEmpty(inputItem)){
            ToastUtils.showToast(this,"请输入项目");
            return false;
        }

        if (TextUtils.isEmpty(inputValue)){
            ToastUtils.showToast(this,"请输入结果");
            return false;
        }

        return true;
    }

    private void setListState(boolean isShow) {
        // Stored here so the toggle icon's next tap flips from the state actually shown.
        isShowList = isShow;
        // Makes the icon visible again after an empty or failed lookup has set it to GONE.
        showHideIv.setVisibility(View.VISIBLE);
        if (isShow) {
            showHideIv.setImageResource(R.drawable.shouqi);
            // Skips showing when the popup is already open, as on repeated successful lookups
            // while typing.
            if (!checkNamePop.isShowing()) {
                checkNamePop.showAsDropDown(indexNameLayout, 0, 0);
            }
        } else {
            showHideIv.setImageResource(R.drawable.xiala);
            checkNamePop.dismiss();
        }
    }

    /**
     * 获取小类成功
     *
     * @param addMissData1Bean
     */
    @Override
    public void getNameSuccess(AddMissData1Bean addMissData1Bean) {
        List<String> result = addMissData1Bean.getResult();

        // On a null or empty result the icon and popup are hidden, but itemList keeps its previous
        // entries, so reopening the list shows the old matches.
        if (result == null || result.size() < 1) {
            // 如果没有在列表中输入一样的小类，则隐藏列表
            // 隐藏完整列表
            showHideIv.setVisibility(View.GONE);
            // 隐藏弹出列表
            checkNamePop.dismiss();
        } else {
            itemList.clear();
            itemList.addAll(result);
            myBaseAdapter.notifyDataSetChanged();

            // Any non-empty result opens the popup, even while the user is still typing.
            setListState(true);

        }
    }

    /**
     * 获取小类失败
     *
     * @param error
     */
    @Override
    public void getNameFailure(String error) {
        //失败隐藏列表
        showHideIv.setVisibility(View.GONE);
        checkNamePop.dismiss();
    }

    /**
     * 获取查询结果成功
     *
     * @param addMissData2Bean
     */
    @Override
    public void getMissResultSuccess(AddMissData2Bean addMissData2Bean) {
        AddMissData2Bean.ResultBean resultBean = addMissData2Bean.getResult();
        // The value field is overwritten only when the lookup returns a result; otherwise the
        // user's own input stays.
        if (!TextUtils.isEmpty(resultBean.getResult())) {
            valueEdt.setText(resultBean.getResult());
        }
        // An empty range or unit is displayed as the literal text "null", and setToAddData later
        // stores that text as the entry's range or unit.
        String range = TextUtils.isEmpty(resultBean.getRanges())? "null":resultBean.getRanges();
        String unit = TextUtils.isEmpty(resultBean.getUnit())? "null":resultBean.getUnit();

        rangeTv.setText(range);
        unitTv.setText(unit);

    }

    /**
     * 获取查询结果失败
     *
     * @param error
     */
    @Override
    public void getMissResultFailure(String error) {
        ToastUtils.showToast(this, error);
    }


    private void setToAddData(){

        // Holds the name set in onCreate and is stored as the entry's type.
        String checkName = checkNameTv.getText().toString().trim();
        String inputItem = checkItemEdt.getText().toString().trim();
        String inputValue = valueEdt.getText().toString().trim();
        String unit = unitTv.getText().toString().trim();
        // Read without trim, unlike the other fields.
        String range = rangeTv.getText().toString();

        AddMissDataBean addMissDataBean = new AddMissDataBean();
        addMissDataBean.setName(inputItem);
        addMissDataBean.setResult(inputValue);
        addMissDataBean.setUnit(unit);
        addMissDataBean.setRanges(range);
        addMissDataBean.setType(checkName);

        // Explain, abridge and over-proof are left empty, and isNumber is set to "2" for every
        // entry added here.
        addMissDataBean.setExplain("");
        addMissDataBean.setAbridge("");
        addMissDataBean.setIsoverproof("");
        addMissDataBean.setIsNumber("2");

        // Entries are never de-duplicated; adding the same item twice buffers it twice.
        addMissDataBeanList.add(addMissDataBean);

        ToastUtils.showToast(this, "添加数据成功");
    }

    private void add(){
            // For each buffered entry it scans the whole physical list and appends a copy to the
            // dealDate of every element whose type equals name. If none matches, the entry is
            // added nowhere; if several match, each one gets its own copy.
            for (AddMissDataBean addMissDataBean : addMissDataBeanList) {

                for (ReportAnalysisBean.ResultBean.PhysicalListBean physicalListBean : reportAnalysisBean.getResult().getPhysicalList()) {

                    if (physicalListBean.getPhysicalTyep().equals(name)) {
                        List<ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean> dealDate = physicalListBean.getDealDate();

                        ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean dealDateBean = new ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean();
                        dealDateBean.setName(addMissDataBean.getName());
                        dealDateBean.setResult(addMissDataBean.getResult());
                        dealDateBean.setUnit(addMissDataBean.getUnit());
                        dealDateBean.setRanges(addMissDataBean.getRanges());
                        dealDateBean.setType(addMissDataBean.getType());

                        dealDateBean.setExplain(addMissDataBean.getExplain());
                        dealDateBean.setAbridge(addMissDataBean.getAbridge());
                        dealDateBean.setIsoverproof(addMissDataBean.getIsoverproof());
                        dealDateBean.setIsNumber(addMissDataBean.getIsNumber());

                        // The report's own list is modified in place, and the OK handler then
                        // serializes reportAnalysisBean with these additions.
                        dealDate.add(dealDateBean);
                    }
                }
            }

    }

}
