/*
 * Covers paying a booking fee through the web pay page and the status check that follows. The pay
 * screen opens a web page for the order, and the test feeds it the return address so control comes
 * back. The pay screen then asks the server for the pay state. While the order is unpaid a popup
 * offers to pay again; once the server marks it paid, a second round ends on the result screen,
 * whose button leads to the records list.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentTestBase;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;

import org.junit.Test;

import backend.AppointmentRoutes;

public class PayActivityTest extends AppointmentTestBase {

    /** The WeChat pay page opens, and the doctor comes back from it to the pay result address. */
    private static void payOnThePage(PayActivity pay) throws Exception {
        WebviewForAppointActivity page = follow(pay, WebviewForAppointActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(SERVER.baseUrl() + "/Pay/WxH5?orderId=1004", shadowOf(web).getLastLoadedUrl());
        assertEquals(SERVER.baseUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // Hands the page's client the return address as if the page had navigated there, then
        // passes the web screen's result back to the pay screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SERVER.baseUrl() + "/Pay/Return");
        returnResult(pay, page);
    }

    @Test
    public void theFeeIsPaidOnTheWeChatPageAndTheResultAskedUntilTheBillingServiceSaysPaid() throws Exception {
        MainActivity main = signIn();
        PayApplyParam apply = new PayApplyParam();
        apply.setOrderId(1004);
        apply.setAmount(5000);
        AppointmentLHJKParam booking = new AppointmentLHJKParam();
        booking.setOrgName("市第一人民医院");
        booking.setAppointmentCode("YY1004");
        booking.setMedicalFee("50.00");
        PayActivity.startActivity(main, apply, booking);
        PayActivity pay = follow(main, PayActivity.class);
        pay.findViewById(R.id.btn_pay).performClick();
        payOnThePage(pay);
        waitFor("the pay state", () -> popup() != null && popup().isShowing());
        assertEquals("您尚未完成支付，是否继续支付？", text(popup().getContentView(), R.id.tv_noticeContent));
        // PayStatus 1 is the server's state for this still-unpaid order.
        assertEquals(1, AppointmentRoutes.order(SERVER, "YY1004").get("PayStatus").getAsInt());

        // The order is marked paid on the server before the retry, so the second check finds it
        // paid.
        AppointmentRoutes.markPaid(SERVER, 1004);
        popup().getContentView().findViewById(R.id.tv_submit).performClick();
        payOnThePage(pay);
        OnLinePayResultActivity result = follow(pay, OnLinePayResultActivity.class);
        assertEquals("缴费成功", text(result, R.id.tv_result));
        result.findViewById(R.id.btn_submit).performClick();
        assertEquals(AppointmentRecordListActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }
}
