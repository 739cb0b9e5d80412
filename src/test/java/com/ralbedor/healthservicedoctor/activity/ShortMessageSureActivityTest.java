/*
 * Reuses QRCodeSureActivityTest.medicalService to reach the SMS-code screen for res_002 and checks
 * the masked phone number. It reads the code the server generated for the resident, then submits a
 * wrong code and expects a refusal with no next screen. It then submits the right code and expects
 * the medical-service page to open and the screen to finish.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.activity.QRCodeSureActivityTest.medicalService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralbedor.healthservicedoctor.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.ArchiveRoutes;

public class ShortMessageSureActivityTest extends AppTestBase {

    @Test
    public void theSmsCodeSentToTheResidentOpensThePageAndAWrongOneIsRefused() throws Exception {
        Intent intent = medicalService(signIn(), "res_002", "短信验证码授权");
        ShortMessageSureActivity activity = Robolectric.buildActivity(ShortMessageSureActivity.class, intent).setup().get();
        // Only the first three and last four digits of the phone number are shown.
        assertEquals("139****0002", activity.tvPhone.getText().toString());
        String code = ArchiveRoutes.smsCode(SERVER, "李秀英");
        assertNotNull(code);

        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance.
        activity.etShortmessage.setText(code.equals("000000") ? "111111" : "000000");
        activity.btnShortmessageSure.performClick();
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        // After the refusal no screen may have been started, so the right code below is the only
        // way forward.
        assertNull(nextStarted(activity));

        activity.etShortmessage.setText(code);
        activity.btnShortmessageSure.performClick();
        Intent[] page = new Intent[1];
        waitFor("medical service page", () -> (page[0] = nextStarted(activity)) != null);
        assertEquals("医疗服务(李秀英)", page[0].getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }
}
