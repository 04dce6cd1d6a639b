/*
 * Drives the health-check report screen, where the user adds photos to six report sections,
 * uploads them for analysis, views or deletes saved results, and finally creates the report.
 * Picture lists arrive in the launching Intent, so previously saved sections reopen in their
 * finished state. The adapter reports item clicks through clickItem, recognise, viewDetails and
 * delete, and these set the shared tag and photoType fields. Later callbacks such as picker
 * results, upload completions, dialog actions and presenter replies then use those fields to
 * decide which section to update. Uploads go through UploadPicPresenter, and analysis, deletion
 * and report creation go through AnalyzeReportPresenter.
 */
package com.telravex.module_analyze_report.analyzereport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telravex.module_analyze_report.R;
import com.telravex.module_analyze_report.adapter.AnalyzeReportAdapter;
import com.telravex.module_analyze_report.bean.AnalyzeReportItemBean;
import com.telravex.module_analyze_report.widget.AnalyzeSuccessDialog;
import com.telravex.module_analyze_report.widget.CreateReportDialog;
import com.telravex.module_analyze_report.widget.DeleteTiJianItemDialog;
import com.telravex.module_analyze_report.widget.TiJianInputDialog;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.bean.AnalyzeResultBean;
import com.telravex.module_base.bean.CreateTiJianReportBean;
import com.telravex.module_base.bean.OnlyStateBean;
import com.telravex.module_base.bean.UploadImgBean;
import com.telravex.module_base.pictureselector.ImageShow;
import com.telravex.module_base.recyclerview.WrapRecyclerView;
import com.telravex.module_base.uploadpic.IUploadPicView;
import com.telravex.module_base.uploadpic.UploadPicPresenter;
import com.telravex.module_base.utils.ImageUtils;
import com.telravex.module_base.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告Main界面
 */
public class AnalyzeReportActivity extends BaseActivity implements View.OnClickListener, ImageShow.IClickItem, AnalyzeReportAdapter.IAnalyzeItemListener, IUploadPicView, IAnalyzeReportView {

