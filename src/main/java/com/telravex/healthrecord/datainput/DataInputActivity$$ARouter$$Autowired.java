/*
 * Fills a DataInputActivity's autowired fields from the extras of its launch intent when ARouter's
 * inject is called on it.
 */
package com.telravex.healthrecord.datainput;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class DataInputActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DataInputActivity substitute = (DataInputActivity)target;
    // The boolean and int reads pass the field's current value as the default, so a missing extra
    // leaves the field unchanged; the list and string reads yield null when their extra is absent.
    substitute.isRecordDetails = substitute.getIntent().getBooleanExtra("isRecordDetails", substitute.isRecordDetails);
    substitute.picList = (ArrayList<String>)substitute.getIntent().getSerializableExtra("img_list");
    substitute.analysisRecord = substitute.getIntent().getStringExtra("analysis_record");
    substitute.recordType = substitute.getIntent().getIntExtra("recordType", substitute.recordType);
    
  }
}
