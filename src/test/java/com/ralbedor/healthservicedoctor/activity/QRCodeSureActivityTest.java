/*
 * Tests authorising access to a resident's medical records by QR code. medicalService opens the
 * medical-service module on the resident's card. When a choice is given, it picks one of the two
 * authorisation methods from the popup, then returns the intent of the screen that follows;
 * ShortMessageSureActivityTest reuses it. The tests check that one resident goes straight to the
 * web page and another reaches the QR screen. They also check that a scan recorded on the server,
 * followed by a sync notification from the IM server, makes the QR screen open the page and
 * finish.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.ArchiveRoutes;

public class QRCodeSureActivityTest extends AppTestBase {

    /** The medical-service module of the resident's card, and the authorisation chosen when it asks for one. */
    static Intent medicalService(MainActivity main, String imId, String choice) throws Exception {
        ContactDetailDataActivity card = clickPatientCardModule(main, imId, "医疗服务");
        Intent[] next = new Intent[1];
        // A null choice means no popup is expected, and the next screen is awaited directly.
        if (choice != null) {
            waitFor("authorisation choices", () -> latestPopup() != null && latestPopup().isShowing());
            ViewGroup choices = (ViewGroup) latestPopup().getContentView();
            assertEquals("二维码授权", ((TextView) choices.getChildAt(0)).getText().toString());
            assertEquals("短信验证码授权", ((TextView) choices.getChildAt(1)).getText().toString());
            // 二维码授权 picks index 0; any other choice picks the SMS option at index 1.
            choices.getChildAt(choice.equals("二维码授权") ? 0 : 1).performClick();
        }
        waitFor("next screen", () -> (next[0] = nextStarted(card)) != null);
        return next[0];
    }

    @Test
    public void theMedicalServicePageOpensAtOnceUnlessTheRecordsNeedAnAuthorisation() throws Exception {
        MainActivity main = signIn();
        Intent page = medicalService(main, "res_001", null);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("医疗服务(张建国)", page.getStringExtra("title"));
        // The URL ends with the resident's UserID, 1001 for res_001.
        assertTrue(page.getStringExtra("url").endsWith("/H5/MedicalService?UserID=1001"));

        Intent qr = medicalService(main, "res_002", "二维码授权");
        assertEquals(QRCodeSureActivity.class.getName(), qr.getComponent().getClassName());
    }

    @Test
    public void theResidentsScanReportedByTheImServerOpensTheMedicalServicePage() throws Exception {
        QRCodeSureActivity activity = Robolectric.buildActivity(QRCodeSureActivity.class,
                medicalService(signIn(), "res_002", "二维码授权")).setup().get();
        waitFor("authorisation QR", () -> activity.ivQRcode.getDrawable() != null);
        assertEquals("请居民 李秀英 打开健康e家App，扫描二维码进行授权", activity.tvInfo.getText().toString());

        // The observer is registered before the notification is delivered, otherwise nothing would
        // react to it.
        MyNotificationManager.getInstance().registerNotificationObserver(true);
        // The scan is recorded on the server before the sync notice, so the authorisation is
        // already there when the app reacts.
        ArchiveRoutes.scan(SERVER, "李秀英", true);
        CustomNotification sync = new CustomNotification();
        sync.setFromAccount("mandala_sys");
        // The test relies on the type notify_transmission_sync with SyncType sync_ehd_auth being
        // read as an authorisation change.
        sync.setContent("{\"type\":\"notify_transmission_sync\",\"text\":\"授权状态变化\",\"params\":{\"SyncType\":\"sync_ehd_auth\"}}");
        ImServer.deliverCustomNotification(sync);
        Intent[] page = new Intent[1];
        waitFor("medical service page", () -> (page[0] = nextStarted(activity)) != null);
        assertEquals("医疗服务(李秀英)", page[0].getStringExtra("title"));
        assertTrue(page[0].getStringExtra("url").endsWith("/H5/MedicalService?UserID=1002"));
        // After starting the page, the QR screen finishes itself.
        assertTrue(activity.isFinishing());
    }
}
