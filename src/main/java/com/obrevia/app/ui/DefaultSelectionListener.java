package com.obrevia.app.ui;

/**
 * An empty implementation, usable wherever a CountryNodeHolder listener is required.
 */
public final class DefaultSelectionListener implements CountryNodeHolder.SelectionListener {
}
