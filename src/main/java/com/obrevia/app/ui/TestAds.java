package com.obrevia.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obrevia.app.ads.AdManager;

import java.util.TreeSet;

import app.ads.helpers.AdConfig;

import app.ui.actions.LocalizedActivity;

/**
 * The ad test screen: lists each ad placement of the config with whether it can be shown here.
 */
public class TestAds extends LocalizedActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("Ads: " + AdManager.mode);
        for (String placement : new TreeSet<>(AdConfig.adLabels.keySet())) {
            text.append('\n').append(placement).append(AdManager.isAvailable(placement) ? ": on" : ": off");
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
