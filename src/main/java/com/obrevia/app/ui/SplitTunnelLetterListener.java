package com.obrevia.app.ui;

import android.widget.GridView;

/**
 * Receives letters from AlphabetScroll for the grid held here. Its handler is native.
 */
public final class SplitTunnelLetterListener implements AlphabetScroll.Listener {

    public final GridView grid;

    public SplitTunnelLetterListener(GridView grid) {
        this.grid = grid;
    }

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onLetterSelected(char letter);
}
