/*
 * Input-panel action for common phrases: it opens the phrase list for a result and sends the
 * chosen phrase as a plain text message.
 */
package com.netease.nim.demo.session.action;

import android.content.Intent;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 常用语
 */
@SuppressWarnings("serial")
public class WordsAction extends BaseAction {

	public WordsAction() {
		super(R.drawable.changyongyu, R.string.input_panel_changyongyu);
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(getActivity(), CommonLanguageActivity.class);
		intent.putExtra("extra_key_query_Item", true);
		getActivity().startActivityForResult(intent,
				makeRequestCode(ACTIVITY_REQUEST_CODE));
	}

	private static final int ACTIVITY_REQUEST_CODE = 100;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so a cancelled pick sends nothing. The result Intent is passed
		// on so that sendSingleMessage can read the phrase from it.
		if (ACTIVITY_REQUEST_CODE == requestCode && -1 == resultCode) {
			sendMessages(data, null);
		}

	}

	public static final String WORD_CONTENT_EXTRA_KEY = "word_content_extra_key";

	@Override
	protected void sendSingleMessage(String filePath, Intent data, File file) {
		// The phrase is read under WORD_CONTENT_EXTRA_KEY, so the list screen must return it under
		// that same key.
		String content = data.getStringExtra(WORD_CONTENT_EXTRA_KEY);
		sendMessage(MessageBuilder.createTextMessage(filePath,
				getSessionType(), content));
	}
}
