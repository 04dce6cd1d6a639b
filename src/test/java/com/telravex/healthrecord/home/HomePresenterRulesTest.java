/*
 * Drives HomePresenter against a view that records every callback in arrival order. A delete of an
 * unknown report goes to the server first. Two stub models then make createReport see a refused
 * bean and then a ConnectException. Reading indexes 0, 1 and 2 shows that a refusal gets the bare
 * failure text, while a transport failure gets the same text with a network suffix.
 */
package com.telravex.healthrecord.home;

import com.google.gson.Gson;
import com.telravex.TestSupport;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/**
 * HomePresenter's rules: a refusal by the server and a transport failure reach the view as different messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterRulesTest {

    /** Records what the presenter tells the view. */
    private static class View implements IHomeView {
        /**
         * Success callbacks add fixed markers and failure callbacks add the error text itself, so
         * one list shows both the order of calls and their wording.
         */
        final List<String> calls = new ArrayList<>();

        public void createReportSuccess(CreateReportBean bean) {
            calls.add("created");
        }

        public void createReportFailure(String error) {
            calls.add(error);
        }

        public void deleteNewReportSuccess(DeleteNewReportBean bean) {
            calls.add("deleted");
        }

        public void deleteNewReportFailure(String error) {
            calls.add(error);
        }
    }

    @Test
    public void refusalAndTransportFailureDiffer() {
        View view = new View();
        HomePresenter presenter = new HomePresenter(TestSupport.start("home-rules-user"), view);

        // 服务器拒绝删除不存在的报告
        presenter.deleteNewReport("no-such-report", "home-rules-user");
        // Index 0 is read on the next line, so the test first waits until the server's answer has
        // produced a callback.
        TestSupport.waitUntil(() -> !view.calls.isEmpty());
        assertEquals("删除失败", view.calls.get(0));

        // mModel is replaced directly, and the override emits a parsed bean whose success is
        // false: a refusal, not an error in the stream.
        presenter.mModel = new HomeModel() {
            @Override
            public Observable<CreateReportBean> createReport(String openID) {
                return Observable.just(new Gson().fromJson("{\"success\":false}", CreateReportBean.class));
            }
        };
        presenter.createReport();
        presenter.mModel = new HomeModel() {
            @Override
            public Observable<CreateReportBean> createReport(String openID) {
                return Observable.error(new ConnectException());
            }
        };
        presenter.createReport();
        // Index 1 comes from the refusing stub and index 2 from the ConnectException stub; only
        // the second carries the network suffix.
        assertEquals("创建体检框架失败", view.calls.get(1));
        assertEquals("创建体检框架失败, 网络连接失败", view.calls.get(2));
    }
}
