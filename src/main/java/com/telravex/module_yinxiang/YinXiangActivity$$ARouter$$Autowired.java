/*
 * Copies the route's extras into the activity's fields when ARouter inject runs. The image path
 * list comes from "img_list" as a serializable extra, and the record JSON text comes from
 * "analysis_record". A missing extra leaves its field null.
 */
package com.telravex.module_yinxiang;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class YinXiangActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YinXiangActivity substitute = (YinXiangActivity)target;
    substitute.picList = (ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("img_list");
    substitute.analysisRecord = substitute.getIntent().getStringExtra("analysis_record");
  }
}
