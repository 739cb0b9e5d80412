/*
 * Result card for a registration application: a map-typed attachment whose constructor tags it
 * "ApplyRegistration_Answer".
 */
package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 申请挂号结果卡片：text 为标题
 */
public class ApplyRegistrationAnswerAttachment extends MyCustomAttachment<Map<String, String>> {

    public ApplyRegistrationAnswerAttachment() {
        super();
        setType("ApplyRegistration_Answer");
    }
}
