/*
 * Registration application card: a map-typed attachment that the constructor tags with the type
 * "ApplyRegistration".
 */
package com.netease.nim.demo.session.extension;

import java.util.Map;

/**
 * 申请挂号卡片：text 为标题
 */
public class ApplyRegistrationQuestionAttachment extends MyCustomAttachment<Map<String, String>> {

    public ApplyRegistrationQuestionAttachment() {
        super();
        setType("ApplyRegistration");
    }
}
