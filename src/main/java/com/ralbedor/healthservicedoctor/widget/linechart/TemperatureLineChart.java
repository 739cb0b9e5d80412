/*
 * Supplies body-temperature records to the shared line chart. Each record contributes its test
 * time and a single value, parsed from the temperature reading by the base class helper.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.TPData;

/**
 * 体温折线图
 */
public class TemperatureLineChart extends BaseLineChart<TPData> {

    public TemperatureLineChart(LineChart chart, Context context) {
        super(chart, 1);
    }

    @Override
    String getTestTime(TPData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(TPData item) {
        return new float[]{parse(item.getTempValue())};
    }
}
