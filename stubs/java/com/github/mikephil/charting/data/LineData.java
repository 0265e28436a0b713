/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets = new ArrayList<>();
    float yMax = -Float.MAX_VALUE;

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getYMax() {
        return yMax;
    }

    /** Recomputes the y maximum after entries were added. */
    public void notifyDataChanged() {
        yMax = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) for (Entry e : set.entries) yMax = Math.max(yMax, e.y);
    }
}
