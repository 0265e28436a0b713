package com.obrevia.app.strada.vpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A screen without a view that asks for the VPN consent (android.net.VpnService.prepare) and,
 * once given, starts the VPN service for the connection that VpnManager left here.
 */
public final class DumpActivity extends Activity {

    /**
     * Read by VpnService on each start command. While it is null, a start builds no tunnel.
     */
    public static ConnectionStateMonitor connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepare returns null when consent is already given, and the result path then runs
        // directly with RESULT_OK.
        Intent consent = android.net.VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, 0);
        } else {
            onActivityResult(0, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startService(new Intent(this, VpnService.class));
        }
        // Finishes on either result. A refused consent starts nothing.
        finish();
    }
}
