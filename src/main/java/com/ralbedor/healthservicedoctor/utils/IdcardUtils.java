/*
 * Checks Chinese resident ID numbers, derives birth date, sex and age from them, and masks phone
 * and ID numbers for display. Every ID helper first calls isValidIdNoForYuanYou. It accepts 15 or
 * 18 characters and, through parseBirth, requires a real birth date that is not in the future.
 * validateCard adds the weighted check character test for 18-character numbers. The masking
 * helpers share mask, which keeps a head and a tail and replaces the middle with stars.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验、解析与手机号/证件号脱敏显示
 */
public class IdcardUtils {
    // 18 位号码前 17 位的加权因子与对应的校验码
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11, so a remainder of 2 requires a final 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 完整校验：18 位号码（出生日期与末位校验码）或 15 位老号码（出生日期）
     */
    public static boolean validateCard(String idCard) {
        if (!isValidIdNoForYuanYou(idCard)) {
            return false;
        }
        // Upper-casing lets a lowercase 'x' match the check character.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and added to the sum.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * 证件号码格式校验（查询待签约居民用）：15 位或 18 位身份证号码，出生日期有效，不校验末位校验码
     */
    public static boolean isValidIdNoForYuanYou(String idNo) {
        if (idNo == null) {
            return false;
        }
        String id = idNo.trim().toUpperCase(Locale.US);
        // Only the final character of an 18-character number may be X; case was folded just above.
        if (id.matches("\\d{17}[\\dX]") || id.matches("\\d{15}")) {
            return parseBirth(id) != null;
        }
        return false;
    }

    /**
     * 出生日期 yyyy-MM-dd；号码格式不对时为空串
     */
    public static String getBirthByIdCard(String idCard) {
        Date birth = isValidIdNoForYuanYou(idCard) ? parseBirth(idCard.trim()) : null;
        if (birth == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birth);
    }

    /**
     * 性别：M 男，F 女，N 无法识别（18 位看第 17 位，15 位看末位，奇数为男）
     */
    public static String getGenderByIdCard(String idCard) {
        if (!isValidIdNoForYuanYou(idCard)) {
            return "N";
        }
        String id = idCard.trim();
        // Index 16 is the 17th character of an 18-character number, and index 14 is the last
        // character of a 15-character one. A '5' there gives M and a '4' gives F.
        char c = id.length() == 18 ? id.charAt(16) : id.charAt(14);
        return (c - '0') % 2 == 1 ? "M" : "F";
    }

    /**
     * 周岁；号码格式不对时为 0
     */
    public static int getAgeByIdCard(String idCard) {
        Date birth = isValidIdNoForYuanYou(idCard) ? parseBirth(idCard.trim()) : null;
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // For a birth on 2000-06-15, on 2024-06-14 the year difference of 24 drops to 23. The
        // clamp keeps the result non-negative.
        return Math.max(age, 0);
    }

    /**
     * 列表中显示的证件号：合法身份证号原样显示，系统生成的临时编号不显示
     */
    public static String checkTemporaryIDCard(String idCard) {
        if (idCard == null || idCard.trim().length() == 0) {
            return "";
        }
        // Anything that fails the format check, such as a generated temporary number, is replaced
        // by fixed placeholder text. A valid number is returned untrimmed.
        return isValidIdNoForYuanYou(idCard) ? idCard : "暂无身份证号";
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位，例 138****0000
     */
    public static String makeMobilePassword(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Shorter strings are returned unmasked, which also keeps mask's head plus tail within the
        // length.
        if (mobile.length() < 8) {
            return mobile;
        }
        return mask(mobile, 3, 4);
    }

    /**
     * 手机号中间 4 位打码；带 86 国家码的 13 位号码先去掉国家码
     */
    public static String makeMobilePasswordFor4(String mobile) {
        if (mobile == null) {
            return "";
        }
        String phone = mobile.trim();
        // A 13-digit value starting with 86 loses that prefix, leaving an 11-digit number whose
        // characters 4 to 7 become four stars.
        if (phone.length() == 13 && phone.startsWith("86")) {
            phone = phone.substring(2);
        }
        if (phone.length() != 11) {
            // Other lengths fall back to the general mask, applied to the trimmed value.
            return makeMobilePassword(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 证件号脱敏：保留前 6 位和后 4 位
     */
    public static String makeIDCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Ten or fewer characters stay fully visible, so mask always has at least one character to
        // hide. An 18-character number shows 6 characters, then 8 stars, then 4 characters.
        if (idCard.length() <= 10) {
            return idCard;
        }
        return mask(idCard, 6, 4);
    }

    private static String mask(String text, int head, int tail) {
        // Head plus tail must not exceed the length, or substring throws; each caller checks the
        // length first.
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    /**
     * 取号码中的出生日期（15 位号码为 19xx 年），日期不存在或晚于今天时为 null
     */
    private static Date parseBirth(String id) {
        // The birth digits are characters 7 to 14 of an 18-character number, or characters 7 to 12
        // of a 15-character one prefixed with 19.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates like 19900230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
