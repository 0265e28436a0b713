/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
