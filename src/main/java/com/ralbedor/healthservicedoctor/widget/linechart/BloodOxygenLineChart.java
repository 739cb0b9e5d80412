/*
 * Adapts blood-oxygen records to the shared line chart. Each record supplies its test time and one
 * value, which the base class helper parse converts from the oxygen reading.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.BOData;

/**
 * 血氧折线图
 */
public class BloodOxygenLineChart extends BaseLineChart<BOData> {

    public BloodOxygenLineChart(LineChart chart, Context context) {
        super(chart, 1);
    }

    @Override
    String getTestTime(BOData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(BOData item) {
        return new float[]{parse(item.getBloodOxygenValue())};
    }
}
