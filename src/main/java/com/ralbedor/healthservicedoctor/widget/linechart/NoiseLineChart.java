/*
 * Charts one heart-sound murmur type per instance. The kind fixed at construction selects which
 * reading each record contributes as its single value, and the test time comes from the record.
 */
package com.ralbedor.healthservicedoctor.widget.linechart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.vo.healthdata.NoiseData;

/**
 * 心音图谱折线图，一个图画一种杂音：0 心率杂音，1 瓣膜杂音，2 冠脉杂音
 */
public class NoiseLineChart extends BaseLineChart<NoiseData> {

    private final int kind;

    public NoiseLineChart(LineChart chart, Context context, int kind) {
        super(chart, 1);
        this.kind = kind;
    }

    @Override
    String getTestTime(NoiseData item) {
        return item.getTestTime();
    }

    @Override
    float[] getValues(NoiseData item) {
        // kind 0 picks the heart-rate murmur and 1 the valve murmur; any other value, not only 2,
        // picks the coronary artery murmur.
        String value = kind == 0 ? item.getHeartRateNoise()
                : kind == 1 ? item.getValveNoise() : item.getCoronaryArteryNoise();
        return new float[]{parse(value)};
    }
}
