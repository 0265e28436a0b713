package com.obrevia.app.ui;

/**
 * An empty implementation, usable wherever an ItemListAdapter listener is required.
 */
public final class DefaultSelectionListener implements ItemListAdapter.SelectionListener {
}
