package app.ui.actions;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.obrevia.app.ui.SpeedTestActivity;

/*Wraps the speed test line chart view together with its data and axes.*/
public final class SpeedChartHolder {
    public Activity activity;
    public LineChart chart;
    public e4.g_2 chartData;
    public Context context;
    public int mode;
    public View view;

    /**
     * The first activity is kept as activity and the second as context. view must be a LineChart,
     * or the cast throws.
     */
    public SpeedChartHolder(SpeedTestActivity speedTestActivity, SpeedTestActivity speedTestActivity2, View view) {
        this.context = speedTestActivity2;
        this.view = view;
        this.activity = speedTestActivity;
        this.mode = 1;
        LineChart lineChart = (LineChart) view;
        this.chart = lineChart;
        lineChart.setTouchEnabled(false);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(false);
        this.chart.setPinchZoom(false);
        this.chart.setDrawGridBackground(false);
        this.chart.setMaxHighlightDistance(200.0f);
        LineChart lineChart2 = this.chart;
        lineChart2.u0 = true;
        lineChart2.post(new c4.a_2(lineChart2));
        d4.c_2 description = new d4.c_2();
        description.f = "";
        this.chart.setDescription(description);
        this.chartData = new e4.g_2();
        d4.a_2 axisLeft = this.chart.getAxisLeft();
        axisLeft.u = true;
        // Both y axes start with x at -200, and y is kept as |w - x|. ChartSetupRunnable later
        // changes w and recomputes y the same way.
        axisLeft.x = -200.0f;
        axisLeft.y = Math.abs(axisLeft.w - -200.0f);
        d4.a_2 axisRight = this.chart.getAxisRight();
        axisRight.u = true;
        axisRight.x = -200.0f;
        axisRight.y = Math.abs(axisRight.w - -200.0f);
        this.chart.getXAxis().o = false;
        this.chart.getAxisRight().o = false;
        this.chart.getAxisLeft().o = false;
        this.chart.setDrawGridBackground(false);
        // At most one x unit is visible at a time. ChartSetupRunnable moves this window to the
        // latest entry.
        this.chart.setVisibleXRangeMaximum(1.0f);
        this.chart.setData(this.chartData);
        /*Animate both phases over 500 ms; only the Y animation redraws the chart.*/
        b4.a_2 chartAnimator = this.chart.F;
        ObjectAnimator phaseY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", new float[]{0.0f, 1.0f});
        long duration = 500;
        phaseY.setDuration(duration);
        ObjectAnimator phaseX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0.0f, 1.0f});
        phaseX.setDuration(duration);
        phaseY.addUpdateListener(chartAnimator.a);
        phaseX.start();
        phaseY.start();
    }
}
