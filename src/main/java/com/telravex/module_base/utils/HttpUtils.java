/*
 * Wraps each ApiService call in toMain, so the request runs on RxJava's io scheduler and the
 * results reach the main thread. The Retrofit service, with Gson conversion and the RxJava2 call
 * adapter, is created lazily by getApiService and shared by all methods. Callers build the request
 * bodies, and the returned observables do nothing until subscribed.
 */
package com.telravex.module_base.utils;

import com.telravex.module_base.bean.AddMissData1Bean;
import com.telravex.module_base.bean.AddMissData2Bean;
import com.telravex.module_base.bean.AnalyzeResultBean;
import com.telravex.module_base.bean.BingLiBean;
import com.telravex.module_base.bean.ConclusionBean;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.CreateTiJianReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;
import com.telravex.module_base.bean.DeleteRecordBean;
import com.telravex.module_base.bean.HospitalNameBean;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.RecordListBean;
import com.telravex.module_base.bean.ReportAnalysisBean;
import com.telravex.module_base.bean.SaveReportBean;
import com.telravex.module_base.bean.SaveReportResultBean;
import com.telravex.module_base.bean.TiJianListBean;
import com.telravex.module_base.bean.TiJianRecordItemStateBean;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.bean.YXTypeBean;
import com.telravex.module_base.bean.YinXiangBean;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.retrofitinterface.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One method per ApiService call. Each request runs on the io scheduler and its answer is
 * delivered on the main thread. The service is built on first use, against URLConstant.URL_BASE.
 */
public class HttpUtils {

    /**
     * Content type for JSON request bodies with UTF-8 charset, for callers that build bodies for
     * the methods below.
     */
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built on the first call to getApiService and never reset afterwards.
     */
    private static ApiService sApiService;

    /**
     * Synchronized so that two threads making the first call at the same time build a single
     * service instead of racing on the null check.
     */
    private static synchronized ApiService getApiService() {
        if (sApiService == null) {
            // The base URL, converter and call adapter are fixed here; changing any of them
            // affects every method.
            sApiService = new Retrofit.Builder()
                    .baseUrl(URLConstant.URL_BASE)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    //子线程请求，主线程回调
    private static <T> Observable<T> toMain(Observable<T> observable) {
        // subscribeOn moves the network call off the caller's thread; observeOn then hands onNext,
        // onError and onComplete to the main thread, where views may be touched.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<AddMissData1Bean> getName(RequestBody requestBody) {
        // The body is passed on unchanged; its format is set by the caller.
        return toMain(getApiService().getName(requestBody));
    }

    public static Observable<AddMissData2Bean> getMissResult(RequestBody requestBody) {
        return toMain(getApiService().getMissResult(requestBody));
    }

    public static Observable<SaveReportBean> saveReport(String type, RequestBody requestBody) {
        // The type string goes to ApiService unchanged, next to the body; ApiService decides where
        // it is placed in the request.
        return toMain(getApiService().saveReport(type, requestBody));
    }

    public static Observable<CreateReportBean> createReport(RequestBody requestBody) {
        return toMain(getApiService().createReport(requestBody));
    }

    public static Observable<DeleteNewReportBean> deleteNewReport(RequestBody requestBody) {
        // Answers with DeleteNewReportBean, a type distinct from deleteRecord's DeleteRecordBean.
        return toMain(getApiService().deleteNewReport(requestBody));
    }

    public static Observable<ReportAnalysisBean> analysisReport(String type, RequestBody requestBody) {
        // Shares ReportAnalysisBean as its answer type with getReportDetails.
        return toMain(getApiService().analysisReport(type, requestBody));
    }

    public static Observable<BingLiBean> analysisBingLiReport(RequestBody requestBody) {
        // Shares BingLiBean as its answer type with getBingLiData.
        return toMain(getApiService().analysisBingLiReport(requestBody));
    }

    public static Observable<YinXiangBean> analysisYingXiangReport(RequestBody requestBody) {
        // Shares YinXiangBean as its answer type with getYingXiangData.
        return toMain(getApiService().analysisYingXiangReport(requestBody));
    }

    public static Observable<AnalyzeResultBean> analysisDifferentReport(RequestBody requestBody) {
        return toMain(getApiService().analysisDifferentReport(requestBody));
    }

    public static Observable<CreateTiJianReportBean> createTiJianReport(RequestBody requestBody) {
        return toMain(getApiService().createTiJianReport(requestBody));
    }

    public static Observable<OnlyStateBean> deleteSavedReport(RequestBody requestBody) {
        // Answers with OnlyStateBean, as deleteFinishedTiJianReport does.
        return toMain(getApiService().deleteSavedReport(requestBody));
    }

    public static Observable<HospitalNameBean> getHospitalName(RequestBody requestBody) {
        return toMain(getApiService().getHospitalName(requestBody));
    }

    public static Observable<ConclusionBean> getConclusionData(RequestBody requestBody) {
        return toMain(getApiService().getConclusionData(requestBody));
    }

    public static Observable<ResponseBody> getDifferentReportDetails(RequestBody requestBody) {
        // The answer comes back as a raw ResponseBody, not a parsed bean, so the caller reads and
        // parses it itself.
        return toMain(getApiService().getDifferentReportDetails(requestBody));
    }

    public static Observable<SaveReportResultBean> saveDifferentReportDetails(RequestBody requestBody) {
        // Answers with SaveReportResultBean, a type distinct from saveReport's SaveReportBean.
        return toMain(getApiService().saveDifferentReportDetails(requestBody));
    }

    public static Observable<RecordListBean> getReports(String type, RequestBody requestBody) {
        // Like saveReport, takes a type string besides the body.
        return toMain(getApiService().getReports(type, requestBody));
    }

    public static Observable<ReportAnalysisBean> getReportDetails(String type, RequestBody requestBody) {
        return toMain(getApiService().getReportDetails(type, requestBody));
    }

    public static Observable<BingLiBean> getBingLiData(RequestBody requestBody) {
        return toMain(getApiService().getBingLiData(requestBody));
    }

    public static Observable<YinXiangBean> getYingXiangData(RequestBody requestBody) {
        return toMain(getApiService().getYingXiangData(requestBody));
    }

    public static Observable<DeleteRecordBean> deleteRecord(RequestBody requestBody) {
        return toMain(getApiService().deleteRecord(requestBody));
    }

    public static Observable<TiJianListBean> getTiJianReportList(RequestBody requestBody) {
        return toMain(getApiService().getTiJianReportList(requestBody));
    }

    public static Observable<OnlyStateBean> deleteFinishedTiJianReport(RequestBody requestBody) {
        return toMain(getApiService().deleteFinishedTiJianReport(requestBody));
    }

    public static Observable<TiJianRecordItemStateBean> getTiJianRecordItemState(RequestBody requestBody) {
        return toMain(getApiService().getTiJianRecordItemState(requestBody));
    }

    public static Observable<YXTypeBean> getYingXiangReportType() {
        // The only method here with no request body.
        return toMain(getApiService().getYingXiangReportType());
    }

    /**
     * 上传图片，requestBody 为 multipart 表单
     */
    public static Observable<UploadImgBean> uploadImg(RequestBody requestBody) {
        return toMain(getApiService().uploadImg(requestBody));
    }
}
