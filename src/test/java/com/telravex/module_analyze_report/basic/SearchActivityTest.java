/*
 * Robolectric tests drive SearchActivity through its hospital text field and result list, and
 * drive BasicPresenter directly with a replaced model. setUp builds a new activity for each test
 * and keeps its listView, so every test starts from an empty field. type writes into hospital_edt,
 * and row reads the name_tv of a list child. The last test records the calls made on an IBasicView
 * into a list, so it can assert the order of the view callbacks.
 */
package com.telravex.module_analyze_report.basic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telravex.TestSupport;
import com.telravex.module_analyze_report.R;
import com.telravex.module_base.bean.HospitalNameBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital search BasicInfoActivity starts for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.start("search-user");
        // setup() runs create, start and resume, so the layout is inflated before findViewById
        // looks up the list.
        activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        list = activity.findViewById(R.id.listView);
    }

    @Test
    public void typedTextListsMatchingHospitalsAndTheChosenOneIsReturned() {
        type("人民医院");
        // Results arrive asynchronously, so the test waits for the list to be shown and to hold
        // all three matches.
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        assertEquals("市第二人民医院", row(1));

        // Clicking the second row sets RESULT_OK and returns that row's name under the
        // "search_result" extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("市第二人民医院", shadowOf(activity).getResultIntent().getStringExtra("search_result"));
    }

    @Test
    public void aSingleMatchIsListedAndNoMatchListsTheTypedTextItself() {
        type("肿瘤");
        TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("省肿瘤医院", row(0));
        type("社区诊所");
        // The list already has one child from the previous search, so the condition also checks
        // the text. When no hospital matches, the single row repeats what was typed.
        TestSupport.waitUntil(() -> list.getChildCount() == 1 && "社区诊所".equals(row(0)));
    }

    @Test
    public void aFailedSearchIsToldAndLaterSearchesStillRun() {
        List<String> calls = new ArrayList<>();
        BasicPresenter presenter = new BasicPresenter(activity, TestSupport.recorder(IBasicView.class, calls));
        // The original model is kept so it can be put back after the failing search.
        BasicModel server = presenter.mModel;
        presenter.mModel = new BasicModel() {
            @Override
            public Observable<HospitalNameBean> getHospitalName(String hospitalName) {
                return Observable.error(new ConnectException());
            }
        };
        presenter.startSearch("人民医院");
        // Waiting for the failure callback before restoring the model keeps the second search from
        // running on the failing one.
        TestSupport.waitUntil(() -> calls.size() == 1);
        presenter.mModel = server;
        presenter.startSearch("肿瘤医院");
        TestSupport.waitUntil(() -> calls.size() == 2);
        // Failure followed by success shows that a failed request does not stop later searches.
        assertEquals(Arrays.asList("getHospitalFailure", "getHospitalSuccess"), calls);
    }

    private void type(String text) {
        ((TextView) activity.findViewById(R.id.hospital_edt)).setText(text);
    }

    private String row(int position) {
        // The position counts list children, so it indexes only rows that have been laid out.
        return ((TextView) list.getChildAt(position).findViewById(R.id.name_tv)).getText().toString();
    }
}
