/*
 * Fills BingLiActivity's two annotated fields from the extras of the Intent that started it,
 * matching each field to its extra key, and is reached through ARouter's inject call in the
 * activity's onCreate.
 */
package com.telravex.module_bingli;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class BingLiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BingLiActivity substitute = (BingLiActivity)target;
    // The fields are package-private, so this class in the same package can assign them directly;
    // an absent extra leaves the field null.
    substitute.picList = (ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("img_list");
    substitute.analysisRecord = substitute.getIntent().getStringExtra("analysis_record");
  }
}
