/*
 * Callbacks through which ConclusionPresenter passes a lookup's result or error text to its
 * screen.
 */
package com.telravex.module_analyze_report.conclusion;

import com.telravex.module_base.base.BaseView;
import com.telravex.module_base.bean.ConclusionBean;

public interface IConclusionView extends BaseView {

    void getConclusionDataSuccess(ConclusionBean result);

    void getConclusionDataFailure(String error);
}
