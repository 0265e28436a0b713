/*
 * Sets up a LineChart for speed test results and keeps its LineData so that samples can be
 * appended later. The constructor makes a fixed chart with empty data and a -200 axis minimum.
 * addSamples creates data sets as needed and appends only the new samples. It then hands off to
 * ChartSetupRunnable, which scrolls to the last entry and sets the axis maximum.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.obrevia.app.ui.SpeedTestActivity;

import java.util.ArrayList;
import java.util.List;

/*Wraps the speed test line chart view together with its data and axes.*/
public final class SpeedChartHolder {
    public Activity activity;
    public LineChart chart;
    public LineData chartData;
    public Context context;
    public int mode;
    public View view;

    public SpeedChartHolder(SpeedTestActivity activity, SpeedTestActivity context, View view) {
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.mode = 1;
        LineChart lineChart = (LineChart) view;
        this.chart = lineChart;
        // With touch turned off, the drag setting below only takes effect if touch is enabled
        // again.
        lineChart.setTouchEnabled(false);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(false);
        this.chart.setPinchZoom(false);
        this.chart.setDrawGridBackground(false);
        this.chart.setMaxHighlightDistance(200.0f);
        // Zero offsets make the plot fill the whole view, leaving no margin for axis labels.
        this.chart.setViewPortOffsets(0.0f, 0.0f, 0.0f, 0.0f);
        Description description = new Description();
        description.setText("");
        this.chart.setDescription(description);
        this.chartData = new LineData();
        // Both y axes start at -200. ChartSetupRunnable later sets their maximum.
        YAxis axisLeft = this.chart.getAxisLeft();
        axisLeft.setAxisMinimum(-200.0f);
        YAxis axisRight = this.chart.getAxisRight();
        axisRight.setAxisMinimum(-200.0f);
        this.chart.getXAxis().setDrawGridLines(false);
        this.chart.getAxisRight().setDrawGridLines(false);
        this.chart.getAxisLeft().setDrawGridLines(false);
        this.chart.setDrawGridBackground(false);
        // Limits the visible x range to one unit, so the chart shows only the area around the last
        // entry, which ChartSetupRunnable scrolls to.
        this.chart.setVisibleXRangeMaximum(1.0f);
        this.chart.setData(this.chartData);
        /*Animate both phases over 500 ms.*/
        this.chart.animateXY(500, 500);
    }

    /** Charts the samples from the list that data set index lacks, then runs ChartSetupRunnable. */
    public static void addSamples(SpeedChartHolder holder, int index, List samples) {
        // Adds empty data sets labelled with the index until that index exists. For example, index
        // 2 on empty data adds three sets, each labelled "2".
        while (holder.chartData.getDataSetCount() <= index) {
            holder.chartData.addDataSet(new LineDataSet(new ArrayList<Entry>(), String.valueOf(index)));
        }
        LineDataSet set = holder.chartData.getDataSetByIndex(index);
        // Starts at the set's current entry count, so passing the whole growing list each time
        // adds only the new tail, with each sample's list position as x. With 3 entries charted
        // and 5 samples, x=3 and x=4 are added.
        for (int i = set.getEntryCount(); i < samples.size(); i++) {
            set.addEntry(new Entry(i, ((Number) samples.get(i)).floatValue()));
        }
        // Runs at once on the calling thread, refreshing the chart and rescaling the axes after
        // each batch.
        new ChartSetupRunnable(holder).run();
    }
}
