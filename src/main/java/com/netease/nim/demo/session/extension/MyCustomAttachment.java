/*
 * Generic attachment whose toJson serializes the whole object with Gson, inherited BaseMessage
 * fields included, whatever the send flag is.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.Gson;
import com.ralbedor.healthservicedoctor.vo.BaseMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MyCustomAttachment<T> extends BaseMessage<T> implements MsgAttachment{

	@Override
	public String toJson(boolean send) {
		Gson gson = new Gson();
		
		return gson.toJson(this);
	}
	
}
