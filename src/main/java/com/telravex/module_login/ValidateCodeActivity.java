/*
 * Shows the code-entry screen, using the login_type extra to decide whether the cancel link is
 * visible, and shows a toast once input is complete. initView must run before the visibility check
 * because it assigns cancelTv. The back and cancel controls both just close the screen.
 */
package com.telravex.module_login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.utils.ToastUtils;
import com.telravex.module_base.widget.verifycodeview.VerifyCodeView;

public class ValidateCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancelTv;
    private Button validateCodeBtn;
    private static final int LOGIN_TYPE_PHONE = 0;
    private static final int LOGIN_TYPE_WX = 1;
    private int loginType;
    private VerifyCodeView verifyCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_code);
        // A missing extra falls back to phone login, so by default the cancel link is hidden.
        loginType = getIntent().getIntExtra("login_type", LOGIN_TYPE_PHONE);

        initView();

        // Any value other than the two constants matches neither branch and leaves the link as the
        // layout defines it.
        if (loginType == LOGIN_TYPE_PHONE) {
            cancelTv.setVisibility(View.GONE);
        } else if (loginType == LOGIN_TYPE_WX) {
            cancelTv.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        cancelTv = findViewById(R.id.cancel_tv);
        validateCodeBtn = findViewById(R.id.validate_code_btn);
        verifyCodeView = findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void invalidContent() {

            }

            @Override
            public void inputComplete() {
                ToastUtils.showToast(mContext, "验证成功");
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        validateCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.cancel_tv) {
            finish();
        } else if (v.getId() == R.id.validate_code_btn) {
            // Re-applies the enabled style to the button that was tapped; nothing else happens on
            // this click.
            setBtnState(true);
        }
    }

    /**
     * Background and enabled flag change together, so the button looks clickable exactly when it
     * is.
     */
    private void setBtnState(boolean isEnable) {
        if (isEnable){
            validateCodeBtn.setBackground(getResources().getDrawable(R.drawable.solid_rectangle_blue));
            validateCodeBtn.setEnabled(true);
        }else {
            validateCodeBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_invalidate));
            validateCodeBtn.setEnabled(false);
        }
    }
}
