package com.telravex.module_analyze_report.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telravex.module_analyze_report.R;

/**
 * Tells the user the report cannot be generated before the basic information is entered.
 */
public class TiJianInputDialog extends Dialog {
    public TiJianInputDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_tijian_input);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
