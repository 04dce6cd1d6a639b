/*
 * Lets the user add one missing result to a named group of a parsed report. Typing an item name
 * asks the presenter for matching names, which appear in a dropdown. Picking one asks for that
 * item's stored result, range and unit. OK and continue-add validate the input, build an
 * AddMissDataBean, append it to each report group whose type equals the group name, and post the
 * report as a sticky EventBus event. The presenter answers through the IAddMissDataView callbacks,
 * which control isSelectItem and with it whether saving is allowed.
 */
package com.telravex.module_analyze_report.addmissdata;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telravex.module_analyze_report.R;
import com.telravex.healthrecord.adapter.MyBaseAdapter;
import com.telravex.healthrecord.bean.AddMissDataBean;
import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 *手动输入报告
 */
public class AddMissDataActivity extends AppCompatActivity implements IAddMissDataView,View.OnClickListener{
    private static final String TAG = "AddMissData";
    TextView checkNameTv;
    EditText checkItemEdt;
    EditText valueEdt;
    TextView rangeTv;
    TextView unitTv;
    Button okBtn;
    RelativeLayout indexNameLayout;
    ImageView showHideIv;
    /**
     * The group name from the intent; it is shown in checkNameTv, sent with each name lookup, and
     * used in add as the key matched against each group's physicalTyep.
     */
    private String name;//检查单名
    private String recordType;
    /**
     * Mirrors whether the name dropdown is open; it is kept in step by setListState.
     */
    private boolean isShowList;//是否显示listView
    private List<String> itemList = new ArrayList<>();
    private List<AddMissDataBean> addMissDataBeanList = new ArrayList<>();
    private CustomPopupWindow checkNamePop;
    private MyBaseAdapter myBaseAdapter;
    private AddMissDataPresenter addMissDataPresenter;
    /**
     * range and unit hold the values from the last lookup and persist until continue-add clears
     * them.
     */
    private String range="";
    private String unit="";
    private ReportAnalysisBean reportAnalysisBean;//解析数据对象
    /**
     * The name last picked from the dropdown; the item text watcher compares the field against it.
     */
    private String itemName;
    private boolean isClickItem;
    /**
     * True only after getMissResult returns a non-null result for the picked item. Editing the
     * item text, an empty name list or any lookup failure sets it back to false, and checkInput
     * refuses to save while it is false.
     */
    private boolean isSelectItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_miss_data);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");//检查单名称
        recordType = getIntent().getStringExtra("recordType");
        String reportJson = getIntent().getStringExtra("analysis_record");
        reportAnalysisBean = new Gson().fromJson(reportJson, ReportAnalysisBean.class);
        initView();
        initPop();
        checkNameTv.setText(name);
        addMissDataPresenter = new AddMissDataPresenter(this, this);

    }

    private void initView() {
        checkNameTv = findViewById(R.id.check_name_tv);
        checkItemEdt = findViewById(R.id.check_item_edt);
        valueEdt = findViewById(R.id.value_edt);
        rangeTv = findViewById(R.id.range_tv);
        unitTv = findViewById(R.id.unit_tv);
        okBtn = findViewById(R.id.ok_btn);
        indexNameLayout = findViewById(R.id.index_name_layout);
        showHideIv = findViewById(R.id.show_hide_iv);
        findViewById(R.id.close_iv).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.continue_add_tv).setOnClickListener(this);
        findViewById(R.id.show_hide_iv).setOnClickListener(this);
        checkItemEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String itemStr = checkItemEdt.getText().toString().trim();
                    // Picking from the popup sets this text after itemName is set to the same
                    // value, so this check stops a second name lookup and the list reopening. Any
                    // other edit drops the picked item and queries the server on each change.
                    if (!itemStr.equals(itemName)) {//如果绑定的项目不等于输入框里项目
                        isSelectItem = false;
                        addMissDataPresenter.getName(itemStr, name, recordType);
                    }
            }
        });
    }

    private void initPop() {
        // The popup cannot be cancelled by touch, so it closes only through setListState(false),
        // an item pick, or an empty or failed name lookup.
        checkNamePop = new CustomPopupWindow.Builder(this)
                .setContentView(R.layout.pop_check_name)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(1f)
                .setCancelable(false)
                .build();
        ListView listView = (ListView) checkNamePop.getItemView(R.id.listView);
        myBaseAdapter = new MyBaseAdapter(this, itemList);
        listView.setAdapter(myBaseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // itemName is set before setText, so the watcher sees a match and skips another
                // name lookup. The dropdown is then closed and the item's values are requested.
                itemName =itemList.get(position);//在输入框中填入点击的项目
                checkItemEdt.setText(itemName);
                setListState(false);
                checkNamePop.dismiss();
                addMissDataPresenter.getMissResult(itemName,recordType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            finish();
        } else if (v.getId() == R.id.ok_btn) {//添加当前项并关闭当前页面
            // OK saves one validated entry and leaves; nothing is saved if validation fails.
            if (!checkInput()){
                return;
            }
            setToAddData();
            add();
            finish();
        } else if (v.getId() == R.id.continue_add_tv) {//继续添加列表
            if (!checkInput()){
                return;
            }
            setToAddData();
            add();
            // Clearing the item field triggers the watcher with "". Unless itemName is also empty,
            // isSelectItem becomes false and a name lookup runs for the empty text.
            checkItemEdt.setText("");
            valueEdt.setText("");
            // range and unit are reset so the next item does not inherit the values of the one
            // just saved.
            range = "";
            unit = "";
            rangeTv.setText("");
            unitTv.setText("");
        } else if (v.getId() == R.id.show_hide_iv) {//显示或隐藏再次添加列表
            isShowList = !isShowList;
            setListState(isShowList);

        }
    }


    /**
     * The checks run in order: empty item, then empty result, then an unconfirmed item. Only the
     * first failure shows its message.
     */
    private boolean checkInput(){
        String item=checkItemEdt.getText().toString().trim();
        String result=valueEdt.getText().toString().trim();
        if (TextUtils.isEmpty(item)){
            ToastUtils.showToast(this,"请输入项目");
            return false;
        }
        if (TextUtils.isEmpty(result)){
            ToastUtils.showToast(this,"请输入结果");
            return false;
        }
        if (!isSelectItem){
            ToastUtils.showToast(this,"查无此项，无法添加");
            return false;
        }
        return true;

    }
    private void setListState(boolean isShowList) {
        this.isShowList = isShowList;
        // Each call reveals the toggle icon; only an empty or failed name lookup hides it again.
        showHideIv.setVisibility(View.VISIBLE);
        if (isShowList) {
            showHideIv.setImageResource(R.drawable.shouqi);
            // The popup is shown only when it is not already open, so repeated lookups do not
            // stack it.
            if (!checkNamePop.isShowing()) {
                checkNamePop.showAsDropDown(indexNameLayout, 0, 0);

            }
        } else {
            showHideIv.setImageResource(R.drawable.xiala);
            checkNamePop.dismiss();
        }

    }

    //保存手动添加的数据，以便添加到主集合中
    private void setToAddData() {
        // The local name shadows the field; it reads checkNameTv, which onCreate filled with that
        // same field value.
        String name = checkNameTv.getText().toString().trim();
        String item = checkItemEdt.getText().toString().trim();
        String result = valueEdt.getText().toString().trim();
        AddMissDataBean addMissDataBean = new AddMissDataBean();
        addMissDataBean.setName(item);
        addMissDataBean.setResult(result);
        addMissDataBean.setUnit(unit);
        addMissDataBean.setRanges(range);
        addMissDataBean.setType(name);
        addMissDataBean.setExplain("");
        addMissDataBean.setAbridge("");
        addMissDataBean.setIsoverproof("");
        addMissDataBean.setIsNumber("2");
        // The bean waits in addMissDataBeanList until add moves it into the report.
        addMissDataBeanList.add(addMissDataBean);
        ToastUtils.showToast(this, "添加数据成功");
    }

    //将手动输入的参检项转成DealDateBean添加到主集合中
    private void add() {
        // Each pending bean is appended to every group whose physicalTyep equals name. If two
        // groups match, both get a copy; if none match, the bean is dropped because the list is
        // cleared anyway.
        for (AddMissDataBean addMissDataBean :addMissDataBeanList){
            for (ReportAnalysisBean.ResultBean.PhysicalListBean physicalListBean:reportAnalysisBean.getResult().getPhysicalList()){
                if (physicalListBean.getPhysicalTyep().equals(name)){
                    List<ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean> beanList=physicalListBean.getDealDate();
                    ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean dateBean = new ReportAnalysisBean.ResultBean.PhysicalListBean.DealDateBean();
                    dateBean.setName(addMissDataBean.getName());
                    dateBean.setResult(addMissDataBean.getResult());
                    dateBean.setUnit(addMissDataBean.getUnit());
                    dateBean.setRanges(addMissDataBean.getRanges());
                    dateBean.setType(addMissDataBean.getType());
                    dateBean.setExplain(addMissDataBean.getExplain());
                    dateBean.setAbridge(addMissDataBean.getAbridge());
                    dateBean.setIsoverproof(addMissDataBean.getIsoverproof());
                    dateBean.setIsNumber(addMissDataBean.getIsNumber());
                    beanList.add(dateBean);
                }
            }

        }
        //已添加到主集合的数据不再重复添加
        addMissDataBeanList.clear();
        // A sticky post keeps the updated report available to subscribers that register after this
        // screen closes.
        EventBus.getDefault().postSticky(reportAnalysisBean);
    }



    @Override
    public void getNameSuccess(AddMissData1Bean bean) {
        List<String>nameList = bean.getResult();
        // A null or empty result hides the toggle and dropdown and leaves the previous itemList in
        // place.
        if (nameList == null || nameList.size() < 1) {
            isSelectItem=false;
            showHideIv.setVisibility(View.GONE);
            checkNamePop.dismiss();
            return;
        }
        itemList.clear();
        itemList.addAll(nameList);
        myBaseAdapter.notifyDataSetChanged();
        // The adapter is refreshed before the dropdown opens, so it shows the new names.
        setListState(true);
    }

    @Override
    public void getNameFailure(String error) {
        showHideIv.setVisibility(View.GONE);
        checkNamePop.dismiss();
        isSelectItem=false;
    }

    @Override
    public void getMissResultSuccess(AddMissData2Bean bean) {
        AddMissData2Bean.ResultBean result=bean.getResult();
        if (result!=null){
            isSelectItem=true;
        }else {
            isSelectItem=false;
        }
            Log.e(TAG,"getMissResultSuccess : " +isSelectItem);
            if (result!=null) {
                // Only non-empty fields overwrite the stored values. If item A returned range
                // "3-5" and item B returns an empty range without continue-add in between, "3-5"
                // is still shown.
                if (!TextUtils.isEmpty(result.getResult())){
                    valueEdt.setText(result.getResult());
                }
                if (!TextUtils.isEmpty(result.getRanges())){
                    range= result.getRanges();

                }
                if (!TextUtils.isEmpty(result.getUnit())){
                    unit=result.getUnit();
                }
            }
            rangeTv.setText(range);
            unitTv.setText(unit);

    }

    @Override
    public void getMissResultFailure(String error) {
        // On failure the server's message is shown and the last known range and unit are
        // redisplayed.
        ToastUtils.showToast(this,error);
        rangeTv.setText(range);
        unitTv.setText(unit);
        isSelectItem=false;

    }
}