    private static final String TAG = "AnalyzeReport";
    private WrapRecyclerView recyclerView;
    private List<AnalyzeReportItemBean> itemBeans = new ArrayList<>();
    private AnalyzeReportAdapter adapter;
    /**
     * Holds one of the section constants below and selects the section that the picker result,
     * details navigation or delete reply applies to, because those callbacks carry no section of
     * their own.
     */
    private int tag; //记录点击项
    private static final int BASIC = 0;         //基本信息
    private static final int NORMAL_CHECK = 1;  //一般项目
    private static final int CHECK_ITEM = 2;    //检验项目
    private static final int ELEC = 3;          //心电图、放射项目、影像检查
    private static final int OTHER = 4;         //其他、辅助检查
    private static final int CONCLUSION = 5;    //总检结论
    /**
     * Server-side key of the current section; setPhotoType and resetState map tags to the same six
     * strings.
     */
    private String photoType;
    private UploadPicPresenter mUploadPicPresenter;
    /**
     * These two counters track an upload batch: recognise sets the total, and each successful
     * upload increments the success count until the two are equal.
     */
    private int mUploadSuccessPicCount;
    private int mToUploadPicCount;
    private AnalyzeReportItemBean basicItemBean;
    private AnalyzeReportItemBean normalCheckItemBean;
    private AnalyzeReportItemBean checkItemBean;
    private AnalyzeReportItemBean elecItemBean;
    private AnalyzeReportItemBean otherItemBean;
    private AnalyzeReportItemBean conclusionItemBean;
    private AnalyzeSuccessDialog analyzeSuccessDialog;//分析成功dialog
    private DeleteTiJianItemDialog deleteTiJianItemDialog;//删除item dialog
    private TiJianInputDialog tiJianInputDialog;
    private AnalyzeReportPresenter mPresenter;
    private ArrayList<String> basicPics = new ArrayList<>();
    private ArrayList<String> normalCheckPics = new ArrayList<>();
    private ArrayList<String> checkItemPics = new ArrayList<>();
    private ArrayList<String> elecPics = new ArrayList<>();
    private ArrayList<String> otherPics = new ArrayList<>();
    private ArrayList<String> conclusionPics = new ArrayList<>();
    private TextView toolbarTitleTv;
    /**
     * Collects the server-returned names of uploaded photos for one batch and is cleared at the
     * start of each recognise call.
     */
    private StringBuilder photoNames = new StringBuilder();
    private String userID;
    private CreateReportDialog createReportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_report);
        userID = getIntent().getStringExtra("userID");
        // The lists are read before initRv because initRv hands each one to its section's item
        // bean.
        basicPics = getIntent().getStringArrayListExtra("basicPics");
        normalCheckPics = getIntent().getStringArrayListExtra("normalCheckPics");
        checkItemPics = getIntent().getStringArrayListExtra("checkItemPics");
        elecPics = getIntent().getStringArrayListExtra("elecPics");
        otherPics = getIntent().getStringArrayListExtra("otherPics");
        conclusionPics = getIntent().getStringArrayListExtra("conclusionPics");
        initView();
        initRv();
        // recover needs the item beans and adapter that initRv creates, so it must come after
        // initRv.
        recover();
        toolbarTitleTv.setText("体检报告");
        mUploadPicPresenter = new UploadPicPresenter(mContext, this);
        mPresenter = new AnalyzeReportPresenter(mContext, this);
    }

    /**
     * 如果从存过的界面回来，要回复存过的样子
     */
    private void recover() {
        // Each non-empty list marks its section as already analysed; when several qualify, tag and
        // photoType end on the last one, in constant order.
        if (basicPics.size() > 0) {
            tag = BASIC;
            resetState(tag);
        }
        if (normalCheckPics.size() > 0) {
            tag = NORMAL_CHECK;
            resetState(tag);
        }
        if (checkItemPics.size() > 0) {
            tag = CHECK_ITEM;
            resetState(tag);
        }
        if (elecPics.size() > 0) {
            tag = ELEC;
            resetState(tag);
        }
        if (otherPics.size() > 0) {
            tag = OTHER;
            resetState(tag);
        }
        if (conclusionPics.size() > 0) {
            tag = CONCLUSION;
            resetState(tag);
        }
    }

    /**
     * 重置item状态
     */
    private void resetState(int tag) {
        // Used for restored sections: it sets the key, switches the item to its finished look and
        // shows how many pictures it holds.
        switch (tag) {
            case BASIC:
                photoType = "essential_information";
                setItemNotEditState(basicItemBean);
                basicItemBean.setPicCount(basicPics.size());
                break;
            case NORMAL_CHECK:
                photoType = "general_inspection";
                setItemNotEditState(normalCheckItemBean);
                normalCheckItemBean.setPicCount(normalCheckPics.size());
                break;
            case CHECK_ITEM:
                photoType = "inspection_item";
                setItemNotEditState(checkItemBean);
                checkItemBean.setPicCount(checkItemPics.size());
                break;
            case ELEC:
                photoType = "ray";
                setItemNotEditState(elecItemBean);
                elecItemBean.setPicCount(elecPics.size());
                break;
            case OTHER:
                photoType = "other_inspect";
                setItemNotEditState(otherItemBean);
                otherItemBean.setPicCount(otherPics.size());
                break;
            case CONCLUSION:
                photoType = "conclusion";
                setItemNotEditState(conclusionItemBean);
                conclusionItemBean.setPicCount(conclusionPics.size());
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The finished look hides adding, recognising and per-picture deletion, and shows the details
     * and delete actions.
     */
    private void setItemNotEditState(AnalyzeReportItemBean itemBean) {
        itemBean.setShowRecognise(false);
        itemBean.setShowDetails(true);
        itemBean.setShowAddPic(false);
        itemBean.setShowPicDelIcon(false);
        itemBean.setShowDel(true);
    }


    private void initView() {
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.create_report_btn).setOnClickListener(this);
        // Each dialog subclass calls super first and then acts on the tag, photoType and userID
        // current when its button is pressed.
        analyzeSuccessDialog = new AnalyzeSuccessDialog(mContext) {
            @Override
            public void getDetails() {
                super.getDetails();
                //去查看详情界面
                toDetails();
            }
        };
        deleteTiJianItemDialog = new DeleteTiJianItemDialog(mContext) {
            @Override
            public void delete() {
                super.delete();
                // deleteSavedReportSuccess later clears the section selected by tag, so tag must
                // not change while this request is in flight.
                mPresenter.deleteSavedReport(photoType, userID);
            }
        };
        tiJianInputDialog = new TiJianInputDialog(mContext);
        createReportDialog = new CreateReportDialog(mContext) {
            @Override
            public void create() {
                super.create();
                mPresenter.createTiJianReport(userID);
            }
        };
    }

    private void initRv() {
        // The int before each list is passed to the item bean unexplained; the items are added in
        // constant order, so list index equals tag.
        basicItemBean = new AnalyzeReportItemBean(BASIC, "基本信息", "(封面，含姓名、年龄、检查医院等信息)", 1, basicPics);
        normalCheckItemBean = new AnalyzeReportItemBean(NORMAL_CHECK, "一般项目", "(一般检查、内科、外科、眼科、耳鼻喉科、口腔科)", 6, normalCheckPics);
        checkItemBean = new AnalyzeReportItemBean(CHECK_ITEM, "检验项目", "(血液检查项目、生化项目）", 6, checkItemPics);
        elecItemBean = new AnalyzeReportItemBean(ELEC, "心电图、放射项目、影像检查", "(心电图、X拍片、CT、MRI、B超项目）", 6, elecPics);
        otherItemBean = new AnalyzeReportItemBean(OTHER, "其他、辅助检查", "(骨密度、动脉硬化检测等其他检查项目）", 10, otherPics);
        conclusionItemBean = new AnalyzeReportItemBean(CONCLUSION, "总检结论", "(总检结论、健康建议、指标汇总、异常指标）", 6, conclusionPics);
        itemBeans.add(basicItemBean);
        itemBeans.add(normalCheckItemBean);
        itemBeans.add(checkItemBean);
        itemBeans.add(elecItemBean);
        itemBeans.add(otherItemBean);
        itemBeans.add(conclusionItemBean);
        adapter = new AnalyzeReportAdapter(this, mContext, itemBeans, this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        View headView = getLayoutInflater().inflate(R.layout.item_analyze_report_head, recyclerView, false);
        // The header is added before setAdapter, so it is in place when the adapter is attached.
        recyclerView.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    //去查看详情界面
    private void toDetails() {
        // The basic and conclusion sections have their own routes, and the other four share one
        // check-item page that takes a title, key and record type.
        if (tag == BASIC) {
            ARouter.getInstance().build("/tijian/basic").withString("userID", userID).navigation();
        } else if (tag == NORMAL_CHECK) {
            startCheckItemActivity("一般项目", "general_inspection", 1);
        } else if (tag == CHECK_ITEM) {
            startCheckItemActivity("检验项目", "inspection_item", 2);
        } else if (tag == ELEC) {
            startCheckItemActivity("心电图、放射项目…", "ray", 3);
        } else if (tag == OTHER) {
            startCheckItemActivity("辅助项目", "other_inspect", 4);
        } else if (tag == CONCLUSION) {
            ARouter.getInstance().build("/tijian/conclusion").withString("userID", userID).navigation();
        }
    }

    private void startCheckItemActivity(String titleName, String photoType, int recordType) {
        // The recordType values 1 to 4 used by toDetails equal the NORMAL_CHECK to OTHER
        // constants.
        ARouter.getInstance().build("/tijian/check_item").withString("titleName", titleName).withString("photoType", photoType).withString("userID", userID).withInt("recordType", recordType).navigation();
    }

    /**
     * 设置photoType
     *
     * @param tag
     */
    private void setPhotoType(int tag) {
        // An unknown tag leaves photoType unchanged.
        switch (tag) {
            case BASIC:
                photoType = "essential_information";
                break;
            case NORMAL_CHECK:
                photoType = "general_inspection";
                break;
            case CHECK_ITEM:
                photoType = "inspection_item";
                break;
            case ELEC:
                photoType = "ray";
                break;
            case OTHER:
                photoType = "other_inspect";
                break;
            case CONCLUSION:
                photoType = "conclusion";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the picture picker are handled; everything else is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
            for (LocalMedia media : selectList) {
                // If reading the size throws, size stays 0 and the original path is used.
                long size = 0;
                try {
                    size = ImageUtils.getFileSize(new File(media.getPath()));
                    Log.e(TAG, "onActivityResult : " + size + " byte");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 原图大于3MB时使用压缩后的路径
                String path;
                if (size > 3145728) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                // The picture is filed under the section last set by clickItem, and the item
                // switches to show the recognise button instead of details.
                if (tag == BASIC) {
                    basicPics.add(path);
                    basicItemBean.setShowRecognise(true);
                    basicItemBean.setShowDetails(false);
                } else if (tag == NORMAL_CHECK) {
                    normalCheckPics.add(path);
                    normalCheckItemBean.setShowRecognise(true);
                    normalCheckItemBean.setShowDetails(false);
                } else if (tag == CHECK_ITEM) {
                    checkItemPics.add(path);
                    checkItemBean.setShowRecognise(true);
                    checkItemBean.setShowDetails(false);
                } else if (tag == ELEC) {
                    elecPics.add(path);
                    elecItemBean.setShowRecognise(true);
                    elecItemBean.setShowDetails(false);
                } else if (tag == OTHER) {
                    otherPics.add(path);
                    otherItemBean.setShowRecognise(true);
                    otherItemBean.setShowDetails(false);
                } else if (tag == CONCLUSION) {
                    conclusionPics.add(path);
                    conclusionItemBean.setShowRecognise(true);
                    conclusionItemBean.setShowDetails(false);
                }
                // This runs once per picture; for example, three picked pictures cause three
                // refreshes.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.create_report_btn) {
            //创建体检报告
            createReportDialog.show();
        }
    }

    @Override
    public void clickItem(int pos) {
        // The adapter calls this before the picker opens, which is how onActivityResult knows
        // where the chosen pictures belong.
        this.tag = pos;
    }

    @Override
    public void deleteImg(int tag, int pos) {
        // pos indexes that section's list directly; after the last picture is removed, the item
        // returns to its empty, editable look.
        switch (tag) {
            case BASIC:
                basicPics.remove(pos);
                if (basicPics.size() == 0) {
                    setDeleteItemState(basicItemBean);
                }
                break;
            case NORMAL_CHECK:
                normalCheckPics.remove(pos);
                if (normalCheckPics.size() == 0) {
                    setDeleteItemState(normalCheckItemBean);
                }
                break;
            case CHECK_ITEM:
                checkItemPics.remove(pos);
                if (checkItemPics.size() == 0) {
                    setDeleteItemState(checkItemBean);
                }
                break;
            case ELEC:
                elecPics.remove(pos);
                if (elecPics.size() == 0) {
                    setDeleteItemState(elecItemBean);
                }
                break;
            case OTHER:
                otherPics.remove(pos);
                if (otherPics.size() == 0) {
                    setDeleteItemState(otherItemBean);
                }
                break;
            case CONCLUSION:
                conclusionPics.remove(pos);
                if (conclusionPics.size() == 0) {
                    setDeleteItemState(conclusionItemBean);
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 分析不同报告
     *
     * @param tag      点击项
     * @param pathList 要上传的图片
     */
    @Override
    public void recognise(int tag, List<String> pathList) {
        //上传数据
        if (pathList.size() == 0) {
            ToastUtils.showToast(mContext, "至少上传1张照片");
            return;
        }
        Log.e(TAG, "recognise : " + pathList.size());
        // Resetting the counters and names first keeps a previous batch from merging into this
        // one.
        mUploadSuccessPicCount = 0;
        mToUploadPicCount = pathList.size();
        photoNames.delete(0, photoNames.length());
        this.tag = tag;
        // photoType is fixed here, so the analysis request made after the last upload uses this
        // section's key.
        setPhotoType(tag);
        for (String path : pathList) {
            // All uploads start at once, and their completions arrive later in uploadPicsSuccess.
            mUploadPicPresenter.uploadPics(path);
        }
    }

    @Override
    public void viewDetails(int tag) {
        this.tag = tag;
        setPhotoType(tag);
        toDetails();
    }

    @Override
    public void delete(int tag) {
        this.tag = tag;
        setPhotoType(tag);
        deleteTiJianItemDialog.show();
    }

    @Override
    public void uploadPicsSuccess(UploadImgBean bean) {
        mUploadSuccessPicCount++;
        // A single picture gives "a", while several get a separator after every name; for example,
        // two uploads give "a;b;".
        if (mToUploadPicCount == 1) {
            photoNames.append(bean.getResult());
        } else {
            photoNames.append(bean.getResult()).append(";");
        }
        Log.e(TAG, "uploadPicsSuccess: " + photoNames.toString());
        // The analysis request is sent only when every upload in the batch has succeeded.
        // uploadPicsFailure only shows a toast, so after any failure the count never reaches the
        // total and no analysis request is sent for that batch.
        if (mUploadSuccessPicCount != mToUploadPicCount) {
            return;
        }
        mPresenter.analysisDifferentReport(photoNames.toString(), photoType, userID);
    }

    @Override
    public void uploadPicsFailure(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * @param bean 分析结果
     */
    @Override
    public void analysisReportSuccess(AnalyzeResultBean bean) {
        analyzeSuccessDialog.show();
        // Chooses the item by the photoType set in recognise and switches it to the finished look
        // with its current picture count.
        if (photoType == "essential_information") {
            setItemNotEditState(basicItemBean);
            basicItemBean.setPicCount(basicPics.size());
        } else if (photoType == "general_inspection") {
            setItemNotEditState(normalCheckItemBean);
            normalCheckItemBean.setPicCount(normalCheckPics.size());
        } else if (photoType == "inspection_item") {
            setItemNotEditState(checkItemBean);
            checkItemBean.setPicCount(checkItemPics.size());
        } else if (photoType == "ray") {
            setItemNotEditState(elecItemBean);
            elecItemBean.setPicCount(elecPics.size());
        } else if (photoType == "other_inspect") {
            setItemNotEditState(otherItemBean);
            otherItemBean.setPicCount(otherPics.size());
        } else if (photoType == "conclusion") {
            setItemNotEditState(conclusionItemBean);
            conclusionItemBean.setPicCount(conclusionPics.size());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void analysisReportFailure(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void createReportSuccess(CreateTiJianReportBean bean) {
        // A reply whose flag is false does not count as a created report.
        if (!bean.isSuccess()) {
            //输入请输入体检报告名称
            tiJianInputDialog.show();
            return;
        } else {
            // On success the user moves to the report record list, and this screen closes.
            ARouter.getInstance().build("/user/record/tijian").navigation();
            finish();
        }
    }

    @Override
    public void createReportFailure(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void deleteSavedReportSuccess(OnlyStateBean bean) {
        // The section comes from tag as set by delete(tag) before the confirmation dialog; its
        // pictures are dropped and the item returns to the empty, editable look.
        switch (tag) {
            case BASIC:
                photoType = "essential_information";
                setDeleteItemState(basicItemBean);
                basicPics.clear();
                break;
            case NORMAL_CHECK:
                photoType = "general_inspection";
                setDeleteItemState(normalCheckItemBean);
                normalCheckPics.clear();
                break;
            case CHECK_ITEM:
                photoType = "inspection_item";
                setDeleteItemState(checkItemBean);
                checkItemPics.clear();
                break;
            case ELEC:
                photoType = "ray";
                setDeleteItemState(elecItemBean);
                elecPics.clear();
                break;
            case OTHER:
                photoType = "other_inspect";
                setDeleteItemState(otherItemBean);
                otherPics.clear();
                break;
            case CONCLUSION:
                photoType = "conclusion";
                setDeleteItemState(conclusionItemBean);
                conclusionPics.clear();
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSavedReportFailure(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 设置删除后的item状态
     *
     * @param itemBean
     */
    private void setDeleteItemState(AnalyzeReportItemBean itemBean) {
        // This is the reverse of setItemNotEditState: adding pictures and per-picture deletion are
        // enabled, the details and delete actions are hidden, and the count is zeroed.
        itemBean.setShowDel(false);
        itemBean.setShowRecognise(false);
        itemBean.setShowDetails(false);
        itemBean.setShowPicDelIcon(true);
        itemBean.setShowAddPic(true);
        itemBean.setPicCount(0);
    }
}
