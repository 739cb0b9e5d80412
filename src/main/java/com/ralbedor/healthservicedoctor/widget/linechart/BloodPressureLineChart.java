/*
 * Plots blood pressure as two series. Each record yields its test time and a pair of values, high
 * then low, which matches the 2 passed to the base constructor.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;

/**
 * 血压折线图：两条线，收缩压与舒张压
 */
public class BloodPressureLineChart extends BaseLineChart<BPData> {

    public BloodPressureLineChart(LineChart chart, Context context) {
        super(chart, 2);
    }

    @Override
    String getTestTime(BPData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(BPData item) {
        return new float[]{parse(item.getHigh()), parse(item.getLow())};
    }
}
