/*
 * Feeds blood-sugar records to the shared line chart. Unlike the sibling charts, it casts the
 * numeric reading straight to float instead of calling parse, giving one value per record.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;

/**
 * 血糖折线图
 */
public class BloodSugarLineChart extends BaseLineChart<BSData> {

    public BloodSugarLineChart(LineChart chart, Context context) {
        super(chart, 1);
    }

    @Override
    String getTestTime(BSData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(BSData item) {
        return new float[]{(float) item.getBs()};
    }
}
