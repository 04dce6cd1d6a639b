/*
 * Runs a WeChat sign-in through UMShareAPI and, on success, saves the user's openid, nickname and
 * avatar URL to shared preferences before routing to the main screen. A tap on the WeChat button
 * calls wxLogin, which asks the SDK for the platform profile. The SDK answers through the
 * anonymous listener, whose onComplete fills the three fields that wxLoginSuccess then persists.
 * The authorization result comes back as an activity result, so onActivityResult must hand it on
 * for the flow to finish.
 */
package com.telravex.module_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telravex.module_base.base.BaseActivity;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.telravex.module_base.utils.ToastUtils;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * These three fields carry the profile from the listener to wxLoginSuccess and stay null until
     * onComplete runs.
     */
    private String portrait;//微信头像
    private String wxNickName;//微信昵称
    private String openid;//openId



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI, without filtering on requestCode, so it can
        // complete the authorization and call the listener given in wxLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        findViewById(R.id.wx_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });
    }

    private void wxLogin() {
        UMAuthListener umAuthListener = new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i(TAG, "onStart : " + share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.i(TAG, "onComplete  : " +
                                share_media);
                // The toast appears before the map is checked, so it also shows when the map is
                // null.
                ToastUtils.showToast(mContext,"登录成功");
                // With a null map nothing is saved and the activity stays open, because
                // wxLoginSuccess is never reached.
                if (map == null) {
                    return;
                }

                // A key absent from the map gives null, and that null is later written to
                // preferences unchanged; unionid, gender and the location values are only logged.
                openid = map.get("openid");
                String unionid = map.get("unionid");
                String name = map.get("screen_name");
                String gender = map.get("gender");
                portrait = map.get("profile_image_url");
                String city = map.get("city");
                String province = map.get("province");
                String country = map.get("country");

                Log.i(TAG, "openid:----------->" + openid);
                Log.i(TAG, "unionid:----------->" + unionid);
                Log.i(TAG, "nickname:----------->" + name);
                Log.i(TAG, "gender:----------->" + gender);
                Log.i(TAG, "profile_image_url:----------->" + portrait);
                Log.i(TAG, "city:----------->" + city);
                Log.i(TAG, "province:----------->" + province);
                Log.i(TAG, "country:----------->" + country);

                wxNickName = name;

                // Must run after openid, portrait and wxNickName are assigned above, since it
                // reads those fields.
                wxLoginSuccess();

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.i(TAG, "onError : " +
                                share_media +
                                " error: " +
                                throwable.getMessage()
                        );
                ToastUtils.showToast(mContext,"授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.i(TAG, "onCancel : " + share_media);
                ToastUtils.showToast(mContext,"取消授权");
            }
        };
        // Starts the asynchronous request; the listener callbacks arrive after this method has
        // returned.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

    }

    /**
     * The three values are written before navigation, and finish removes this screen so going back
     * from the main screen does not return to login.
     */
    private void wxLoginSuccess() {
        SharedPrefUtils.writeString(mContext, "openId", openid);
        SharedPrefUtils.writeString(mContext, "WX_NICK_NAME", wxNickName);
        SharedPrefUtils.writeString(mContext, "WX_PORTRAIT", portrait);
        ARouter.getInstance().build("/app/main").navigation();
        finish();
    }
}
