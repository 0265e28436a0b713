/*
 * Builds the about screen: after theming and inflating the layout, it shows the version label
 * followed by the package's versionName, then appends seven rows to the list through addRow and
 * gives each its own click listener. Rate, FAQ and privacy rows take subtitles from string
 * resources and show an arrow. The four social rows take subtitles from SettingsStore and hide it.
 * addRow needs setContentView to have run, since it looks up the aboutList container.
 */
package com.obrevia.app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrevia.app.R;

import app.cache.SettingsStore;
import app.listeners.ActionClickListener;
import app.listeners.SettingsClickListener;
import app.ui.actions.AboutMainClickListener;
import app.ui.actions.FaqMoreAppsClickListener;
import app.ui.actions.InstagramCheckIpClickListener;
import app.ui.actions.LocalizedActivity;
import app.ui.actions.RateLanguageSpeedTestClickListener;
import app.ui.actions.TiktokRefreshClickListener;
import app.ui.actions.ToastLongClickListener;
import app.ui.actions.TwitterClickListener;

public class AboutActivity extends LocalizedActivity {
    public static final int DEFAULT_FLAG = 0; // 0x0

    /** Adds a row with a title, a subtitle and, when showArrow is set, an arrow to the list, and returns it. */
    public final ConstraintLayout addRow(String title, String subtitle, boolean showArrow) {
        // With a null parent the row's root layout attributes are not applied at inflation; the
        // row joins the list only through addView below.
        ConstraintLayout row = (ConstraintLayout) getLayoutInflater().inflate(R.layout.about_row, null);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) row.findViewById(R.id.tvSub)).setText(subtitle);
        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
        row.findViewById(R.id.imgArrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);
        ((LinearLayout) findViewById(R.id.aboutList)).addView(row);
        // Returning the row lets onCreate chain setOnClickListener onto it.
        return row;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ViewUtils.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        findViewById(R.id.btnBack).setOnClickListener(new ActionClickListener(this, 0));
        TextView version = findViewById(R.id.tvVersion);
        try {
            // Label and versionName are joined with no separator, so any space has to live in the
            // version string resource.
            version.setText(getString(R.string.version) + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the text keeps its layout value, and the long-click listener below is
            // still attached.
            e.printStackTrace();
        }
        version.setOnLongClickListener(new ToastLongClickListener(this));
        // Rows appear in the order added: rate, FAQ, privacy, then the four social rows.
        addRow(getString(R.string.rate_us), getString(R.string.about_rate_sub), true).setOnClickListener(new RateLanguageSpeedTestClickListener(this, 0));
        addRow(getString(R.string.faq), getString(R.string.about_faq_sub), true).setOnClickListener(new FaqMoreAppsClickListener(this, 0));
        addRow(getString(R.string.privacy_policy), getString(R.string.about_privacy_sub), true).setOnClickListener(new SettingsClickListener(this, 1));
        addRow(getString(R.string.facebook), SettingsStore.get("facebook"), false).setOnClickListener(new AboutMainClickListener(this, 0));
        addRow(getString(R.string.instagram), SettingsStore.get("instagram"), false).setOnClickListener(new InstagramCheckIpClickListener(this, 0));
        addRow(getString(R.string.tiktok), SettingsStore.get("tiktok"), false).setOnClickListener(new TiktokRefreshClickListener(this, 0));
        addRow(getString(R.string.twitter), SettingsStore.get("twitter"), false).setOnClickListener(new TwitterClickListener(this));
    }
}
