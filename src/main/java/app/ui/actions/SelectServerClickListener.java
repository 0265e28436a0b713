/*
 * Click handler that records a chosen server and then refreshes the main screen's server view.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.App;
import app.cache.ServerList;
import app.ipinfo.Prefs;
import com.obrevia.app.ui.MainActivity;
import app.vpn.TrialState;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectServerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String serverName;
    public final String countryCode;

    public
    SelectServerClickListener(
            MainActivity activity,
            String serverName,
            String countryCode) {
        super();
        this.activity = activity;
        this.serverName = serverName;
        this.countryCode = countryCode;
    }

    @Override
    public final void onClick(View view) {
        // With fake servers enabled, only the country code is passed to ServerList.selectCountry.
        // Otherwise, the server name and country code are saved as preferences under
        // "selectedServer" and "countryIsoCode".
        if (TrialState.isFakeServerEnabled()) {
            ServerList.selectCountry(countryCode);
        } else {
            ArrayList<HashMap<String, String>> serverMapList = ServerList.servers;
            Prefs.putString2(App.instance, "selectedServer", serverName);
            Prefs.putString2(App.instance, "countryIsoCode", countryCode);
        }
        // Runs on both branches, so the main screen shows the new selection either way.
        activity.updateServerView();
    }
}
