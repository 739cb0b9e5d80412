/*
 * Adapts respiratory-rate records to the shared line chart. Each record gives its test time and
 * one value, which the base class parse helper converts from the breath-rate reading.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.RRData;

/**
 * 呼吸频率折线图
 */
public class RespiratoryRateLineChart extends BaseLineChart<RRData> {

    public RespiratoryRateLineChart(LineChart chart, Context context) {
        super(chart, 1);
    }

    @Override
    String getTestTime(RRData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(RRData item) {
        return new float[]{parse(item.getBreathRate())};
    }
}
