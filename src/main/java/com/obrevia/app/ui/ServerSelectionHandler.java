package com.obrevia.app.ui;

/**
 * Captures a server's name and URL along with the adapter and activity. All fields are final, so
 * each selection needs its own handler.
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
}
