package com.obrevia.app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of ServersList2Activity
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
	/**
	 * Kept so the tab callbacks can reach the server list activity.
	 */
	public final ServersList2Activity activity;

	public TabSelectListener(ServersList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		activity.populateTree(tab.getPosition(), activity.searchEditText.getText().toString());
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}

}
