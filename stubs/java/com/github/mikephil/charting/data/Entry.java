/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.data;

public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
