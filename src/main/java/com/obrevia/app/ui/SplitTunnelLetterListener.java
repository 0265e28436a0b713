package com.obrevia.app.ui;

import android.widget.GridView;

import app.ui.actions.AppInfo;

/**
 * Receives letters from AlphabetScroll for the grid held here.
 */
public final class SplitTunnelLetterListener implements AlphabetScroll.Listener {

    public final GridView grid;

    public SplitTunnelLetterListener(GridView grid) {
        this.grid = grid;
    }

    /** Scrolls to the first app whose label starts with letter; '@' is the top, '[' the bottom. */
    @Override
    public final void onLetterSelected(char letter) {
        int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
        if (letter == '@') {
            grid.setSelection(0);
            return;
        }
        if (letter == '[') {
            grid.setSelection(count - 1);
            return;
        }
        for (int i = 0; i < count; i++) {
            String label = ((AppInfo) grid.getAdapter().getItem(i)).label;
            if (!label.isEmpty() && Character.toUpperCase(label.charAt(0)) == letter) {
                grid.setSelection(i);
                return;
            }
        }
    }
}
