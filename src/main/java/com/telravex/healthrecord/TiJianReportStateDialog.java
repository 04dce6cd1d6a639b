package com.telravex.healthrecord;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Tells the user an unfinished exam report exists: continue it, or delete it and upload anew.
 * Each button calls its method, which subclasses override, then closes the dialog.
 */
public class TiJianReportStateDialog extends Dialog {
    public TiJianReportStateDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_tijian_report_state);
        findViewById(R.id.continue_upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueUpload();
                dismiss();
            }
        });
        findViewById(R.id.delete_reupload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReUpload();
                dismiss();
            }
        });
    }

    /**
     * 继续上传
     */
    public void continueUpload() {
    }

    /**
     * 删除重传
     */
    public void deleteReUpload() {
    }
}
