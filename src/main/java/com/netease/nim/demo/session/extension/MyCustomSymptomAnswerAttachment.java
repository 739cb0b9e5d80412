/*
 * A resident's reply to a symptom form, carrying a Long id and tagged "Symptom_Answer" when
 * constructed.
 */
package com.netease.nim.demo.session.extension;

/**
 * 症状表单回复（居民发出）：params 为已填写的症状表单 id
 */
public class MyCustomSymptomAnswerAttachment extends MyCustomAttachment<Long> {

    public MyCustomSymptomAnswerAttachment() {
        super();
        setType("Symptom_Answer");
    }
}
