/*
 * Declares POST endpoints under upimage/ for Retrofit, which builds the implementation, resolves
 * each relative path against its base URL and sends the given RequestBody unchanged. Each method
 * returns an RxJava Observable, so no request is made until it is subscribed. The Retrofit
 * instance needs an RxJava 2 call adapter and a converter that can build each bean type from the
 * response body. Four methods share the upimage/{type} template, so the caller's type string picks
 * the endpoint and the method picks how the response is parsed.
 */
package com.telravex.module_base.retrofitinterface;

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

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @POST("upimage/getName")
    Observable<AddMissData1Bean> getName(@Body RequestBody requestBody);

    @POST("upimage/addNewcount")
    Observable<AddMissData2Bean> getMissResult(@Body RequestBody requestBody);

    /**
     * The type argument fills the {type} segment, so "list" gives upimage/list. The caller must
     * name an endpoint whose response fits RecordListBean, because the same template serves three
     * other methods that parse into other types.
     */
    @POST("upimage/{type}")
    Observable<RecordListBean> getReports(@Path("type") String type, @Body RequestBody requestBody);

    /**
     * Uses the same template as getReports. analysisReport and getReportDetails can therefore
     * reach different endpoints and still both yield ReportAnalysisBean.
     */
    @POST("upimage/{type}")
    Observable<ReportAnalysisBean> analysisReport(@Path("type") String type, @Body RequestBody requestBody);

    @POST("upimage/uploadALiYunBingLiData")
    Observable<BingLiBean> analysisBingLiReport(@Body RequestBody requestBody);

    @POST("upimage/uploadALiYunYingXiangData")
    Observable<YinXiangBean> analysisYingXiangReport(@Body RequestBody requestBody);

    @POST("upimage/updateDifferentReportModel")
    Observable<AnalyzeResultBean> analysisDifferentReport(@Body RequestBody requestBody);

    /**
     * A path whose response does not match SaveReportBean is only caught at runtime, when
     * conversion fails and the error is delivered to the subscriber's onError.
     */
    @POST("upimage/{type}")
    Observable<SaveReportBean> saveReport(@Path("type") String type, @Body RequestBody requestBody);

    @POST("upimage/getBingLiData")
    Observable<BingLiBean> getBingLiData(@Body RequestBody requestBody);

    @POST("upimage/getYingXiangData")
    Observable<YinXiangBean> getYingXiangData(@Body RequestBody requestBody);

    @POST("upimage/{type}")
    Observable<ReportAnalysisBean> getReportDetails(@Path("type") String type, @Body RequestBody requestBody);

    @POST("upimage/updateDifferentReportModelData")
    Observable<SaveReportResultBean> saveDifferentReportDetails(@Body RequestBody requestBody);

    /**
     * Returns the raw ResponseBody and skips the converter, so the caller must parse this response
     * itself and close the body.
     */
    @POST("upimage/getDifferentReportModel")
    Observable<ResponseBody> getDifferentReportDetails(@Body RequestBody requestBody);

    @POST("upimage/uploadConclusionData")
    Observable<ConclusionBean> getConclusionData(@Body RequestBody requestBody);

    @POST("upimage/deleteData")
    Observable<DeleteRecordBean> deleteRecord(@Body RequestBody requestBody);

    @POST("upimage/createNewReportModel")
    Observable<CreateReportBean> createReport(@Body RequestBody requestBody);

    @POST("upimage/getReportModelList")
    Observable<TiJianListBean> getTiJianReportList(@Body RequestBody requestBody);

    @POST("upimage/checkData")
    Observable<TiJianRecordItemStateBean> getTiJianRecordItemState(@Body RequestBody requestBody);

    @POST("upimage/finishNewReportModel")
    Observable<CreateTiJianReportBean> createTiJianReport(@Body RequestBody requestBody);

    @POST("upimage/deleteNewReportModel")
    Observable<OnlyStateBean> deleteSavedReport(@Body RequestBody requestBody);

    @POST("upimage/deleteOldReport")
    Observable<OnlyStateBean> deleteFinishedTiJianReport(@Body RequestBody requestBody);

    @POST("upimage/deleteNewReport")
    Observable<DeleteNewReportBean> deleteNewReport(@Body RequestBody requestBody);

    @POST("upimage/updatePhysicalReport")
    Observable<UploadImgBean> uploadImg(@Body RequestBody requestBody);

    @POST("upimage/getHosptialName")
    Observable<HospitalNameBean> getHospitalName(@Body RequestBody requestBody);

    @POST("upimage/getReportType")
    Observable<YXTypeBean> getYingXiangReportType();
}
