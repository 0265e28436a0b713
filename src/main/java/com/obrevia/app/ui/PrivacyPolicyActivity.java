/*
 * Shows the privacy policy from a bundled HTML asset in a WebView under a collapsing app bar.
 * onCreate wires the views, ties the bar's collapse to the toolbar's alpha, restyles the
 * collapsing title by reflection, then loads the page matching the light or dark theme with its
 * placeholders filled in from string resources.
 */
package com.obrevia.app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obrevia.app.R;

import app.ui.actions.LocalizedActivity;
import listeners.NavigateClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class PrivacyPolicyActivity extends LocalizedActivity {
	public static final int NONE;
	public RelativeLayout btnBack;
	public ImageView fab;
	public CollapsingToolbarLayout toolbarLayout;
	public AppBarLayout appBar;
	public Toolbar toolbar;

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		ViewUtils.applyTheme(this);
		super.onCreate(bundle);
		setContentView(R.layout.activity_privacy_policy);
		toolbarLayout = findViewById(R.id.toolbar_layout);
		appBar = findViewById(R.id.app_bar);
		btnBack = findViewById(R.id.btnBack);
		toolbar = findViewById(R.id.toolbar);
		fab = findViewById(R.id.fab);
		getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.textColor2));
		// The button opens the collapsed bar again; scrolling fades the toolbar in as the bar
		// collapses.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				appBar.setExpanded(true);
			}
		});
		appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
				// Example: offset -150 with a 300 px scroll range gives alpha 0.5; Math.max keeps
				// the divisor at least 1 when the range is 0.
				toolbar.setAlpha(Math.abs(offset) / (float) Math.max(1, appBarLayout.getTotalScrollRange()));
			}
		});
		btnBack.setOnClickListener(new NavigateClickListener(this, 2));
		// Sets the collapsing title font and color through the layout's private text paint.
		try {
			// Any failure here, such as a field name the library doesn't have, is caught and
			// ignored, leaving the default title look.
			Field helperField = toolbarLayout.getClass().getDeclaredField("collapsingTextHelper");
			helperField.setAccessible(true);
			Object textHelper = helperField.get(toolbarLayout);
			Field paintField = textHelper.getClass().getDeclaredField("textPaint");
			paintField.setAccessible(true);
			((TextPaint) paintField.get(textHelper))
					.setTypeface(Typeface.createFromAsset(getAssets(), "josefinsans_semibold.ttf"));
			((TextPaint) paintField.get(textHelper)).setColor(getResources().getColor(R.color.white));
		} catch (Exception e) {}
		WebView webView = findViewById(R.id.webview);
		// The plain WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		webView.getSettings().setJavaScriptEnabled(true);
		// Only the AppThemeLight style gets the light page; every other theme gets
		// privacy_policy.html.
		String page = ViewUtils.themeStyle(this) == R.style.AppThemeLight ? "privacy_policy_light.html" : "privacy_policy.html";
		// If opening or reading the asset throws, html stays empty and a blank page is loaded.
		String html = "";
		try {
			InputStream stream = getAssets().open(page);
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			html = new String(buffer);
		} catch (IOException e) {}
		// The asset base URL lets relative references in the page resolve inside the app's assets;
		// the three placeholders become the app name, twice, and the email string.
		webView.loadDataWithBaseURL("file:///android_asset/",
				html.replace("(Insert App name)", getString(R.string.app_name))
				.replace("(Insert company name or App name)", getString(R.string.app_name))
				.replace("(Insert contact information, email, phone, etc.)", getString(R.string.email)), "text/html",
				"utf-8", null);
	}
}
