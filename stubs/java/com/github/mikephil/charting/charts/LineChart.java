/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Draws each data set as a polyline over the y axis range; touch, zoom and animation are kept as flags. */
public class LineChart extends View {
    static final int[] COLOURS = {Color.YELLOW, Color.GREEN, Color.CYAN};

    final YAxis axisLeft = new YAxis();
    final YAxis axisRight = new YAxis();
    final XAxis xAxis = new XAxis();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    LineData data;
    Description description = new Description();
    boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom, drawGridBackground;
    float maxHighlightDistance, visibleXRangeMaximum = Float.MAX_VALUE, viewX, viewY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setMaxHighlightDistance(float distance) { maxHighlightDistance = distance; }
    /**
     * The offsets are ignored here; the library applies them as the chart's content margins.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) { invalidate(); }
    public void setDescription(Description description) { this.description = description; }
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }
    public void animateXY(int durationX, int durationY) { invalidate(); }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** Keeps x (the entry to show) and y and redraws. */
    public void moveViewTo(float x, float y, YAxis.AxisDependency axis) {
        viewX = x;
        viewY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        // Unset axis limits stay 0 here, so the range is 1; the library fits them to the data.
        float range = Math.max(1f, axisLeft.axisMaximum - axisLeft.axisMinimum);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            paint.setColor(COLOURS[s % COLOURS.length]);
            float step = getWidth() / (float) Math.max(1, set.getEntryCount() - 1);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.entries.get(i - 1), b = set.entries.get(i);
                canvas.drawLine((i - 1) * step, getHeight() * (1 - (a.y - axisLeft.axisMinimum) / range),
                        i * step, getHeight() * (1 - (b.y - axisLeft.axisMinimum) / range), paint);
            }
        }
    }
}
