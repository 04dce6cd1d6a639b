/*
 * Lets the user type a hospital name, searches as the text changes, and hands the tapped result
 * back to the screen that opened it. The text watcher sends each non-empty query to
 * BasicPresenter. The presenter answers through getHospitalSuccess or getHospitalFailure, and
 * these refill hospitalList, the same list that item clicks read by position. A tapped row is
 * returned under the "search_result" extra with RESULT_OK, and then the activity finishes.
 */
package com.telravex.module_analyze_report.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.adapter.HospitalAdapter;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.HospitalNameBean;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements IBasicView, View.OnClickListener {

    private ClearEditText hospitalEdt;
    private ListView listView;
    private BasicPresenter basicPresenter;
    /**
     * Rows for the list view. It is given to HospitalAdapter, and item clicks read the picked name
     * from it by position, so it must match what is on screen.
     */
    private List<String> hospitalList = new ArrayList<>();
    private HospitalAdapter hospitalAdapter;
    /**
     * Latest trimmed query. It is set on every edit and later passed to the adapter with
     * setKeyWords.
     */
    private String content;
    private String queryResult;
    private TextView toolbarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initView();
        initEdt();
        toolbarTitleTv.setText("基本信息");
        basicPresenter = new BasicPresenter(mContext, this);
    }


    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        hospitalEdt = findViewById(R.id.hospital_edt);
        listView = findViewById(R.id.listView);
        findViewById(R.id.back_iv).setOnClickListener(this);

        hospitalAdapter = new HospitalAdapter(SearchActivity.this, hospitalList);
        listView.setAdapter(hospitalAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position comes from the list view, so it indexes hospitalList as last filled
                // before notifyDataSetChanged.
                queryResult = hospitalList.get(position);
                Intent intent = new Intent();
                intent.putExtra("search_result", queryResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void initEdt() {
        hospitalEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Because the text is trimmed, input made only of spaces counts as empty. The list
                // is then hidden and no search starts.
                content = editable.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    listView.setVisibility(View.GONE);
                } else {
                    // A new search starts on every non-empty edit, so typing "abc" sends three
                    // queries.
                    basicPresenter.startSearch(content);
                }
            }
        });


    }

    @Override
    public void getHospitalSuccess(HospitalNameBean responseBean) {
        List<String> hospitalNameList = responseBean.getResult();
        // A reply with a null name list leaves the current rows and the list's visibility as they
        // were.
        if (hospitalNameList == null) return;

        hospitalList.clear();

        // With one or more names, all of them are shown. With none, the only row is the user's
        // own trimmed text, so it can still be picked.
        if (hospitalNameList.size() > 0) {
            hospitalList.addAll(hospitalNameList);
            hospitalAdapter.setKeyWords(content);
        } else {
            hospitalList.add(hospitalEdt.getText().toString().trim());
        }
        // The adapter redraws from the refilled list. The view is shown again because an empty
        // query hides it.
        hospitalAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }


    @Override
    public void getHospitalFailure(String msg) {
        ToastUtils.showToast(mContext, msg);
        hospitalList.add(hospitalEdt.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            // This finishes without setResult, so the caller gets no search_result extra.
            finish();
        }
    }
}
