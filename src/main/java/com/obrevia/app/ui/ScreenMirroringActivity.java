package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.obrevia.app.App;
import com.obrevia.app.InstalledAppsLoader;
import com.obrevia.app.R;

import app.ipinfo.CastingApps;
import app.listeners.ActionClickListener;
import app.ui.actions.MirrorToggleListener;

import app.ui.actions.LocalizedActivity;

public class ScreenMirroringActivity extends LocalizedActivity {
    public static final int DEFAULT_MODE = 0;

	/**
	 * One toggle: casting apps bypass the VPN. The casting apps are looked up among the installed
	 * apps on their own thread (InstalledAppsLoader).
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		ViewUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_mirroring);
		new Thread(new InstalledAppsLoader((App) getApplication())).start();
		ImageView toggle = findViewById(R.id.imgToggle);
		toggle.setSelected(CastingApps.mirroringEnabled);
		toggle.setOnClickListener(new MirrorToggleListener(this, toggle));
		findViewById(R.id.btnBack).setOnClickListener(new ActionClickListener(this, 0));
	}
}
