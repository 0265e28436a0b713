package app.ui.actions;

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
        float lastX = this.holder.chartData.getEntryCount() - 1;
        float axisMaximum = this.holder.chart.getAxisLeft().getAxisMaximum();
        this.holder.chart.moveViewTo(lastX, axisMaximum, YAxis.AxisDependency.LEFT);
        // Finds the smallest bound with the data's maximum below 90% of it. Steps are 1000, 10000,
        // 100000, 1000000, then +1000000 up to 10000000, then +10000000. Example: 950 fails
        // against 900, so the bound becomes 10000.
        int bound = 1000;
        while (true) {
            if (this.holder.chartData.getYMax() < bound * 0.9d) {
                this.holder.chart.getAxisLeft().setAxisMaximum(bound);
                this.holder.chart.getAxisRight().setAxisMaximum(bound);
                return;
            }
            if (bound < 1000000) {
                bound *= 10;
            } else if (bound < 10000000) {
                bound += 1000000;
            } else {
                bound += 10000000;
            }
        }
    }
}
