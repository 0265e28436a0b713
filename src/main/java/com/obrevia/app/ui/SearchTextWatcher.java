package com.obrevia.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher of ServersList2Activity
 */
public final class SearchTextWatcher implements TextWatcher {
	/**
	 * Kept so the text callbacks can reach the server list activity.
	 */
	public final ServersList2Activity activity;

	public SearchTextWatcher(ServersList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.populateTree(activity.tabLayout.getSelectedTabPosition(), s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
