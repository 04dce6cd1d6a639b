/*
 * When ARouter injection runs for ConclusionActivity, this sets its userID field from the
 * launching Intent's "userID" string extra.
 */
package com.telravex.module_analyze_report.conclusion;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConclusionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConclusionActivity substitute = (ConclusionActivity)target;
    // getStringExtra gives null when the Intent has no "userID" extra, and null is then stored in
    // the field.
    substitute.userID = substitute.getIntent().getStringExtra("userID");
  }
}
