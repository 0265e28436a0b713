/*
 * Turns the VPN service's connection-state broadcasts into ConnectionState callbacks. Constructing
 * the monitor registers an inner receiver for the action string that it also stores in
 * VpnService.CONNECTION_STATE_ACTION. Each broadcast's integer "status" extra is mapped to an enum
 * value and passed to the listener given at construction.
 */
package com.obrevia.app.strada.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;

import app.connection.ConnectionListener;
import app.tunnel.TunnelOptions;

/**
 * Registers a receiver for connection state broadcasts from the VPN service.
 */
public final class ConnectionStateMonitor {

    public ConnectionListener listener;
    public Context context;
    public HashMap<String,String> properties = new HashMap<String, String>();

    public ConnectionStateReceiver receiver;

    public ConnectionStateMonitor(Context context, TunnelOptions listener) {
        this.context = context;
        this.listener = listener;
        if(this.receiver == null) {
            this.receiver = new ConnectionStateReceiver();
        }
        // The action is written into VpnService's static field before the filter is built, so that
        // field and the filter hold the same string.
        VpnService.CONNECTION_STATE_ACTION = "com.obrevia.app.connectionstate";
        IntentFilter filter = new IntentFilter(VpnService.CONNECTION_STATE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so broadcasts sent by
            // other apps are not delivered to it.
            context.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this.receiver, filter);
        }
    }

    // listen for connection state changes
    public final class ConnectionStateReceiver extends BroadcastReceiver {

        /**
         * The broadcast's status (1 to 4, see VpnService.refreshStatus) is the state's ordinal
         * plus 1.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // For example, status 3 gives index 2, which is Connected; a broadcast without the
            // extra reads as 1, which is Disconnected.
            ConnectionState state = ConnectionState.values()[intent.getIntExtra("status", 1) - 1];
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    public enum ConnectionState {
        Disconnected, Connecting, Connected, Disconnecting
    }
}
