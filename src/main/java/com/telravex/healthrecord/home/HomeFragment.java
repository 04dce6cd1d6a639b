/*
 * Shows four record cards in a two-column grid and starts a different flow for each one. Three
 * cards open picture upload. The second card asks HomePresenter to create a report, and the answer
 * comes back through the IHomeView callbacks. On success, createReportSuccess stores the report
 * uuid, rebuilds six picture URL lists from the server's semicolon-separated fields and, depending
 * on the finished state, either shows the state dialog or opens AnalyzeReportActivity. The dialog
 * can continue with those lists, or ask for a delete that empties them before opening the same
 * activity. startAnalyzeReportActivity reads uuid and the lists, so createReportSuccess has to
 * fill them first.
 */
package com.telravex.healthrecord.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telravex.healthrecord.R;
import com.telravex.healthrecord.TiJianReportStateDialog;
import com.telravex.healthrecord.uploadpic.UploadPicActivity;
import com.telravex.module_analyze_report.analyzereport.AnalyzeReportActivity;
import com.telravex.module_base.adapter.HomeCardAdapter;
import com.telravex.module_base.bean.CreateReportBean;
import com.telravex.module_base.bean.DeleteNewReportBean;
import com.telravex.module_base.bean.HomeCardBean;
import com.telravex.module_base.constant.MainConstant;
import com.telravex.module_base.constant.URLConstant;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomeCardAdapter.IOnClickCardItemListener, IHomeView {

    private static final String TAG = "HomeFragment";

    /**
     * Set in onCreateView and then used for the presenter, the intents, the shared preferences and
     * the toasts.
     */
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView cardRv;
    private List<HomeCardBean> homeCardBeans = new ArrayList<>();
    private HomeCardAdapter homeCardAdapter;

    /**
     * One list per report section, each holding full picture URLs. createReportSuccess fills them,
     * deleteNewReportSuccess empties them, and startAnalyzeReportActivity passes them on as intent
     * extras.
     */
    private ArrayList<String> basicPics = new ArrayList<>();
    private ArrayList<String> normalCheckPics = new ArrayList<>();
    private ArrayList<String> checkItemPics = new ArrayList<>();
    private ArrayList<String> elecPics = new ArrayList<>();
    private ArrayList<String> otherPics = new ArrayList<>();
    private ArrayList<String> conclusionPics = new ArrayList<>();

    private HomePresenter homePresenter;
    /**
     * Report id from the last successful createReportSuccess, and null before that. Both dialog
     * choices read it.
     */
    private String uuid;
    private TiJianReportStateDialog stateDialog;
    /**
     * Set when the views are bound and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_home,container,false);
        // Binding has to come before initView, which uses cardRv.
        unbinder=ButterKnife.bind(this,view);
        mContext=getContext();

        initView();
        // The presenter sends its results back to this fragment through the IHomeView methods.
        homePresenter=new HomePresenter(mContext,this);
        return view;
    }

    /**
     * The order of these cards fixes the positions 0 to 3 that clickCardItem branches on. A view
     * made again for the same fragment starts from an empty list.
     */
    private void initView() {
        homeCardBeans.clear();
        homeCardBeans.add(new HomeCardBean("化验单",R.drawable.home_card1));
        homeCardBeans.add(new HomeCardBean("体检报告",R.drawable.home_card2));
        homeCardBeans.add(new HomeCardBean("病理报告单",R.drawable.home_card3));
        homeCardBeans.add(new HomeCardBean("影像报告单",R.drawable.home_card4));
        homeCardAdapter=new HomeCardAdapter(getContext(), homeCardBeans,this);

        cardRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        cardRv.setAdapter(homeCardAdapter);

        // Both choice hooks call the dialog's own handling first and then go on with the report in
        // uuid.
        stateDialog=new TiJianReportStateDialog(mContext){
            @Override
            public void continueUpload() {
                super.continueUpload();

                //继续上传
                startAnalyzeReportActivity();

            }

            @Override
            public void deleteReUpload() {
                super.deleteReUpload();
                //删除重传
                String openId = SharedPrefUtils.getString(HomeFragment.this.mContext, "openId", "");
                homePresenter.deleteNewReport(uuid,openId);
            }
        };
    }

    /**
     * Sends uuid under "userID" and each section list under its own key, in whatever state the
     * last create or delete callback left them.
     */
    private void startAnalyzeReportActivity() {
        Intent intent=new Intent(mContext, AnalyzeReportActivity.class);
        intent.putExtra("userID",uuid);
        intent.putStringArrayListExtra("basicPics",basicPics);
        intent.putStringArrayListExtra("normalCheckPics",normalCheckPics);
        intent.putStringArrayListExtra("checkItemPics",checkItemPics);
        intent.putStringArrayListExtra("elecPics",elecPics);
        intent.putStringArrayListExtra("otherPics",otherPics);
        intent.putStringArrayListExtra("conclusionPics",conclusionPics);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so cardRv must not be used after this point.
        unbinder.unbind();
    }



    @Override
    public void clickCardItem(int position) {
        Intent intent=new Intent(mContext, UploadPicActivity.class);

        if(position==0){
            intent.putExtra("recordType",MainConstant.RECORD_TYPE_HUAYAN);
            startActivity(intent);
        }else if(position==1){
            //检验单上传的一些初始化
            homePresenter.createReport();
        }else if(position==2){
            intent.putExtra("recordType",MainConstant.RECORD_TYPE_BINGLI);
            startActivity(intent);
        }else if (position==3){
            intent.putExtra("recordType",MainConstant.RECORD_TYPE_YINGXIANG);
            startActivity(intent);
        }

    }

    @Override
    public void createReportSuccess(CreateReportBean bean) {
        // The uuid is kept in the field for the dialog choices and also written to preferences
        // under "userID".
        CreateReportBean.ResultBean result=bean.getResult();
        uuid=result.getUuid();
        SharedPrefUtils.writeString(mContext,"userID",uuid);
        String isFinished = result.getIsFinished();

        // The lists are cleared first, so creating a second report does not append to the URLs of
        // the first.
        basicPics.clear();
        normalCheckPics.clear();
        checkItemPics.clear();
        elecPics.clear();
        otherPics.clear();
        conclusionPics.clear();

        String basicInfo = result.getEssential_information();
        String generalInf = result.getGeneral_inspection();
        String checkItemInf = result.getInspection_item();
        String rayInf = result.getRay();
        String otherInf = result.getOther_inspect();
        String conclusionInf = result.getConclusion();

        addPic(basicInfo, basicPics);
        addPic(generalInf,normalCheckPics);
        addPic(checkItemInf,checkItemPics);
        addPic(rayInf,elecPics);
        addPic(otherInf,otherPics);
        addPic(conclusionInf,conclusionPics);

        // A state of "3" lets the user choose through the dialog, and "2" goes straight to the
        // analysis screen. Any other value opens nothing.
        if(isFinished.equals("3")){
            stateDialog.show(); //选择重传还是什么
        }else if(isFinished.equals("2")){
            //直接跳转页面到数据填写界面
            startAnalyzeReportActivity();

        }
    }

    /**
     * Splits a semicolon-separated name list and adds each name with the server address in front. For
     * example, "a.jpg;b.jpg" adds two URLs. Null or empty input adds nothing.
     */
    private void addPic(String picInf, ArrayList<String> picArr) {
        if(!TextUtils.isEmpty(picInf)) {
            // String.split drops trailing empty strings, so "a.jpg;" still adds only one URL.
            String[] split = picInf.split(";");
            int count = split.length;
            for (int i = 0; i < count; i++) {
                picArr.add(URLConstant.URL_BASE+ split[i]);
            }
        }
    }

    @Override
    public void createReportFailure(String error) {
        // Only a toast is shown. The uuid and the lists keep their earlier values.
        ToastUtils.showToast(mContext,error);
    }

    @Override
    public void deleteNewReportSuccess(DeleteNewReportBean bean) {
        //清空所有的图片地址，然后重新开启AnalyzeReportActivity
        basicPics.clear();
        // The uuid is kept, so the analysis screen opens for the same report with empty section
        // lists.
        normalCheckPics.clear();
        checkItemPics.clear();
        elecPics.clear();
        otherPics.clear();
        conclusionPics.clear();

        startAnalyzeReportActivity();
    }

    @Override
    public void deleteNewReportFailure(String error) {
        // The lists stay as they were, and the user can pick a dialog choice again.
        ToastUtils.showToast(mContext,error);
    }
}
