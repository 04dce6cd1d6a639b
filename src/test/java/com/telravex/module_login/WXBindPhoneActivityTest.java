/*
 * Opens WXBindPhoneActivity with login_type 1 and a nickname, and checks the greeting. It then
 * checks that send_validate_code_btn is enabled only for an 11-digit number. Clicking the button
 * starts ValidateCodeActivity with the same login_type.
 */
package com.telravex.module_login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telravex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Only an 11-digit number enables sending the code, which opens the code screen with the login type.
 */
@RunWith(RobolectricTestRunner.class)
public class WXBindPhoneActivityTest {

    @Test
    public void elevenDigitsEnableSendingAndOpenCodeEntry() {
        TestSupport.start("bind-phone-user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXBindPhoneActivity.class)
                .putExtra("login_type", 1).putExtra("nickName", "小王");
        WXBindPhoneActivity activity = Robolectric.buildActivity(WXBindPhoneActivity.class, intent).setup().get();
        // The greeting is "Hi、" followed by the nickname extra.
        assertEquals("Hi、小王", ((TextView) activity.findViewById(R.id.wx_name_tv)).getText().toString());
        EditText phone = activity.findViewById(R.id.phone_edt);
        Button send = activity.findViewById(R.id.send_validate_code_btn);

        // Ten digits leave the button disabled.
        phone.setText("1380013800");
        assertFalse(send.isEnabled());
        // Twelve digits leave it disabled as well.
        phone.setText("138001380001");
        assertFalse(send.isEnabled());
        // Spaces around eleven digits still enable the button, so the number is trimmed before it
        // is checked.
        phone.setText(" 13800138000 ");
        assertTrue(send.isEnabled());

        send.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValidateCodeActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 would show that the login_type extra was not passed on.
        assertEquals(1, next.getIntExtra("login_type", -1));
    }
}
