/*
 * Shows a dialog with a close icon and a details button. Both dismiss it, and the details button
 * then calls getDetails.
 */
package com.telravex.module_analyze_report.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.telravex.module_analyze_report.R;

public class AnalyzeSuccessDialog extends Dialog {
    public AnalyzeSuccessDialog(Context context) {
        super(context,R.style.custom_dialog);
        setContentView(R.layout.dialog_shibie_success);
        // Back presses and outside taps cannot close it, so only the two buttons do.
        setCancelable(false);
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.view_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, so whatever getDetails does happens once the dialog is
                // already closed.
                getDetails();
            }
        });
    }

    /**
     * 查看解读详情
     */
    public void getDetails() {
    }
}
