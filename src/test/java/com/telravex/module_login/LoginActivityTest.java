/*
 * Clicks the WeChat button on LoginActivity, where the sign-in answers with StubAccount's OPENID
 * and SCREEN_NAME. The test checks the success toast and that both values are saved under "openId"
 * and "WX_NICK_NAME". It also checks that MainActivity is started and the login screen finishes.
 */
package com.telravex.module_login;

import android.app.Application;
import android.content.Intent;

import com.telravex.TestSupport;
import com.telravex.healthrecord.MainActivity;
import com.telravex.module_base.utils.SharedPrefUtils;
import com.umeng.socialize.StubAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The WeChat button signs in with the profile the sign-in answers, saves it and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wechatSignInSavesProfileAndOpensMain() {
        // The returned Application is used to read the saved preferences.
        Application app = TestSupport.start("login-before");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The sign-in completes within the click, because the assertions follow without any
        // waiting.
        login.findViewById(R.id.wx_btn).performClick();

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StubAccount.OPENID, SharedPrefUtils.getString(app, "openId", ""));
        assertEquals(StubAccount.SCREEN_NAME, SharedPrefUtils.getString(app, "WX_NICK_NAME", ""));
        // The next started intent must name MainActivity.
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
