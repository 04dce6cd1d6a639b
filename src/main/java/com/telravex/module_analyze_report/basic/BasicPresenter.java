/*
 * Looks up hospital names for IBasicView in two ways. getHospitalName sends one query at once.
 * startSearch instead pushes a keyword into a PublishSubject set up in the constructor, where
 * keywords are debounced and short ones are dropped. Each remaining keyword starts a request on
 * the io scheduler, and switchMap drops an older request when a newer keyword arrives; results and
 * errors both reach the view on the main thread. Because the stream is built in the constructor,
 * startSearch works as soon as the presenter exists.
 */
package com.telravex.module_analyze_report.basic;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.telravex.module_base.base.BasePresenter;
import com.telravex.module_base.bean.HospitalNameBean;
import com.telravex.module_base.rxjava.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class BasicPresenter extends BasePresenter<BasicModel, IBasicView> {

    private static final String TAG = "BasicPresenter";
    private CompositeDisposable mCompositeDisposable;

    /**
     * Entry point of the search stream: startSearch feeds it, and the subscription built in
     * initEdt consumes it.
     */
    private PublishSubject mPublishSubject;

    public BasicPresenter(Context mContext, IBasicView mView) {
        super(mContext, mView);
        mModel = new BasicModel();
        // Has to run before any startSearch call, which dereferences mPublishSubject.
        initEdt();
    }

    /**
     * 查询医院名称
     */
    public void getHospitalName(String hospitalName) {
        mModel.getHospitalName(hospitalName)
        .subscribe(new BaseObserver<HospitalNameBean>() {
            @Override
            public void onSuccess(HospitalNameBean result) {
                Log.e(TAG, "onSuccess : " + new Gson().toJson(result));
                // A response with isSuccess false produces no view call at all.
                if (result.isSuccess()) {
                    mView.getHospitalSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Log.i(TAG, "onFailure:  " + errorMsg);
                mView.getHospitalFailure("查询医院失败， " + errorMsg);
            }
        });
    }

    private void initEdt() {
        mPublishSubject = PublishSubject.create();// 创建一个Subject
        mPublishSubject.debounce(200, TimeUnit.MILLISECONDS) // 只会把在timeout时间类发射的最后一个数据发射出去
                .filter(new Predicate<String>() { // 过滤字符长度大于1的搜索词
                    @Override
                    public boolean test(String s) throws Exception {
                        Log.e(TAG, "test :  " + s);
                        // If "a", "ab" and "abc" arrive less than 200 ms apart, only "abc" gets
                        // through the debounce; a lone "a" is then dropped here, while "ab" would
                        // pass.
                        return s.length() > 1;
                    }
                })
                .switchMap(new Function<String, ObservableSource<HospitalNameBean>>() {
                    @Override
                    public ObservableSource<HospitalNameBean> apply(String str) throws Exception {
                        // switchMap 比较是否最后一次的数据,若不是则取消请求
                        // A failed request is told to the view and ends only itself, not the stream.
                        return getSearchObservable(str).observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        // The view gets this fixed text without the error detail,
                                        // unlike the failure text in getHospitalName.
                                        mView.getHospitalFailure("查询医院失败");
                                    }
                                })
                                .onErrorResumeNext(Observable.<HospitalNameBean>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HospitalNameBean>() {
                    @Override
                    public void onNext(HospitalNameBean hospitalBean) {
                        Log.e(TAG, "onNext : ");
                        // Every result is passed on, including one whose isSuccess is false,
                        // unlike in getHospitalName.
                        mView.getHospitalSuccess(hospitalBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are handled in switchMap, so only an error of the stream
                        // itself ends it here.
                        Log.e(TAG, "onError : ");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mCompositeDisposable = new CompositeDisposable();// 统一管理
        mCompositeDisposable.add(mCompositeDisposable);
    }

    public void startSearch(String keyword) {
        // Each call adds one keyword to the stream; a null keyword throws, because RxJava 2
        // subjects reject null values.
        mPublishSubject.onNext(keyword);
    }


    private Observable<HospitalNameBean> getSearchObservable(String keyword) {
        // subscribeOn(io) runs the request off the main thread, and the observeOn inside switchMap
        // brings the result back to the main thread.
        return mModel.getHospitalName(keyword).subscribeOn(Schedulers.io());
    }
}
