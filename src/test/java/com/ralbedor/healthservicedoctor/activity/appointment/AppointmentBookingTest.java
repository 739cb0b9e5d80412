/*
 * Walks a booking from the chat's booking action through hospital, department, doctor, schedule
 * and time slot to the success screen. It checks the server's order and that the slot's count of
 * free places drops by one, then that an image message reaches the resident's chat. A second test
 * starts the booking screen with no patient and checks that submitting is refused without a
 * booking request.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.AppointmentRoutes;

public class AppointmentBookingTest extends AppointmentTestBase {

    @Test
    public void theChatsBookingActionBooksASlotForTheResidentAndSendsTheConfirmation() throws Exception {
        signIn();
        // what the chat's 预约挂号 action does
        MyApplication.newInstance().appointAccount = "res_001";
        MyApplication.newInstance().isEnterFromChat = true;
        AppointmentHospitalListActivity hospitals = Robolectric.buildActivity(AppointmentHospitalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentHospitalListActivity.class)).setup().get();
        RecyclerView all = list(hospitals, R.id.recyclerview_hospital);
        waitFor("bookable hospitals", () -> all.getAdapter().getItemCount() == 2);
        ((EditText) hospitals.findViewById(R.id.et_searchText)).setText("zyy");
        assertEquals(1, list(hospitals, R.id.recyclerview_hospital_search).getAdapter().getItemCount());
        tap(hospitals, R.id.tv_cancel);
        tapRow(all, 0);

        AppointmentDepartmentListActivity depts = follow(hospitals, AppointmentDepartmentListActivity.class);
        RecyclerView left = list(depts, R.id.recyclerview_depart);
        waitFor("departments", () -> left.getAdapter().getItemCount() == 2);
        // The rules screen is opened here and then checked. The test goes on with the department
        // screen, which stays open.
        tap(depts, R.id.tv_save);
        AppointmentRulerActivity rules = follow(hospitals, AppointmentRulerActivity.class);
        assertTrue(text(rules, R.id.tv_rule).contains("17:00前可取消预约"));
        tapRow(left, 0);
        tapRow(list(depts, R.id.recyclerview_sub_depart), 0);

        AppointmentDoctorListActivity doctors = follow(depts, AppointmentDoctorListActivity.class);
        // The title carries the department's doctor count in brackets, and it is used as the sign
        // that the list has loaded.
        waitFor("doctors", () -> text(doctors, R.id.toolbar_title).equals("心血管内科(2)"));
        ((TabLayout) doctors.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        View byDate = doctors.getSupportFragmentManager().getFragments().get(1).getView();
        TextView empty = byDate.findViewById(R.id.empty_view);
        waitFor("first bookable day has no doctor", () -> empty.getText().toString().equals("当天暂无医生排班"));
        // Day 1 is picked because the first bookable day has no doctor on the schedule.
        tapRow(byDate.findViewById(R.id.recyclerview_date), 1);
        RecyclerView onDay = byDate.findViewById(R.id.recyclerview_doctor);
        waitFor("doctors of the second day", () -> onDay.getAdapter().getItemCount() == 2);
        tapRow(onDay, 0);

        AppointmentScheduleListActivity schedules = follow(doctors, AppointmentScheduleListActivity.class);
        assertEquals("心血管内科-张明", text(schedules, R.id.toolbar_title));
        tapRow(list(schedules, R.id.recyclerview_schedule_part), 0);

        AppointmentInfoActivity info = follow(schedules, AppointmentInfoActivity.class);
        assertEquals("张建国", text(info, R.id.tv_treatPeople));
        assertEquals("心血管内科", text(info, R.id.tv_department));
        assertEquals("50.00", text(info, R.id.tv_registered_amount));
        assertTrue(text(info, R.id.tv_date).endsWith("(上午)"));
        tap(info, R.id.rlty_timeInterval);
        waitFor("time slots", () -> popup() != null && popup().isShowing());
        tapRow(popup().getContentView().findViewById(R.id.recyclerview), 0);
        assertEquals("08:00", text(info, R.id.tv_timeInterval));
        // The count of free places is read before submitting, so the order must lower it by
        // exactly one.
        int places = AppointmentRoutes.leftCount(SERVER, "S001", "1");
        tap(info, R.id.btn_submit);

        OrderSuccessActivity success = follow(info, OrderSuccessActivity.class);
        // The appointment number shown on the success screen is the key the server's order is
        // looked up by.
        String code = text(success, R.id.tv_appointmentNumber);
        assertEquals("张建国", AppointmentRoutes.order(SERVER, code).get("PatientName").getAsString());
        assertEquals(places - 1, AppointmentRoutes.leftCount(SERVER, "S001", "1"));
        tap(success, R.id.btn_send_msg_to_user);
        waitFor("screenshot sent", () -> success.isFinishing());
        List<IMMessage> sent = new ArrayList<>();
        // The callback fills the list on success. Failures are ignored, so they show up as the
        // wait below never passing.
        NIMClient.getService(MsgService.class).queryMessageList("res_001", SessionTypeEnum.P2P).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        waitFor("the resident's chat", () -> !sent.isEmpty());
        // Only the newest message is checked, and it must carry an image.
        assertTrue(sent.get(sent.size() - 1).getAttachment() instanceof ImageAttachment);
    }

    @Test
    public void aBookingWithNoPatientIsRefused() throws Exception {
        MainActivity main = signIn();
        // An empty appointAccount leaves the screen with no preset patient.
        MyApplication.newInstance().appointAccount = "";
        AppointmentLHJKParam params = new AppointmentLHJKParam();
        params.setUnifiedOrgCode("H002");
        params.setRegisterType("ORDINARY");
        params.setSourceCode("S004");
        int loads = SERVER.calls("/LoadPersonContent");
        AppointmentInfoActivity.startActivity(main, params, "");
        AppointmentInfoActivity info = follow(main, AppointmentInfoActivity.class);
        // The test waits for the card load so the refusal below comes after the screen holds the
        // cards, and H002 has none.
        waitFor("the cards, none at H002", () -> SERVER.calls("/LoadPersonContent") > loads);
        int bookings = SERVER.calls("/SubAppointment");
        tap(info, R.id.btn_submit);
        assertEquals("请选择就诊人！", lastToast());
        // An unchanged /SubAppointment count shows the refusal happened before any request.
        assertEquals(bookings, SERVER.calls("/SubAppointment"));
    }
}
