/*
 * Collects a phone number for either a plain phone login or binding after WeChat sign-in, then
 * forwards to the code-entry screen. The login_type extra picks which views show: phone mode shows
 * the title, and WeChat mode shows the greeting, hint and cancel link. The send button's state
 * follows the input length. The same login type is handed on to ValidateCodeActivity.
 */
package com.telravex.module_login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.widget.ClearEditText;

public class WXBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final int LOGIN_TYPE_PHONE = 0;
    private static final int LOGIN_TYPE_WX = 1;
    private TextView cancelTv;
    private int loginType;
    private Button validateCodeBtn;
    private ClearEditText phoneEdt;
    private TextView titlePhoneLoginTv;
    private TextView wxNickNameTv;
    private TextView hintTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxbind_phonectivity);
        loginType = getIntent().getIntExtra("login_type", LOGIN_TYPE_PHONE);
        String nickName = getIntent().getStringExtra("nickName");
        initView();

        // A missing nickName extra is concatenated as the text null; the greeting is set in both
        // modes but is only visible in WeChat mode.
        wxNickNameTv.setText("Hi、" + nickName);

        // Values other than 0 and 1 change no visibility and keep the layout's defaults.
        if (loginType == LOGIN_TYPE_PHONE) {
            titlePhoneLoginTv.setVisibility(View.VISIBLE);
            wxNickNameTv.setVisibility(View.GONE);
            hintTV.setVisibility(View.GONE);
            cancelTv.setVisibility(View.GONE);
        } else if (loginType == LOGIN_TYPE_WX) {
            titlePhoneLoginTv.setVisibility(View.GONE);
            wxNickNameTv.setVisibility(View.VISIBLE);
            hintTV.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        cancelTv = findViewById(R.id.cancel_tv);
        titlePhoneLoginTv = findViewById(R.id.title_phone_login);
        wxNickNameTv = findViewById(R.id.wx_name_tv);
        hintTV = findViewById(R.id.hint_tv);
        phoneEdt = findViewById(R.id.phone_edt);
        validateCodeBtn = findViewById(R.id.send_validate_code_btn);
        findViewById(R.id.back_iv).setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        validateCodeBtn.setOnClickListener(this);

        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims only leading and trailing spaces, so "
                // 12345678901 " trims to 11 characters and enables the button, while 10 characters
                // disables it.
                String phoneNum = phoneEdt.getText().toString().trim();
                // Only the length is checked, not whether the characters are digits; until the
                // first edit the button keeps its layout state.
                if (phoneNum.length() == 11) {
                    setBtnState(true);
                } else {
                    setBtnState(false);
                }
            }
        });
    }

    private void setBtnState(boolean isEnable) {
        if (isEnable){
            validateCodeBtn.setBackground(getResources().getDrawable(R.drawable.solid_rectangle_blue));
            validateCodeBtn.setEnabled(true);
        }else {
            validateCodeBtn.setBackground(getResources().getDrawable(R.drawable.bg_btn_invalidate));
            validateCodeBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.cancel_tv) {
            finish();
        } else if (v.getId() == R.id.send_validate_code_btn) {
            // Only the login type is passed on; the entered number is not put in the intent.
            Intent intent = new Intent(this, ValidateCodeActivity.class);
            intent.putExtra("login_type", loginType);
            startActivity(intent);
        }
    }
}
