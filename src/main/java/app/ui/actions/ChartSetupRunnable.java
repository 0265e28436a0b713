package app.ui.actions;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

/*Runnable that refreshes the speed chart, moves it to the last entry and rescales its y axes.*/
public final class ChartSetupRunnable implements Runnable {
    public final SpeedChartHolder holder;

    public ChartSetupRunnable(SpeedChartHolder speedChartHolder) {
        this.holder = speedChartHolder;
    }

    @Override
    public final void run() {
        this.holder.chart.notifyDataSetChanged();
        SpeedChartHolder speedChartHolder = this.holder;
        LineChart lineChart = speedChartHolder.chart;
        float e = speedChartHolder.chartData.getEntryCount() - 1;
        float f = this.holder.chart.getAxisLeft().getAxisMaximum();
        lineChart.moveViewTo(e, f, YAxis.AxisDependency.LEFT);
        // Finds the smallest bound with chartData.a below 90% of it. Steps are 1000, 10000,
        // 100000, 1000000, then +1000000 up to 10000000, then +10000000. Example: 950 fails
        // against 900, so the bound becomes 10000.
        int i = 1000;
        while (true) {
            SpeedChartHolder speedChartHolder2 = this.holder;
            if (speedChartHolder2.chartData.getYMax() < i * 0.9d) {
                float f4 = i;
                speedChartHolder2.chart.getAxisLeft().setAxisMaximum(f4);
                speedChartHolder2.chart.getAxisRight().setAxisMaximum(f4);
                return;
            }
            if (i < 1000000) {
                i *= 10;
            } else if (i < 10000000) {
                i += 1000000;
            } else {
                i += 10000000;
            }
        }
    }
}
