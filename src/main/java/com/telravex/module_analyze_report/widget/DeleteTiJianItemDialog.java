package com.telravex.module_analyze_report.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telravex.module_analyze_report.R;

/**
 * Asks before one section of the exam report is deleted. The confirm button calls delete(),
 * which subclasses override, then closes the dialog.
 */
public class DeleteTiJianItemDialog extends Dialog {
    public DeleteTiJianItemDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_delete_tijian_item);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
                dismiss();
            }
        });
    }

    /**
     * 删除该项
     */
    public void delete() {
    }
}
