/*
 * Refreshes the summary screen's flag, country name, connected time and download and upload speeds
 * from the app's VPN manager and a saved pref. SummaryStatsTimerTask posts it to the UI thread
 * once a second. It does nothing when the manager is null.
 */
package app.ui.actions;

import android.widget.ImageView;
import android.widget.TextView;

import app.ipinfo.AppUtils;
import app.ipinfo.CountryInfo;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;
import app.location.LocationHelper;
import app.vpn.VpnManager;
import app.vpn2.TunnelController;
import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.SummaryActivity;

public final class SummaryStatsUpdater implements Runnable {
    public final SummaryStatsTimerTask timer;

    public SummaryStatsUpdater(SummaryStatsTimerTask timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        SummaryActivity act = this.timer.activity;

        VpnManager tlc = ((App) act.getApplication()).timeLimitController;
        if (tlc != null) {
            ImageView flag = act.findViewById(R.id.imgFlag);
            TextView tvCountry = act.findViewById(R.id.tvCountry);
            // Any exception in the country lookup, such as one caused by a missing or unknown
            // saved code, is swallowed, so the time and speed fields below still update.
            try {
                String cc = Prefs.getString2(act, "connectedCountry");
                CountryInfo location = LocationHelper.getCountryInfo(cc);
                int flagResId = LocationHelper.getFlagResId(act, cc);
                flag.setImageResource(flagResId);
                tvCountry.setText(location.name);
            } catch (Exception e) {
                // ignore
            }

            TextView tvPeriod = act.findViewById(R.id.tvPeriod);
            final TextView tvDownload = act.findViewById(R.id.tvDownload);
            final TextView tvUpload = act.findViewById(R.id.tvUpload);

            long elapsed = 0L;
            // A connectStart of 0 gives an elapsed time of 0. Otherwise elapsed is now minus
            // start; for example, a start of 1000 and a now of 61000 give 60000.
            if (tlc.connectStart != 0L) {
                long now = Clock.now();
                elapsed = now - tlc.connectStart;
            }
            String periodStr = AppUtils.formatDuration(elapsed);
            // All spaces are stripped from the formatted duration before it is shown.
            String cleaned = periodStr.replace(" ", "");
            tvPeriod.setText(cleaned);

            TunnelController tm = tlc.tunnelManager;
            // Without a tunnel manager, the rate reads as 0.0. Each rate is formatted into a value
            // and a unit that are joined with no separator.
            double downRate = tm != null ? tm.downloadRate : 0.0;
            AppUtils.BitSpeed downSpeed = AppUtils.formatBitSpeed(downRate);

            // tunnelManager is read again for the upload rate, with its own null check.
            TunnelController tm2 = tlc.tunnelManager;
            double upRate = tm2 != null ? tm2.uploadRate : 0.0;
            AppUtils.BitSpeed upSpeed = AppUtils.formatBitSpeed(upRate);

            String downText = downSpeed.value + downSpeed.unit;
            tvDownload.setText(downText);
            String upText = upSpeed.value + upSpeed.unit;
            tvUpload.setText(upText);
        }
    }
}
