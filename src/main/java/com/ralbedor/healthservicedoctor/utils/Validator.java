/*
 * Checks the format of a mobile number with one precompiled pattern; null returns false instead of
 * throwing.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {
    /**
     * The second digit must be 3 to 9, so a number starting with 12 is rejected.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
