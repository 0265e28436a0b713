/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    public boolean drawGridLines = true;
    public float axisMinimum = 0f;
    public float axisMaximum = 0f;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * This stays 0 until set here; the library computes it from the data.
     */
    public float getAxisMaximum() {
        return axisMaximum;
    }
}
