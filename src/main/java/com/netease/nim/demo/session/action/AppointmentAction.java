/*
 * Input-panel action that opens the hospital list for booking an appointment from a chat
 * conversation. It passes data to that screen only through two fields on the application
 * singleton, the appointment account and the entered-from-chat flag, and uses no Intent extras.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;
import com.netease.nim.uikit.session.actions.BaseAction;

import java.io.File;

/**
 *
 * 预约挂号
 */
@SuppressWarnings("serial")
public class AppointmentAction extends BaseAction {

	public AppointmentAction() {
		super(R.drawable.yueyuguahao_input, R.string.input_panel_yuyueguahao);
		MyApplication.newInstance().appointAccount = "";
		MyApplication.newInstance().isEnterFromChat = false;
	}

	@Override
	public void onClick() {
		// These fields are set before the activity starts, because they are the only way the
		// chat's account reaches the next screen; the constructor resets them to empty and false.
		MyApplication.newInstance().appointAccount = getAccount();
		MyApplication.newInstance().isEnterFromChat = true;
		Intent appointmail = new Intent(getActivity(), AppointmentHospitalListActivity.class);
		getActivity().startActivity(appointmail);
	}

	private static final int ACTIVITY_REQUEST_CODE = 1001;

	@Override
	protected void sendSingleMessage(String filePath, Intent data, File file) {

	}

	public static final String APPOINTMENT_EXTRA_KEY = "appointment_extra_key";
}
