/*
 * The statuses reported to StatusListener; TunnelController.updateState produces every one except
 * CHECKING.
 */
package app.vpn2;

public enum VpnStatus {
    DISCONNECTED,
    CONNECTING,
    CHECKING,
    CONNECTED,
    DISCONNECTING
}
