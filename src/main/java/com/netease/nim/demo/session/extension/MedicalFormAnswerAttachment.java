package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 问诊表回复（居民发出）：params 中 "Id" 为已填写的问诊表 id，text 为标题
 */
public class MedicalFormAnswerAttachment extends MyCustomAttachment<Map<String, String>> {

    public MedicalFormAnswerAttachment() {
        super();
        // Answer tag is the question tag "MedicalForm" followed by "_Answer".
        setType("MedicalForm_Answer");
    }
}
