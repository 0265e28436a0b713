/*
 * Fills a summary screen once, in onCreate: it applies the theme, inflates the layout, starts a
 * native ad load, and wires the back button and the star row. Country code and IP come from Prefs,
 * elapsed time from the application's VpnManager, and byte counts from the VpnTunnel singleton's
 * state. Nothing is refreshed later, so the screen shows the values read when onCreate ran.
 */
package com.obrevia.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.AdManager;
import com.obrevia.app.strada.vpn.VpnTunnel;

import app.cache.PromoEntry;
import app.location.LocationHelper;
import c6.FlagLoader;
import app.ui.actions.ForYouAdapter;
import app.ui.actions.LocalizedActivity;
import app.ipinfo.AppUtils;
import app.ipinfo.Prefs;
import app.vpn.VpnManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Summary screen for the session: connected country and IP, elapsed time, traffic totals and the
 * promoted apps.
 */
public class ReportActivity extends LocalizedActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// pick it up.
		ViewUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // Load ads
        FrameLayout layout = findViewById(R.id.native_ads);
        // An ad is requested only when the layout has a native_ads container; without one, ads are
        // skipped.
        if(layout != null) AdManager.loadNative(this, "report_native", R.layout.native_template2, layout);
		
        // Back button
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				finish();
			}
        });
		
		// The five star views are passed in order, star1 to star5, and looked up under the
		// window's decor view.
		SmileySelector.bindStars(this, getWindow().getDecorView(),
			new ArrayList(Arrays.asList(new Integer[] { R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5 })),
			new SmileySelector.SmileySelectionListener() {
				// The stars show the rating; nothing else in the program takes it.
				@Override
				public final void onRatingSelected(int index) {
				}
			});

        // Get connected host info
        VpnManager mgr = ((App) getApplication()).timeLimitController;

        ImageView imgFlag = findViewById(R.id.imgFlag);
        TextView tvCountryCode = findViewById(R.id.tvCountryCode);
        TextView tvIpAddress = findViewById(R.id.tvIpAddress);
        String countryCode = Prefs.getString2(this, "connectedCountry");
        String ip = Prefs.getString2(this, "connectedIp");
        // The flag resource comes from the stored country code, and the same code is shown in
        // upper case beside it.
        imgFlag.setImageResource(LocationHelper.getFlagResId(this, countryCode));
        tvCountryCode.setText(countryCode.toUpperCase());
        tvIpAddress.setText(ip);

        // Report data
		TextView tvPeriod   = findViewById(R.id.tvPeriod);
		TextView tvDownload = findViewById(R.id.tvDownload);
		TextView tvDownloadUnit = findViewById(R.id.tvDownloadUnit);
		TextView tvUpload   = findViewById(R.id.tvUpload);
		TextView tvUploadUnit = findViewById(R.id.tvUploadUnit);
		
        // Get stats
        String period = AppUtils.formatDuration(mgr.elapsedTime);
        tvPeriod.setText(period);
        // Both counts start at zero. They stay zero when there is no tunnel manager or when
        // reading the tunnel state throws, so the screen then shows no traffic.
        long rx = 0, tx = 0;
        try { if(mgr.tunnelManager != null) rx = VpnTunnel.instance.state.bytesIn; } catch (Exception ignored) {}
        try { if(mgr.tunnelManager != null) tx = VpnTunnel.instance.state.bytesOut; } catch (Exception ignored) {}
        // formatByteSize splits each count into a display value and a unit, which go to separate
        // text views.
        AppUtils.ByteSize downSize = AppUtils.formatByteSize(rx);
        AppUtils.ByteSize upSize = AppUtils.formatByteSize(tx);
        
        // Update views
		if(tvDownload != null && tvDownloadUnit != null && tvUpload != null && tvUploadUnit != null) {
			tvDownload.setText(downSize.value);
			tvDownloadUnit.setText(downSize.unit);
			tvUpload.setText(upSize.value);
			tvUploadUnit.setText(upSize.unit);
		}

        // Show the promoted apps, as the disconnect dialog's "For you" list does
        ArrayList<PromoEntry> appsList = FlagLoader.loadEntries(1, "App;Game;Web");
        ListView listApps = findViewById(R.id.listApps);
        ForYouAdapter adapter = new ForYouAdapter(this, appsList);
        listApps.setAdapter(adapter);
    }
}
