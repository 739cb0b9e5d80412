/*
 * Turns the JSON of an incoming custom message into the attachment class that matches its type
 * field. The type string is compared exactly, case included, against seven values, and each value
 * maps to one class. For example, type chat_notify_120cpc becomes a ChestPainAttachment, and that
 * class's constructor sets the same type. Supporting a new type means adding a branch here with
 * its class.
 */
package com.netease.nim.demo.session.extension;

import com.google.gson.Gson;
import com.ralbedor.healthservicedoctor.vo.CustMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */

public class MyCustomAttachParser implements MsgAttachmentParser {

    /**
     * One Gson instance is shared by every parse call on this parser.
     */
    private Gson gson = new Gson();

    @Override
    public MsgAttachment parse(String json) {
        MsgAttachment attachment = null;
        // <解析自定义Json>
        try {
            // If the input is the JSON literal null, Gson returns null here, the getType call
            // below throws into the catch, and the result is null.
            CustMessage message = gson.fromJson(json, CustMessage.class);
            // The JSON is parsed twice: first as a CustMessage only to read its type, then again
            // into the concrete attachment class. An unknown type, and any parse failure, yields
            // null.
            if ("Symptom".equals(message.getType())) {
                attachment = gson.fromJson(json, MyCustomSymptomAttachment.class);
            } else if("Symptom_Answer".equals(message.getType())) {
                attachment = gson.fromJson(json, MyCustomSymptomAnswerAttachment.class);
            } else if ("MedicalForm".equals(message.getType())) {
                attachment = gson.fromJson(json, MedicalFormQuestionAttachment.class);
            } else if ("MedicalForm_Answer".equals(message.getType())) {
                attachment = gson.fromJson(json, MedicalFormAnswerAttachment.class);
            } else if ("ApplyRegistration".equals(message.getType())) {
                attachment = gson.fromJson(json, ApplyRegistrationQuestionAttachment.class);
            } else if ("ApplyRegistration_Answer".equals(message.getType())) {
                attachment = gson.fromJson(json, ApplyRegistrationAnswerAttachment.class);
            } else if ("chat_notify_120cpc".equals(message.getType())) {
                attachment = gson.fromJson(json, ChestPainAttachment.class);
            }
        } catch (Exception e) {
        }
        return attachment;
    }

}
