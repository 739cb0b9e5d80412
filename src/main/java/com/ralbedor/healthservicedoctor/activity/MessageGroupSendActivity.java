package com.ralbedor.healthservicedoctor.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息
 */
public class MessageGroupSendActivity {

    /**
     * 一组群发对象（本地缓存）：姓名与 IM 账号一一对应
     */
    public static class CardBean {
        private List<String> contactNames = new ArrayList<>();
        private List<String> contactIM_IDs = new ArrayList<>();

        public List<String> getContactNames() {
            return contactNames;
        }

        public List<String> getContactIM_IDs() {
            return contactIM_IDs;
        }
    }
}
