/*
 * Maps a relationship dictionary code to an avatar drawable resource id, and returns
 * relation_other for null, empty or unmatched codes.
 */
package com.ralbedor.healthservicedoctor.utils;

import com.ralbedor.healthservicedoctor.R;

/**
 * 界面小工具
 */
public class ToolsUtils {

    /**
     * 按与户主关系字典码（GB/T 4761 家庭关系代码，看首位）取头像：
     * 0 本人，1 配偶，2/3/4 子女及孙辈，5/6 父母及祖辈，其它为其他亲属
     */
    public static int getHeadImageByRelationship(String relationshipDictCode) {
        if (relationshipDictCode == null || relationshipDictCode.length() == 0) {
            return R.drawable.relation_other;
        }
        // Only the first character decides, so "2" and "29" both give relation_child, and a code
        // that starts with a letter falls to the default.
        switch (relationshipDictCode.charAt(0)) {
            case '0':
                return R.drawable.relation_self;
            case '1':
                return R.drawable.relation_spouse;
            case '2':
            case '3':
            case '4':
                return R.drawable.relation_child;
            case '5':
            case '6':
                return R.drawable.relation_parent;
            default:
                return R.drawable.relation_other;
        }
    }
}
