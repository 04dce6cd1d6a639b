/*
 * Shared keys, type codes and request/result code pairs used across modules.
 */
package com.telravex.module_base.constant;

public class MainConstant {

    //openId sp key
    public static final String OPEN_ID = "openId";
    public static final String USER_ID = "userID";
    public static final String WX_NICK_NAME = "WX_NICK_NAME";
    public static final String WX_PORTRAIT = "WX_PORTRAIT";

    //record 界面 type
    public static final int RECORD_TYPE_HUAYAN = 0;
    public static final int RECORD_TYPE_TIJIAN = 1;
    public static final int RECORD_TYPE_BINGLI = 2;
    public static final int RECORD_TYPE_YINGXIANG = 3;

    //不展示loading弹窗
    public static final int NOT_SHOW_LOADING_DIALOG = 0;
    //展示loading弹窗
    public static final int SHOW_LOADING_DIALOG = 1;
    //上传图片弹窗
    public static final int SHOW_UPLOAD_DIALOG = 2;

    // 添加图片
    public static final int REQUEST_CODE_PLUS_IMG = 100;
    /**
     * Returned in place of RESULT_OK; BaseActivity restores the image list only when request 100
     * comes back with result 101.
     */
    public static final int RESULT_CODE_PLUS_IMG = 101;

    // 补充数据
    public static final int REQUEST_CODE_ADD_MISS_DATA = 103;
    /**
     * Here the result code (102) is lower than its request code (103), so the pairs follow no
     * single pattern and must be matched by name.
     */
    public static final int RESULT_CODE_ADD_MISS_DATA = 102;

    //图片列表 , 已选择图片索引
    public static final String IMG_LIST = "img_list";
    public static final String IMG_POSITION = "img_position";

}
