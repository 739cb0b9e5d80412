// Stand-in for the NIM UIKit: time formatting for lists and cards.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getDateTimeString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * Today: "HH:mm"; yesterday: "昨天"; earlier: "yyyy-MM-dd". Unabbreviated, the day is always
     * followed by the time, e.g. "昨天 08:30".
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long today = todayStart.getTimeInMillis();
        long yesterday = today - 24L * 3600 * 1000;

        String time = getDateTimeString(milliseconds, "HH:mm");
        String day;
        if (milliseconds >= today) {
            day = "今天";
        } else if (milliseconds >= yesterday) {
            day = "昨天";
        } else {
            day = getDateTimeString(milliseconds, "yyyy-MM-dd");
        }
        if (!abbreviate) {
            return day + " " + time;
        }
        return milliseconds >= today ? time : day;
    }
}
