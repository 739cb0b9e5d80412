package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 问诊表（医生发出）：params 中 "Id" 为问诊表实例 id，text 为问诊表名称
 */
public class MedicalFormQuestionAttachment extends MyCustomAttachment<Map<String, String>> {

    public MedicalFormQuestionAttachment() {
        super();
        // Question card tag; the resident's reply card uses "MedicalForm_Answer".
        setType("MedicalForm");
    }
}
