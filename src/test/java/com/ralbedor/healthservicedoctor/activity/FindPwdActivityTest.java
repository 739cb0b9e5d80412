/*
 * Resets a password through the SMS-code flow, starting from the login screen's forgotten-password
 * link. A code is requested for a phone, and a wrong code is refused by a toast. The right code
 * changes doctor02's stored hash at the server. A LoginManager sign-in with the SHA-1 of the new
 * password then succeeds.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindPwdActivityTest extends AppTestBase {

    @Test
    public void aNewPasswordSetWithTheSmsCodeWorksAtTheNextSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Intent intent = nextStarted(login);
        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.btn_getcode).performClick();
        // The server keys the code by the number with the 86 prefix, so the lookups use
        // "8613800000002".
        waitFor("sms code", () -> SERVER.lastCaptcha("8613800000002") != null);

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("000000".equals(SERVER.lastCaptcha("8613800000002")) ? "000001" : "000000");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("newpass2");
        activity.findViewById(R.id.btn_Modify).performClick();
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText(SERVER.lastCaptcha("8613800000002"));
        activity.findViewById(R.id.btn_Modify).performClick();
        waitFor("password changed", () -> AlgorithmUtil.SHA1("newpass2").equals(SERVER.passwordHash("doctor02")));
        // The screen closes after a delay, so the calls are settled first and advance(1500) then
        // runs the posted finish.
        settleCalls(); // the server's answer has reached the screen
        advance(1500);
        assertTrue(activity.isFinishing());

        // 1 marks that no answer has come yet, and the callback overwrites it with the result
        // code, which must equal IM_LOGIN_CODE_SUCCESS.
        int[] result = {1};
        LoginManager.getInstance().login("doctor02", AlgorithmUtil.SHA1("newpass2"), "第二人民医院",
                (code, message) -> result[0] = code);
        waitFor("sign-in", () -> result[0] != 1);
        assertEquals(LoginManager.IM_LOGIN_CODE_SUCCESS, result[0]);
    }
}
