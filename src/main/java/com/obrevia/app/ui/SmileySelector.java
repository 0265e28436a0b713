package com.obrevia.app.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public final class SmileySelector {
    static {
        System.loadLibrary("fictive");
    }

    /**
     * Native entry point that takes the dialog view, the star id list and the rating callback.
     */
    public static native void a( Context context, View dialogView, ArrayList starIdsArray,
                                 SmileySelector.SmileySelectionListener callback);

    /**
     * Receives the selected rating as an int.
     */
    public interface SmileySelectionListener { void a(int rating); }
}
