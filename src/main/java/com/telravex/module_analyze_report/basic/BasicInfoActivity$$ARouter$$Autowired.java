/*
 * When ARouter injects into a BasicInfoActivity, this sets the activity's userID field from the
 * launching Intent's "userID" string extra. The target must be a BasicInfoActivity, or the cast
 * throws.
 */
package com.telravex.module_analyze_report.basic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BasicInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BasicInfoActivity substitute = (BasicInfoActivity)target;
    // If the Intent has no such extra, getStringExtra returns null and userID becomes null.
    substitute.userID = substitute.getIntent().getStringExtra("userID");
  }
}
