/*
 * Runs one of two unrelated jobs chosen by mode. Mode 0 treats the context as a Service and stops
 * its background ads. Any other mode treats the context as MainActivity and rebuilds the
 * recent-locations strip from ServerList. Each saved entry becomes one clickable item with flag,
 * country name and joined purpose text, separated by spacers.
 */
package app.ads.helpers;

import android.app.Service;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ads.BgAdsActivity;
import com.obrevia.app.ui.MainActivity;

import app.cache.ServerList;
import app.ipinfo.CountryInfo;
import app.ui.actions.SelectServerClickListener;
import app.location.LocationHelper;
import text.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final ContextWrapper context;

    public TaskRunnable(ContextWrapper context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        // Mode 0 runs for the background ad service; any other mode rebuilds the recent locations strip.
        switch (this.mode) {
            case 0:
                // The cast requires the context given with mode 0 to be a Service; any other
                // ContextWrapper throws ClassCastException.
                BgAdsActivity.stopBackgroundAds((Service) this.context);
                return;
            default:
                // Any non-zero mode requires a MainActivity context, and since it changes views it
                // must run on the UI thread.
                MainActivity mainActivity = (MainActivity) this.context;
                ArrayList<String[]> recentList = ServerList.loadRecent();
                LinearLayout linearLayout = mainActivity.findViewById(R.id.layoutRecentLocations);
                // Clearing first keeps repeated runs from duplicating items; the strip then gets a
                // 17 spacer at both ends and an 8 spacer after each item.
                linearLayout.removeAllViews();
                linearLayout.addView(mainActivity.createSpacer(17));
                // An empty recent list triggers one refresh and reload; if it is still empty, the
                // strip holds only the two end spacers.
                if (recentList.size() == 0) {
                    ServerList.refreshRecent();
                    recentList = ServerList.loadRecent();
                }
                Iterator<String[]> it = recentList.iterator();
                while (it.hasNext()) {
                    String[] entry = it.next();
                    // Entries are read by position: index 1 server id, 2 country code, 3 purpose;
                    // any entry shorter than four elements throws.
                    String serverId = entry[1];
                    String countryCode = entry[2];
                    String purpose = entry[3];
                    int flagResId = LocationHelper.getFlagResId(App.instance, countryCode);
                    CountryInfo countryInfo = LocationHelper.getCountryInfo(countryCode);
                    // An unknown country code gives an empty name rather than failing, and a zero
                    // flag resource leaves the layout's default image.
                    String countryName = countryInfo != null ? countryInfo.name : "";
                    String purposeText = TextUtil.join("#", purpose);
                    View itemView = LayoutInflater.from(mainActivity).inflate(R.layout.layout_recent_location, null, false);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (flagResId != 0) {
                        ((ImageView) itemView.findViewById(R.id.imgFlag)).setImageResource(flagResId);
                    }
                    ((TextView) itemView.findViewById(R.id.tvCountry)).setText(countryName);
                    ((TextView) itemView.findViewById(R.id.tvPurpose)).setText(purposeText);
                    // Tapping an item hands that entry's server id and country code to
                    // SelectServerClickListener.
                    itemView.setOnClickListener(new SelectServerClickListener(mainActivity, serverId, countryCode));
                    linearLayout.addView(itemView);
                    linearLayout.addView(mainActivity.createSpacer(8));
                }
                linearLayout.addView(mainActivity.createSpacer(17));
                linearLayout.invalidate();
                return;
        }
    }
}
