/*
 * Orders contacts for an alphabetic index by their sortLetters, putting "@" before every letter
 * and "#" after every letter.
 */
package com.ralbedor.healthservicedoctor.utils.pinyin;

import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.Comparator;

/**
 * 按排序字母比较联系人："@" 排最前，"#" 排最后，其余按字母
 */
public class ContactPinyinComparator implements Comparator<ContactData> {

    public int compare(ContactData o1, ContactData o2) {
        // 相同字母（含两个 "@" 或两个 "#"）视为相等，保证排序规则自洽
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
