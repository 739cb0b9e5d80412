/*
 * A symptom form sent by a doctor, carrying a Long form id and tagged "Symptom" when constructed.
 */
package com.netease.nim.demo.session.extension;

/**
 * 症状表单（医生发出）：params 为症状表单 id，居民点击后填写
 */
public class MyCustomSymptomAttachment extends MyCustomAttachment<Long> {

    public MyCustomSymptomAttachment() {
        super();
        setType("Symptom");
    }
}
