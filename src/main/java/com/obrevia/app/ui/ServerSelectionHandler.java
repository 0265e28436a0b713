package com.obrevia.app.ui;

import com.obrevia.app.App;

import app.cache.ServerList;
import app.ipinfo.Prefs;
import app.vpn.TrialState;

/**
 * Captures a server's country (countryCode) and id or name (serverKey) along with the holder and
 * activity. All fields are final, so each selection needs its own handler.
 */
public final class ServerSelectionHandler implements ServerNodeHolder.ServerSelectionListener {

    public final ServersList2Activity activity;
    public final ServerNodeHolder holder;
    public final String countryCode;
    public final String serverKey;

    public ServerSelectionHandler(ServersList2Activity activity, String countryCode, String serverKey, ServerNodeHolder holder) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.serverKey = serverKey;
        this.holder = holder;
    }

    // Chooses the server the way the main screen's recent strip does, then goes back to it.
    @Override
    public final void onServerSelected() {
        if (TrialState.isFakeServerEnabled()) {
            ServerList.selectCountry(countryCode);
        } else {
            Prefs.putString2(App.instance, "selectedServer", serverKey);
            Prefs.putString2(App.instance, "countryIsoCode", countryCode);
        }
        activity.finish();
    }
}
