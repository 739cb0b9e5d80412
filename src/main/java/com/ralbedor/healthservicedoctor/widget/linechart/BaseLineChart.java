/*
 * Turns a list of records into label and value lists for a LineChart. Subclasses supply each
 * record's time string and one value per line. UpdateLineData builds one label list and lineCount
 * value lists in matching order. A record whose values fail is skipped entirely, so the labels and
 * every line stay the same length. Times are parsed as yyyy-MM-dd HH:mm and reformatted with the
 * caller's pattern.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 健康数据折线图：把测量记录按时间先后变成 x 轴标签（测量时间）和若干条线交给 LineChart
 */
abstract class BaseLineChart<T> {

    private final LineChart mChart;
    private final int lineCount;

    BaseLineChart(LineChart chart, int lineCount) {
        this.mChart = chart;
        this.lineCount = lineCount;
    }

    /**
     * @param list   测量记录，最早的在前
     * @param format x 轴时间格式，如 "HH:mm"（日）或 "MM-dd HH:mm"（周、月）
     */
    public void UpdateLineData(ArrayList<T> list, String format) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat out = new SimpleDateFormat(format, Locale.CHINA);
        List<String> labels = new ArrayList<>();
        List<List<Float>> lines = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            lines.add(new ArrayList<Float>());
        }
        for (T item : list) {
            float[] values;
            try {
                // Values are fetched before the label is added, so a failing record adds nothing
                // anywhere.
                values = getValues(item);
            } catch (RuntimeException e) {
                // 值为空或不是数字的记录不画
                continue;
            }
            labels.add(formatTime(getTestTime(item), in, out));
            for (int i = 0; i < lineCount; i++) {
                // getValues must return at least lineCount entries; a shorter array throws here,
                // outside the try.
                lines.get(i).add(values[i]);
            }
        }
        mChart.setData(labels, lines);
    }

    private static String formatTime(String testTime, SimpleDateFormat in, SimpleDateFormat out) {
        if (testTime == null) {
            return "";
        }
        try {
            // A T separator between date and time is turned into a space. Text after the minutes
            // is ignored by parse, so a trailing :15 seconds part still gives 08:30 with HH:mm.
            return out.format(in.parse(testTime.trim().replace('T', ' ')));
        } catch (ParseException e) {
            // An unparseable time is shown exactly as given.
            return testTime;
        }
    }

    /**
     * Trims, then parses. Null throws NullPointerException and non-numbers throw
     * NumberFormatException, both RuntimeExceptions that UpdateLineData skips when they come from
     * getValues.
     */
    static float parse(String value) {
        return Float.parseFloat(value.trim());
    }

    abstract String getTestTime(T item);

    /**
     * 一条记录在每条线上的值；值缺失或不是数字时抛 RuntimeException
     */
    abstract float[] getValues(T item);
}
