package com.telravex.module_analyze_report.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telravex.module_analyze_report.R;

/**
 * Asks before the exam report is generated. The confirm button calls create(), which subclasses
 * override, then closes the dialog.
 */
public class CreateReportDialog extends Dialog {
    public CreateReportDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_create_report);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
                dismiss();
            }
        });
    }

    /**
     * 生成报告. This is Dialog.create(): the dialog is already created while it is shown, so
     * super does nothing here, and show() creates the dialog without calling this method.
     */
    @Override
    public void create() {
        super.create();
    }
}
