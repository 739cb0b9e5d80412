/*
 * String-map attachment whose constructor sets type chat_notify_120cpc, the tag the parser routes
 * here.
 */
package com.netease.nim.demo.session.extension;

import java.util.Map;

public class ChestPainAttachment extends MyCustomAttachment<Map<String, String>> {

    public ChestPainAttachment() {
        super();
        setType("chat_notify_120cpc");
    }
}
