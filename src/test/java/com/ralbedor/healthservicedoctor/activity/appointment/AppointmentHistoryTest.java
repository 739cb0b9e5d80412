/*
 * Opens the appointment history, finds a patient's seeded booking by name and opens its detail. It
 * then checks that a booking can be cancelled, with the list and the server's order updated, and
 * that one past the cutoff is refused with no dialog or request. detailOf fills the history and
 * rows fields, and rowOf reads rows, so detailOf must run before rowOf.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.AppointmentRoutes;

public class AppointmentHistoryTest extends AppointmentTestBase {
    /**
     * Set by detailOf. They are used again after the detail returns, to read the updated row.
     */
    private AppointmentHistoryListActivity history;
    private ListView rows;

    /** Opens the history from its intent, then the detail of the patient's (seeded) booking. */
    private AppointmentHistoryDetailActivity detailOf(String patient) throws Exception {
        MainActivity main = signIn();
        AppointmentHistoryListActivity.startActivity(main);
        history = follow(main, AppointmentHistoryListActivity.class);
        // The list is child 1 of the refresh container, and a change to that layout breaks this
        // cast.
        rows = (ListView) ((ViewGroup) history.findViewById(R.id.refresh_listView)).getChildAt(1);
        waitFor("history", () -> rowOf(patient) >= 0);
        // performItemClick is given a null view, so the list's item listener must work from the
        // position alone.
        rows.performItemClick(null, rowOf(patient), 0);
        return follow(history, AppointmentHistoryDetailActivity.class);
    }

    /** List position (after the refresh header) of the patient's row, or -1. */
    private int rowOf(String patient) {
        // The scan starts after the header views, so the index it returns can be passed straight
        // to the adapter and performItemClick.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row, so the text reflects the
            // adapter's current data.
            if (text(rows.getAdapter().getView(i, null, rows), R.id.tv_people).equals(patient)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aBookingIsCancelledFromItsDetailAndItsRowShowsCancelled() throws Exception {
        AppointmentHistoryDetailActivity detail = detailOf("李秀英");
        assertEquals("已预约", text(detail, R.id.tv_state));
        tap(detail, R.id.btn_cancel_appointment);
        // Confirms the cancel in the dialog that the cancel button shows.
        tapInDialog(R.id.btn_submit);
        // The list only updates once the detail's result is delivered back to it.
        returnResult(history, detail);
        assertEquals("已取消", text(rows.getAdapter().getView(rowOf("李秀英"), null, rows), R.id.tv_state));
        // The server's own order record is checked as well as the row.
        assertEquals(1, AppointmentRoutes.order(SERVER, "YY1002").get("OperationStatus").getAsInt());
    }

    @Test
    public void aCancelAfterFivePmOfTheDayBeforeIsRefused() throws Exception {
        AppointmentHistoryDetailActivity detail = detailOf("孙桂兰");
        Dialog before = ShadowDialog.getLatestDialog();
        int cancels = SERVER.calls("/CancelAppointment");
        tap(detail, R.id.btn_cancel_appointment);
        // The same latest dialog means the cancel tap showed no confirmation at all.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(cancels, SERVER.calls("/CancelAppointment"));
        assertEquals(0, AppointmentRoutes.order(SERVER, "YY1001").get("OperationStatus").getAsInt());
    }
}
