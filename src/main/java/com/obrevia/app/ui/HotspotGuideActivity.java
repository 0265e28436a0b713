/*
 * Shows the proxy setup guide, filling the guide text's format argument with
 * HotspotActivity.proxyAddress. The address shown carries the running proxy's bound port, or
 * PROXY_PORT when no proxy is open.
 */
package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.app.R;

import app.listeners.ActionClickListener;

import app.ui.actions.LocalizedActivity;

/**
 * Guide screen: how to set the hotspot screen's address as a PC's proxy.
 */
public class HotspotGuideActivity extends LocalizedActivity {

    public static final int NO_VALUE = 0x0; // 상수

    @Override
    public final void onCreate(Bundle savedInstanceState) { // 생성
        ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_guide);
        ((TextView) findViewById(R.id.tvGuide)).setText(getString(R.string.hotspot_guide_text, HotspotActivity.proxyAddress(this)));
        findViewById(R.id.btnClose).setOnClickListener(new ActionClickListener(this, 0));
    }

}
