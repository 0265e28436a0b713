package com.obrevia.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher of ServersList2Activity
 */
public final class SearchTextWatcher implements TextWatcher {
	/**
	 * Kept so the native text callbacks can reach the server list activity. The static block loads
	 * the library before any of these callbacks runs.
	 */
	public final ServersList2Activity activity;

	public SearchTextWatcher(ServersList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final native void afterTextChanged(Editable s);

	@Override
	public final native void beforeTextChanged(CharSequence s, int start, int count, int after);

	@Override
	public final native void onTextChanged(CharSequence s, int start, int before, int count);

	static { System.loadLibrary("fictive"); }
}
