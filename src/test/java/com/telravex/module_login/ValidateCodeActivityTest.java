/*
 * Opens ValidateCodeActivity with login_type 1 and checks that cancel_tv is shown. It fills each
 * VerifyCodeView cell with the digits 1, 2, 3 and so on. The confirmation toast must appear only
 * after the last cell is filled. Clicking the validate button afterwards leaves it enabled.
 */
package com.telravex.module_login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telravex.TestSupport;
import com.telravex.module_base.widget.verifycodeview.VerifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Filling every code cell confirms the code; the button stays usable.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateCodeActivityTest {

    @Test
    public void fullCodeIsConfirmed() {
        TestSupport.start("validate-code-user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateCodeActivity.class).putExtra("login_type", 1);
        ValidateCodeActivity activity = Robolectric.buildActivity(ValidateCodeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_tv).getVisibility());
        VerifyCodeView code = activity.findViewById(R.id.verify_code_view);

        for (int i = 0; i < code.getChildCount(); i++) {
            // No toast before each cell is filled, so a partial code is never confirmed.
            assertNull(ShadowToast.getTextOfLatestToast());
            ((EditText) code.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        // Filling the last cell confirms the code.
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        View button = activity.findViewById(R.id.validate_code_btn);
        button.performClick();
        // The button stays enabled after a click.
        assertTrue(button.isEnabled());
    }
}
