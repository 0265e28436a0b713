package app.ui.actions;

import com.github.mikephil.charting.charts.LineChart;

/*Runnable that refreshes the speed chart, moves it to the last entry and rescales its y axes.*/
public final class ChartSetupRunnable implements Runnable {
    public final SpeedChartHolder holder;

    public ChartSetupRunnable(SpeedChartHolder speedChartHolder) {
        this.holder = speedChartHolder;
    }

    @Override
    public final void run() {
        this.holder.chart.g();
        SpeedChartHolder speedChartHolder = this.holder;
        LineChart lineChart = speedChartHolder.chart;
        float e = speedChartHolder.chartData.e() - 1;
        float f = this.holder.chart.getAxisLeft().w;
        d4.i_2.a_2 side = d4.i_2.a_2.LEFT;
        float f3 = lineChart.j0.y / lineChart.E.j / 2.0f;
        m4.e_2 a = lineChart.a(side);
        j4.b_2 pop = (j4.a_2) j4.a_2.u.b();
        pop.p = lineChart.E;
        pop.q = e;
        pop.r = f + f3;
        pop.s = a;
        pop.t = lineChart;
        m4.g_2 viewPortInfo = lineChart.E;
        // The move is posted only when the viewport has positive size. Before that it is queued on
        // the chart instead.
        if (viewPortInfo.d > 0.0f && viewPortInfo.c > 0.0f) {
            lineChart.post(pop);
        } else {
            lineChart.O.add(pop);
        }
        // Finds the smallest bound with chartData.a below 90% of it. Steps are 1000, 10000,
        // 100000, 1000000, then +1000000 up to 10000000, then +10000000. Example: 950 fails
        // against 900, so the bound becomes 10000.
        int i = 1000;
        while (true) {
            SpeedChartHolder speedChartHolder2 = this.holder;
            if (speedChartHolder2.chartData.a < i * 0.9d) {
                float f4 = i;
                d4.a_2 axisLeft = speedChartHolder2.chart.getAxisLeft();
                axisLeft.v = true;
                // y is kept as |w - x|. With x at -200 and w at 1000, y is 1200.
                axisLeft.w = f4;
                axisLeft.y = Math.abs(f4 - axisLeft.x);
                d4.a_2 axisRight = speedChartHolder2.chart.getAxisRight();
                axisRight.v = true;
                axisRight.w = f4;
                axisRight.y = Math.abs(f4 - axisRight.x);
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
