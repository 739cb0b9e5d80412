// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, JitPack only): a plain
// View that keeps its data (x-axis labels and one or more lines of y values) and draws the lines
// as polylines scaled to the range of the values, the labels along the bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChart extends View {

    private static final int[] LINE_COLORS = {0xFF3F83F5, 0xFFF5A623, 0xFF4CAF50, 0xFFE53935};

    private List<String> xLabels = Collections.emptyList();
    private List<List<Float>> lines = Collections.emptyList();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
    }

    /**
     * 设置数据并重画：x 轴标签，和若干条线(每条线第 i 个值对应第 i 个标签)
     */
    public void setData(List<String> xLabels, List<List<Float>> lines) {
        // MPAndroidChart's LineChart takes a LineData object in setData; this stub takes plain
        // labels and value lists and copies them.
        this.xLabels = new ArrayList<>(xLabels);
        this.lines = new ArrayList<>();
        for (List<Float> line : lines) {
            this.lines.add(new ArrayList<>(line));
        }
        invalidate();
    }

    public List<String> getXLabels() {
        return Collections.unmodifiableList(xLabels);
    }

    public List<List<Float>> getLines() {
        return Collections.unmodifiableList(lines);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int points = 0;
        for (List<Float> line : lines) {
            for (Float value : line) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            points = Math.max(points, line.size());
        }
        if (points == 0) {
            // With no values this stub draws nothing, whereas MPAndroidChart draws its no-data
            // text when no data has been set.
            return;
        }
        if (max == min) {
            max = min + 1;
        }
        float pad = 8 * density;
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float top = getPaddingTop() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad - textPaint.getTextSize();
        float stepX = points > 1 ? (right - left) / (points - 1) : 0;

        // Only lines and labels are drawn here; MPAndroidChart also draws axes, grid lines, a
        // legend and a description by default.
        for (int l = 0; l < lines.size(); l++) {
            List<Float> line = lines.get(l);
            linePaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
            for (int i = 1; i < line.size(); i++) {
                canvas.drawLine(left + stepX * (i - 1), y(line.get(i - 1), min, max, top, bottom),
                        left + stepX * i, y(line.get(i), min, max, top, bottom), linePaint);
            }
            if (line.size() == 1) {
                canvas.drawCircle(left, y(line.get(0), min, max, top, bottom), 2 * density, linePaint);
            }
        }
        for (int i = 0; i < xLabels.size() && i < points; i++) {
            canvas.drawText(xLabels.get(i), left + stepX * i, getHeight() - getPaddingBottom() - pad / 2, textPaint);
        }
    }

    private static float y(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
