package com.obrevia.app.ui;

import android.os.Bundle;

import app.ui.actions.LocalizedActivity;

public class ScreenMirroringActivity extends LocalizedActivity {
    public static final int DEFAULT_MODE = 0;

	/**
	 * The body is native. The static block loads the library when the class loads, before this
	 * method can run.
	 */
	@Override
	public final native void onCreate(Bundle savedInstanceState);

	static { System.loadLibrary("fictive"); }
}
