/*
 * Input-panel action that lets the doctor pick a medical form and send it into the chat as a
 * custom message. A click resolves the chat account to a user id, either from the local contact
 * cache or, if the contact is absent, through a server lookup, and then opens the form list for a
 * result. When a form comes back, the server is asked to create that form for the user, and the
 * returned id goes into the message attachment. The fields formData, uid and id carry state
 * between these asynchronous steps, so each must be set before sendSingleMessage runs.
 */
package com.netease.nim.demo.session.action;

import android.app.Activity;
import android.content.Intent;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ChatMedicalFormListActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.MedicalFormData;
import com.netease.nim.demo.session.extension.MedicalFormQuestionAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("serial")
public class MedicalFormAction extends BaseAction {

	public MedicalFormAction() {
		super(R.drawable.zhengzhuangmiaoshu, R.string.input_panel_medical);
	}

	/**
	 * Form chosen in the list screen; it is set in onActivityResult and read later when the
	 * message is built.
	 */
	private MedicalFormData formData = null;
	/**
	 * User id of the chat partner, as a string; it is filled by onClick or by getUserInfoByIm
	 * before the form list opens.
	 */
	private String uid = "";
	/**
	 * Server-side id of the created form, stored so that sendSingleMessage can put it into the
	 * attachment params.
	 */
	private String id = "";

	@Override
	public void onClick() {

		ContactData contact = MyContactManager.getInstance().getContactByIm(
				getAccount());

		if (null == contact) {
			getUserInfoByIm(getActivity());
		} else {
			// The cached contact supplies getUId, while the server lookup uses getId; both are
			// turned into a string by concatenation with an empty string.
			uid = "" + contact.getUId();
			Intent intent = new Intent(getActivity(),
					ChatMedicalFormListActivity.class);
			intent.putExtra("extra_key_query_Item", true);
			getActivity().startActivityForResult(intent,
					makeRequestCode(ACTIVITY_REQUEST_CODE));
		}

	}

	private static final int ACTIVITY_REQUEST_CODE = 101;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so a cancelled pick (RESULT_CANCELED, 0) is ignored.
		if (ACTIVITY_REQUEST_CODE == requestCode && -1 == resultCode) {
			// A missing extra gives null, and that result is skipped below.
			MedicalFormData formObj = (MedicalFormData) data
					.getSerializableExtra(EXTRA_KEY_MEDICAL_FORM_DATA);
			if (null != formObj) {
				formData = formObj;
				makeMedicalForm(formData, uid);
			}
		}

	}

	public static final String EXTRA_KEY_MEDICAL_FORM_DATA = "extra_key_medical_form_data";

	private void getUserInfoByIm(final Activity context) {

		RequestEntity<String> results = new RequestEntity<String>();
		DialogMaker.showProgressDialog(getContainer().activity, "处理中");

		// The chat account is sent as the IMID query parameter so the server can resolve the
		// contact.
		String url = Contants.APIURL.GET_CITIZENBYIMID.getUrl() + "?IMID="
				+ getAccount();

		// Each callback dismisses the progress dialog first, so the dialog closes whether the
		// request fails or returns.
		OkHttpUtils.get().url(url).headers(results.getHeader()).build()
				.execute(new JsonCallBack<ResponseEntity<ContactData>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						ToastUtil.showToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(ResponseEntity<ContactData> result,
							RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						if (result.isOK()) {
							ContactData obj = result.getRstData();

							// Continues the same way as the cached branch of onClick, but uses the
							// Activity captured when this method was called and the id from the
							// server record.
							uid = "" + obj.getId();
							Intent intent = new Intent(context,
									ChatMedicalFormListActivity.class);
							intent.putExtra("extra_key_query_Item", true);
							context.startActivityForResult(intent,
									makeRequestCode(ACTIVITY_REQUEST_CODE));

						} else {
							ToastUtil.showToast(result.getErrorMsg());
						}
					}
				});
	}

	private void makeMedicalForm(MedicalFormData obj, String uid) {

		// Login and connectivity are checked before the dialog is shown, so an early return leaves
		// no dialog to dismiss.
		if (!UserSession.getInstance().isLogin()) {
			ToastUtil.showToast("你尚未登录");
			return;
		}

		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			ToastUtil.showToast("网络不可用");
			return;
		}

		RequestEntity<String> results = new RequestEntity<String>();
		DialogMaker.showProgressDialog(getContainer().activity, "处理中");

		// For example, a uid of "42" and a form id of 7 give ?uid=42&tid=7 after the base URL.
		String url = Contants.APIURL.POST_CREATE_MEDICAL_FORM.getUrl()
				+ "?uid=" + uid + "&tid=" + obj.getId();

		// A POST with an empty string body; all parameters travel in the query string.
		OkHttpUtils.postString().url(url).content("").headers(results.getHeader())
				.build().execute(new JsonCallBack<ResponseEntity<String>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						ToastUtil.showToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(
							ResponseEntity<String> result, RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						if (result.isOK()) {
							String rstData = result.getRstData();
							// A successful status with no data still counts as a failure, because
							// the message needs the created id.
							if (null == rstData) {
								ToastUtil
										.showToast("服务器异常，请稍后尝试。");
								return;
							}
							// Passes the field formData rather than the obj parameter; both hold
							// the same object here, because onActivityResult sets the field before
							// calling makeMedicalForm.
							sendMedicalMessage(formData, rstData);
						} else {
							ToastUtil.showToast(result.getErrorMsg());
						}
					}
				});
	}

	private void sendMedicalMessage(MedicalFormData obj, String id) {
		// sendMessages is called with a null Intent and file, so sendSingleMessage builds the
		// message only from the id and formData fields.
		this.id = id;
		sendMessages(null, null);
	}

	@Override
	protected void sendSingleMessage(String filePath, Intent data, File file) {
		MedicalFormQuestionAttachment attachment = new MedicalFormQuestionAttachment();

		// 具体的参数，由对方去获取
		Map<String, String> params = new HashMap<String, String>();
		// Only the created form id goes into the params; the form name serves as both the
		// attachment text and the message content.
		params.put("Id", id);

		attachment.setParams(params);
		attachment.setText(formData.getName());

		sendMessage(MessageBuilder.createCustomMessage(filePath,
				getSessionType(), formData.getName(), attachment));
	}
}
