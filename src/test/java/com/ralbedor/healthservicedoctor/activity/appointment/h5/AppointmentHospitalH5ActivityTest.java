/*
 * Checks the patient card's path into hospital booking. The chat flag is cleared and a resident
 * account is set on the application singleton, then picking the second hospital must open the
 * appointment web page for that hospital and the resident's card number. The page must also carry
 * a custom user agent.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentTestBase;

import org.junit.Test;

public class AppointmentHospitalH5ActivityTest extends AppointmentTestBase {

    @Test
    public void thePatientCardsH5ModuleOpensTheHospitalsBookingPageForTheResident() throws Exception {
        MainActivity main = signIn();
        // what the patient card's 测试h5 module does
        MyApplication.newInstance().isEnterFromChat = false;
        MyApplication.newInstance().appointAccount = "res_003";
        AppointmentHospitalH5Activity.start(main);
        AppointmentHospitalH5Activity hospitals = follow(main, AppointmentHospitalH5Activity.class);
        // Row index 1 is the second seeded hospital, whose org code H002 appears in the expected
        // address.
        tapRow(list(hospitals, R.id.recyclerview_hospital), 1);

        WebviewForAppointActivity page = follow(hospitals, WebviewForAppointActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(SERVER.baseUrl() + "/H5/Appoint?org=H002&card=110101198211030031", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().startsWith("HospitalAppoint"));
    }
}
