/*
 * Input-panel action that sends a symptom form into the chat. A click checks login, network access
 * and that the chat account maps to a cached contact, then asks the server to create a symptom
 * form for that contact's uid. The returned numeric id is stored in a field, and a custom message
 * carrying it is sent with fixed label text.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.demo.session.extension.MyCustomSymptomAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

import okhttp3.Call;

@SuppressWarnings("serial")
public class SymptomAction extends BaseAction {

	public SymptomAction() {
		super(R.drawable.zhengzhuangmiaoshu, R.string.input_panel_zhengzhuang);
	}

	@Override
	public void onClick() {
		makeForm();
	}

	/**
	 * Id returned by the server; it is null until the first successful request and is overwritten
	 * by each later one.
	 */
	private Long id;

	private void makeForm() {

		if (!UserSession.getInstance().isLogin()) {
			ToastUtil.showToast("你尚未登录");
			return;
		}

		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			ToastUtil.showToast("网络不可用");
			return;
		}

		RequestEntity<String> results = new RequestEntity<String>();
		// Unlike the medical form action, there is no server fallback here: an account missing
		// from the local contact cache ends the action with a toast.
		ContactData obj = MyContactManager.getInstance().getContactByIm(
				getAccount());
		if (null == obj) {
			ToastUtil.showToast("联系人不可用");
			return;
		}

		// The dialog is shown only after every early return, so each path that opens it ends in
		// one of the callbacks that dismiss it.
		DialogMaker.showProgressDialog(getContainer().activity, "处理中");

		String url = Contants.APIURL.GET_SYMPTOM_ID.getUrl() + "?uid="
				+ obj.getUId();

		OkHttpUtils.postString().url(url).content("").headers(results.getHeader())
				.build().execute(new JsonCallBack<ResponseEntity<Long>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						ToastUtil.showToast("服务器繁忙，请稍后尝试。");
					}

					@Override
					public void onResponse(ResponseEntity<Long> result,
							RequestCall rc) {
						DialogMaker.dismissProgressDialog();
						if (result.isOK()) {
							Long rstData = result.getRstData();
							// A successful response without an id is handled as an error, because
							// the message would have nothing to reference.
							if (null == rstData) {
								ToastUtil
										.showToast("服务器异常，请稍后尝试。");
								return;
							}
							sendSyptomMessage(rstData);
						} else {
							ToastUtil.showToast(result.getErrorMsg());
						}
					}
				});

	}

	private void sendSyptomMessage(Long data) {
		// The id is kept in a field for sendSingleMessage, which gets a null Intent and file from
		// this call.
		this.id = data;
		sendMessages(null, null);
	}

	@Override
	protected void sendSingleMessage(String filePath, Intent data, File file) {
		MyCustomSymptomAttachment attachment = new MyCustomSymptomAttachment();

		// 具体的参数，由对方去获取
		attachment.setParams(id);
		attachment.setText("点击填写症状表单");

		sendMessage(MessageBuilder.createCustomMessage(filePath,
				getSessionType(), "症状表单", attachment));
	}
}
