/*
 * Drives the newer booking flow against the test server. From the 我的 tab, one list screen walks
 * hospital, department and doctor schedule, and a time slot popup leads to the confirmation
 * screen. The other tests open the confirmation directly through a shared helper that sets the
 * application's chat flag and resident account first. They then submit it and check where it
 * leads: payment, the failed result, or nothing when the rules box is unticked. Remaining places
 * and order records are read back through route helpers to confirm the booking reached the server.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebviewForAppointActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentTestBase;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;

import org.junit.Test;

import backend.AppointmentRoutes;

public class AppointmentNewBookingTest extends AppointmentTestBase {

    @Test
    public void theMeTabsBookingRowLeadsFromAHospitalToADoctorsSlotOnTheConfirmation() throws Exception {
        MainActivity main = signIn();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The 我的 tab is the last one, so its index comes from the tab count rather than a fixed
        // number.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor("我的", () -> main.findViewById(R.id.tv_appointment) != null);
        tap(main, R.id.tv_appointment);
        AppointmentHospitalNewActivity booking = follow(main, AppointmentHospitalNewActivity.class);
        RecyclerView rows = list(booking, R.id.recyclerview);
        // Two hospitals are seeded; row 1 is the one picked.
        waitFor("hospitals", () -> rows.getAdapter().getItemCount() == 2);
        tapRow(rows, 1);
        // The same list shows hospitals, then departments, then schedules, and only the tip text
        // tells the steps apart, so each wait keys on it.
        waitFor("departments", () -> text(booking, R.id.tv_tip).equals("请选择科室"));
        tapRow(rows, 0);
        waitFor("doctors' schedules", () -> text(booking, R.id.tv_tip).equals("请选择医生的排班"));
        assertEquals("周平 副主任医师（专家）", text(row(rows, 0), R.id.tv_title));
        tapRow(rows, 0);
        // Choosing a schedule opens a popup of time slots rather than a new screen, and the slot
        // list lives inside the popup's content view.
        waitFor("time slots", () -> popup() != null && popup().isShowing());
        tapRow(popup().getContentView().findViewById(R.id.recyclerview), 0);

        AppointmentInfoNewActivity confirm = follow(booking, AppointmentInfoNewActivity.class);
        assertEquals("中医院", text(confirm, R.id.tv_hospital));
        assertEquals("专家门诊", text(confirm, R.id.tv_deptName));
        assertEquals("上午 10:00~10:30", text(confirm, R.id.tv_orderPeriod));
        // The patient name is filled later than the other fields, from the hospital's default
        // card, so it is waited for instead of read at once.
        waitFor("the hospital's default card", () -> text(confirm, R.id.tv_name).equals("周凤"));
    }

    /** The confirmation as the booking screen opens it from the patient card of the resident. */
    private static AppointmentInfoNewActivity confirmation(String sourceCode, String sourceNum, String account) throws Exception {
        // Uses a fee of 20.00, which the pay screen shows back as 20.00元.
        return confirmation(sourceCode, sourceNum, account, "20.00");
    }

    private static AppointmentInfoNewActivity confirmation(String sourceCode, String sourceNum, String account, String fee) throws Exception {
        MainActivity main = signIn();
        MyApplication.newInstance().isEnterFromChat = false;
        MyApplication.newInstance().appointAccount = account;
        // The hospital bean needs only the org code and name; the param repeats the same code and
        // name.
        HospitalLHJKBean hospital = new Gson().fromJson("{\"UnifiedOrgCode\":\"H001\",\"OrgName\":\"市第一人民医院\"}", HospitalLHJKBean.class);
        AppointmentLHJKParam params = new AppointmentLHJKParam();
        params.setUnifiedOrgCode("H001");
        params.setOrgName("市第一人民医院");
        params.setDeptName("心血管内科");
        params.setMedicalFee(fee);
        params.setSourceCode(sourceCode);
        params.setSourceNum(sourceNum);
        // 明天 is the display date, and the account is passed here as well as on the application
        // singleton.
        AppointmentInfoNewActivity.start(main, params, hospital, "明天", account);
        return follow(main, AppointmentInfoNewActivity.class);
    }

    @Test
    public void confirmingWithTheRulesAcceptedBooksAndOpensPaymentInsideThePayWindow() throws Exception {
        AppointmentInfoNewActivity confirm = confirmation("S003", "1", "res_004");
        assertEquals("陈静", text(confirm, R.id.tv_name));
        // Places left for slot 1 of S003 are read before submitting, so a drop of exactly one can
        // be checked afterwards.
        int places = AppointmentRoutes.leftCount(SERVER, "S003", "1");
        tap(confirm, R.id.rb_agree);
        tap(confirm, R.id.btn_submit);

        PayActivity pay = follow(confirm, PayActivity.class);
        PayApplyParam apply = (PayApplyParam) pay.getIntent().getSerializableExtra("data");
        String code = text(pay, R.id.tv_appointmentNumber);
        // The code on the pay screen is the pay request's order id prefixed with YY, and the
        // server's order under that code must carry the patient's name.
        assertEquals("YY" + apply.getOrderId(), code);
        assertEquals("陈静", AppointmentRoutes.order(SERVER, code).get("PatientName").getAsString());
        assertEquals(places - 1, AppointmentRoutes.leftCount(SERVER, "S003", "1"));
        assertEquals("20.00元", text(pay, R.id.tv_amount));
    }

    @Test
    public void aFeeWithCentsIsAskedForInFullFenAndThePaymentGoesThrough() throws Exception {
        // The schedule is read from the live seed, and index 2 is asserted to be S003 so the fee
        // change hits the slot being booked.
        JsonObject schedule = SERVER.seed().getAsJsonObject("Appointment").getAsJsonArray("Schedules").get(2).getAsJsonObject();
        assertEquals("S003", schedule.get("SourceCode").getAsString());
        String fee = schedule.get("MedicalFee").getAsString();
        try {
            // 19.99 has no exact binary floating-point form, so the fen amount must still come to
            // 1999; the seed and the screen get the same fee, so a correct request matches.
            schedule.addProperty("MedicalFee", "19.99");
            AppointmentInfoNewActivity confirm = confirmation("S003", "1", "res_004", "19.99");
            tap(confirm, R.id.rb_agree);
            tap(confirm, R.id.btn_submit);
            PayActivity pay = follow(confirm, PayActivity.class);
            pay.findViewById(R.id.btn_pay).performClick();
            // Paying ends in either a toast or a started screen; the test needs the toast not to
            // be the amount-mismatch one and the web pay page to start.
            waitFor("the pay answer", () -> lastToast() != null || shadowOf(pay).peekNextStartedActivity() != null);
            assertNotEquals("支付金额不符", lastToast());
            follow(pay, WebviewForAppointActivity.class);
        } finally {
            // The seeded fee is put back even when an assertion fails, so other tests reading this
            // seed see it unchanged.
            schedule.addProperty("MedicalFee", fee);
        }
    }

    @Test
    public void withTheRulesUntickedTheBookingCannotBeSubmitted() throws Exception {
        AppointmentInfoNewActivity confirm = confirmation("S003", "1", "res_004");
        // Two taps tick the rules box and then untick it.
        tap(confirm, R.id.rb_agree);
        tap(confirm, R.id.rb_agree);
        int bookings = SERVER.calls("/SubAppointment");
        View submit = confirm.findViewById(R.id.btn_submit);
        // Real touch events are sent instead of performClick, because a disabled view ignores
        // touches while performClick would still run its listener.
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // The always-true wait only gives queued work a turn before the checks.
        waitFor("a frame", () -> true);
        assertFalse(submit.isEnabled());
        // An unchanged /SubAppointment call count shows that nothing was booked.
        assertEquals(bookings, SERVER.calls("/SubAppointment"));
    }

    @Test
    public void aRefusedBookingEndsOnTheFailedResultWithTheServersReason() throws Exception {
        // Slot 2 of S001 is one the server refuses as fully booked, and its reason must appear on
        // the result screen.
        AppointmentInfoNewActivity confirm = confirmation("S001", "2", "res_004");
        tap(confirm, R.id.rb_agree);
        tap(confirm, R.id.btn_submit);
        AppointmentResultActivity result = follow(confirm, AppointmentResultActivity.class);
        assertEquals("预约失败", text(result, R.id.tv_result));
        assertEquals("该时段已约满", text(result, R.id.tv_info));
    }
}
