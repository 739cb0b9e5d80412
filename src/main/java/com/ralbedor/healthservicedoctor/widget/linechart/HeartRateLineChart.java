/*
 * Supplies heart-rate records to the shared line chart. Each record contributes its test time and
 * a single value, parsed from the heart-rate reading by the base class helper.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.HRData;

/**
 * 心率折线图
 */
public class HeartRateLineChart extends BaseLineChart<HRData> {

    public HeartRateLineChart(LineChart chart, Context context) {
        super(chart, 1);
    }

    @Override
    String getTestTime(HRData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(HRData item) {
        return new float[]{parse(item.getHeartRate())};
    }
}
