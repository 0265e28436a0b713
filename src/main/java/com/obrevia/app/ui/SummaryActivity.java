package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.DisconnectDialogController;
import app.ui.actions.LocalizedActivity;

/**
 * Summary screen. summaryData is null until assigned, and onCreate is native.
 */
public class SummaryActivity extends LocalizedActivity {

    public static final int DEFAULT_MODE = 0;

    public DisconnectDialogController summaryData;

    static {
        System.loadLibrary("fictive");
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);
}
