/*
 * Exercises the booking records list reached from the 我的 tab. A seeded pending booking is found by
 * patient name, and its pay button opens payment for that order. Its cancel button, confirmed in a
 * popup, then marks the booking cancelled both in the list and in the server's order record.
 */
package com.ralbedor.healthservicedoctor.activity.appointment.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentTestBase;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.pay.PayApplyParam;

import org.junit.Test;

import backend.AppointmentRoutes;

public class AppointmentRecordListActivityTest extends AppointmentTestBase {

    /** The row of the (seeded) booking of the patient, once listed. */
    private static View rowOf(RecyclerView rows, String patient) throws Exception {
        // Scans adapter positions in order and returns the first row whose patient matches, or
        // null while that row is not yet listed, which the wait below relies on.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (text(row(rows, i), R.id.tv_patient).equals(patient)) {
                return row(rows, i);
            }
        }
        return null;
    }

    @Test
    public void theMeTabsRecordsPayAPendingBookingAndCancelIt() throws Exception {
        MainActivity main = signIn();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor("我的", () -> main.findViewById(R.id.rlty_appointment_history) != null);
        tap(main, R.id.rlty_appointment_history);
        AppointmentRecordListActivity records = follow(main, AppointmentRecordListActivity.class);
        RecyclerView rows = list(records, R.id.recyclerview);
        waitFor("records", () -> rowOf(rows, "刘洋") != null);
        assertEquals("订单生成", text(rowOf(rows, "刘洋"), R.id.tv_state));

        rowOf(rows, "刘洋").findViewById(R.id.btn_pay).performClick();
        PayActivity pay = follow(records, PayActivity.class);
        PayApplyParam apply = (PayApplyParam) pay.getIntent().getSerializableExtra("data");
        // 1003 is the seeded order id, which the server keeps under code YY1003.
        assertEquals(1003, apply.getOrderId());
        assertEquals("30.00元", text(pay, R.id.tv_amount));

        rowOf(rows, "刘洋").findViewById(R.id.btn_cancel).performClick();
        popup().getContentView().findViewById(R.id.tv_submit).performClick();
        waitFor("cancelled", () -> text(rowOf(rows, "刘洋"), R.id.tv_state).equals("已取消"));
        assertNotEquals(View.VISIBLE, rowOf(rows, "刘洋").findViewById(R.id.btn_pay).getVisibility());
        // OperationStatus 1 is the value the server stores for this order once cancelled.
        assertEquals(1, AppointmentRoutes.order(SERVER, "YY1003").get("OperationStatus").getAsInt());
    }
}
