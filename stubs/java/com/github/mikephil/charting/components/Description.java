/* Stand-in for MPAndroidChart (a chart renderer, not served here): only the members the app calls, plain. */
package com.github.mikephil.charting.components;

public class Description {
    public String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
