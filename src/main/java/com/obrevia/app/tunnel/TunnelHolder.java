package com.obrevia.app.tunnel;

import android.content.Context;

import com.obrevia.app.strada.vpn.ConnectionStateMonitor;

import app.connection.ConnectionListener;

/**
 * The connection's shared parts, set by VpnManager.initTunnel and startConnection.
 */
public final class TunnelHolder {
    /**
     * Every field is static, so this instance holds no state of its own.
     */
    public static final TunnelHolder INSTANCE = new TunnelHolder();

    public static Context context;
    public static ConnectionListener callback;
    public static ConnectionStateMonitor connection;
    public static String serverName;
    /**
     * Starts empty rather than null.
     */
    public static String message = "";
}
