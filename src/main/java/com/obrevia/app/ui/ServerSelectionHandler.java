package com.obrevia.app.ui;

import com.obrevia.app.App;

import app.cache.ServerList;
import app.ipinfo.Prefs;
import app.vpn.TrialState;

/**
 * Captures a server's country (serverName) and id or name (serverUrl) along with the adapter and
 * activity. All fields are final, so each selection needs its own handler.
 */
public final class ServerSelectionHandler implements ServerListAdapter.ServerSelectionListener {

    public final ServersList2Activity activity;
    public final ServerListAdapter adapter;
    public final String serverName;
    public final String serverUrl;

    public ServerSelectionHandler(ServersList2Activity activity, String serverName, String serverUrl, ServerListAdapter adapter) {
        this.activity = activity;
        this.serverName = serverName;
        this.serverUrl = serverUrl;
        this.adapter = adapter;
    }

    // Chooses the server the way the main screen's recent strip does, then goes back to it.
    @Override
    public final void onServerSelected() {
        if (TrialState.isFakeServerEnabled()) {
            ServerList.selectCountry(serverName);
        } else {
            Prefs.putString2(App.instance, "selectedServer", serverUrl);
            Prefs.putString2(App.instance, "countryIsoCode", serverName);
        }
        activity.finish();
    }
}
