package com.obrevia.app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of ServersList2Activity
 */
public final class TabSelectListener implements TabLayout.d_2 {
	/**
	 * Kept so the native tab callbacks can reach the server list activity.
	 */
	public final ServersList2Activity activity;

	public TabSelectListener(ServersList2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final native void a();

	@Override
	public final native void b(TabLayout.g_2 tab);

	@Override
	public final native void c();

	static { System.loadLibrary("fictive"); }
}
