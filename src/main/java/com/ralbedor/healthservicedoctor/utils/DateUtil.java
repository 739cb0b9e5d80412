/*
 * Formats, parses and shifts dates, creating a fresh SimpleDateFormat with the China locale on
 * each call, so no formatter is shared between calls. Parsing funnels through stringToDate, which
 * the string-to-string, millisecond, weekday and time-window helpers build on; each turns its null
 * into an empty string, zero or false. Day arithmetic goes through Calendar in the default time
 * zone, and the week helpers treat Monday as the first day of the week.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具。格式：YYYYMMDD 为 "yyyy-MM-dd"，YYYYMMDD2 为 "yyyyMMdd"。
 * 解析失败时返回 null（字符串为 ""、毫秒数为 0）。
 */
public class DateUtil {

    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String YYYYMMDD = "yyyyMMdd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析，失败返回 null
     */
    public static Date stringToDate(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, and the formatter is
            // lenient. So "2024-05-10 08:00:00" parses with yyyy-MM-dd, and an out-of-range month
            // such as 13 rolls into the next year.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String DateToStrFormat(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 日期字符串换格式，例如 ("20240301","yyyyMMdd","MM-dd") → "03-01"
     */
    public static String StrToStrFormat(String str, String fromPattern, String toPattern) {
        Date date = stringToDate(str, fromPattern);
        return date == null ? "" : format(date, toPattern);
    }

    public static Date stringToDateYYYYMMDD(String str) {
        return stringToDate(str, YYYY_MM_DD);
    }

    public static Date stringToDateYYYYMMDD2(String str) {
        return stringToDate(str, YYYYMMDD);
    }

    /**
     * 日期时间字符串（如 "2024-05-10 08:00:00"）只留 "yyyy-MM-dd"
     */
    public static String stringToStringYYYYMMDD(String str) {
        // Relies on trailing text being ignored: the time part is dropped during parsing, and the
        // date is then formatted back.
        Date date = stringToDateYYYYMMDD(str);
        return date == null ? "" : format(date, YYYY_MM_DD);
    }

    /**
     * 取时间部分的 "HH:mm"，如 "2024-05-10 08:30:00" 或 "08:30:00" → "08:30"
     */
    public static String stringToStringHHmm(String str) {
        if (str == null) {
            return "";
        }
        String time = str.trim();
        // Takes the text after the last space and then after any ISO 'T', so "2024-05-10T08:30:00"
        // also reduces to "08:30:00" before parsing.
        int space = time.lastIndexOf(' ');
        if (space >= 0) {
            time = time.substring(space + 1);
        }
        int t = time.indexOf('T');
        if (t >= 0) {
            time = time.substring(t + 1);
        }
        Date date = stringToDate(time, "HH:mm");
        // When the remainder can't be read as HH:mm, it is returned as it is rather than as an
        // empty string.
        return date == null ? time : format(date, "HH:mm");
    }

    /**
     * 按格式换成毫秒数，失败为 0
     */
    public static long stringToLong(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static String getNowStrDate(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getNowDateYYYYMMDDString() {
        return format(new Date(), YYYY_MM_DD);
    }

    public static String getNowDateYYYYMMDD2String() {
        return format(new Date(), YYYYMMDD);
    }

    public static String getNowDateHHmmString() {
        return format(new Date(), "HH:mm");
    }

    public static String getNowDateHHmmssString() {
        return format(new Date(), "HH:mm:ss");
    }

    /**
     * 前后推若干天，负数往前
     */
    public static Date getBackOrAddDate2(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, e.g. 2024-02-28 plus 2 days is
        // 2024-03-01.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * 前后推若干天，"yyyy-MM-dd"
     */
    public static String getBackOrAddDate(Date date, int days) {
        return format(getBackOrAddDate2(date, days), YYYY_MM_DD);
    }

    /**
     * 前后推若干天，"yyyyMMdd"
     */
    public static String getBackOrAddDateYYYYMMDD(Date date, int days) {
        return format(getBackOrAddDate2(date, days), YYYYMMDD);
    }

    /**
     * 今天起第 days 天的日期（pattern 格式）加星期，如 "2024-05-10 星期五"
     */
    public static String getDateWeekAfterNowDateAddDays(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern) + " " + getWeek(calendar);
    }

    /**
     * 从今天起第 start 天开始的 count 天，"yyyy-MM-dd"
     */
    public static List<String> getSomeDays(int start, int count) {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, start);
        // Moves one day forward after each add, so the list runs on consecutive days. A count of
        // zero or less gives an empty list.
        for (int i = 0; i < count; i++) {
            days.add(format(calendar.getTime(), YYYY_MM_DD));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static String getWeek(Calendar calendar) {
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 某天是星期几，解析失败为 ""
     */
    public static String getWeek(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeek(calendar);
    }

    /**
     * 所在周（周一至周日）的周一，"yyyy-MM-dd"
     */
    public static String getStartDayOfWeekString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday is 2 in Calendar, so Wednesday (4) steps back 2 days and Sunday (1) steps back 6
        // days to the preceding Monday.
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return format(calendar.getTime(), YYYY_MM_DD);
    }

    /**
     * 所在周（周一至周日）的周日，"yyyy-MM-dd"
     */
    public static String getLastDayOfWeek(Date date) {
        // Round-trips through the yyyy-MM-dd string to get the Monday at midnight before adding
        // six days.
        Date monday = stringToDateYYYYMMDD(getStartDayOfWeekString(date));
        return getBackOrAddDate(monday, 6);
    }

    /**
     * 所在月第一天 0 点
     */
    public static Date getStartDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 下个月第一天 0 点
     */
    public static Date getStartDayOfNextMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Starting from day 1 keeps the result on the first of the month. Adding a month to
        // 2024-01-31 directly would clamp to 2024-02-29.
        calendar.setTime(getStartDayOfMonth(date));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 某年某月（1-12）的最后一天，"yyyy-MM-dd"
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so no day or time from the current moment leaks in. MONTH is
        // zero-based, hence month - 1. getActualMaximum is read only after year and month are set,
        // so (2024, 2) yields 2024-02-29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar.getTime(), YYYY_MM_DD);
    }

    /**
     * 现在是否在 [startTime, lastTime) 之内（startTime 为空或解析失败时不限开始）
     */
    public static boolean isBeforeLastTime(String startTime, String lastTime, String pattern) {
        // A missing or unreadable end makes the answer false. The start is inclusive and the end
        // exclusive, e.g. at 09:00 the window from 08:00 to 09:00 is already over.
        Date last = stringToDate(lastTime, pattern);
        if (last == null) {
            return false;
        }
        Date now = new Date();
        Date start = stringToDate(startTime, pattern);
        return (start == null || !now.before(start)) && now.before(last);
    }
}
