package com.obrevia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.strada.vpn.VpnTunnel;

import app.cache.SettingsStore;
import app.ipinfo.CastingApps;
import app.state.AdState;
import app.vpn.VpnManager;
import app.vpn2.VpnStatus;
import stubs.speedtest.SpeedTestServer;

/**
 * Tests for split tunnelling, screen mirroring and the hotspot screen. Apps are installed through
 * the package manager shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SharingScreensTest {

    /** Installs a launchable app with the given label. */
    static void install(String packageName, String label) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        // The MAIN/LAUNCHER filter is added so the package resolves as a launchable app.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /**
     * Reads VpnTunnel.disallowedApps after starting a connection. The retry is cancelled so none
     * stays scheduled after the call.
     */
    static String[] disallowedOnNextConnect() {
        VpnManager manager = new VpnManager(App.instance);
        manager.startConnection();
        manager.cancelRetry();
        return VpnTunnel.disallowedApps;
    }

    @Test
    public void anUncheckedAppStaysOutOfTheNextConnect() {
        install("org.example.mail", "Mail");
        install("org.example.bank", "Bank");
        SplitTunnelActivity activity = Robolectric.buildActivity(SplitTunnelActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridApps);
        // Apps are ordered by label, so Bank comes before Mail.
        assertEquals(Arrays.asList("Bank", "Mail"), Arrays.asList(activity.allApps.get(0).label, activity.allApps.get(1).label));
        // The letter strip scrolls to the first label with the letter.
        new SplitTunnelLetterListener(grid).onLetterSelected('M');
        // 'M' selects position 1, which is Mail.
        assertEquals(1, grid.getSelectedItemPosition());
        // Clicking row 0 unchecks Bank.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertFalse(activity.allApps.get(0).checked);
        // onPause is called directly, and the choice is only read back after it.
        activity.onPause();
        assertEquals(Arrays.asList("org.example.bank"), Arrays.asList(disallowedOnNextConnect()));
        // Reopened, the screen shows the app unchecked; select all lets it through again.
        SplitTunnelActivity again = Robolectric.buildActivity(SplitTunnelActivity.class).setup().get();
        assertFalse(again.allApps.get(0).checked);
        again.findViewById(R.id.btnSelectAll).performClick();
        again.onPause();
        // With every app checked, the list is empty.
        assertEquals(0, disallowedOnNextConnect().length);
    }

    @Test
    public void theMirroringToggleSendsTheCastingAppsAroundTheTunnel() throws Exception {
        install("org.example.cast", "Home Cast");
        install("org.example.notes", "Notes");
        // Labels are separated by ';'. TV Mirror is not installed, so only Home Cast maps to a
        // package.
        SettingsStore.put("castingApps", "Home Cast;TV Mirror");
        App.instance.timeLimitController = new VpnManager(App.instance);
        // Cleared so the screen loads a new holder for the apps installed above.
        App.castingAppsHolder = null;
        ScreenMirroringActivity activity = Robolectric.buildActivity(ScreenMirroringActivity.class).setup().get();
        // The holder fills in off the test thread. This waits up to 250 × 20 ms = 5 s for it to
        // hold a package.
        for (int i = 0; i < 250 && (App.castingAppsHolder == null || App.castingAppsHolder.packages.length == 0); i++) Thread.sleep(20);
        activity.findViewById(R.id.imgToggle).performClick();
        assertTrue(CastingApps.mirroringEnabled);
        assertEquals(Arrays.asList("org.example.cast"), Arrays.asList(disallowedOnNextConnect()));
        // While connected, switching it back asks for a reconnect.
        App.instance.timeLimitController.state = VpnStatus.CONNECTED;
        activity.findViewById(R.id.imgToggle).performClick();
        assertFalse(CastingApps.mirroringEnabled);
        // Mirroring is already off and the list empty before the reconnect dialog is answered.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(0, disallowedOnNextConnect().length);
    }

    @Test
    public void hotspotOptionsAreExclusiveAndShareThroughTheProxy() throws Exception {
        HotspotActivity activity = Robolectric.buildActivity(HotspotActivity.class).setup().get();
        TextView address = activity.findViewById(R.id.tvAddress);
        assertEquals(activity.getString(R.string.hotspot_off), address.getText().toString());
        // The Wi-Fi option starts the proxy, and the shown address ends with the proxy's local
        // port.
        activity.findViewById(R.id.btnWifi).performClick();
        assertTrue(AdState.wifiOption);
        assertTrue(address.getText().toString().endsWith(":" + HotspotActivity.proxy.getLocalPort()));
        // Port 0 lets the server take any free port.
        SpeedTestServer server = new SpeedTestServer(0);
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(server.listUrl()).openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", HotspotActivity.proxy.getLocalPort())));
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(page.getInputStream().readAllBytes()).contains("<server "));
        } finally {
            server.stop();
        }
        // The options are exclusive: USB turns Wi-Fi off.
        activity.findViewById(R.id.btnUsb).performClick();
        assertTrue(AdState.usbOption);
        assertFalse(AdState.wifiOption);
        assertTrue(activity.findViewById(R.id.btnUsb).isSelected());
        // Pressing the selected option again turns the hotspot off.
        activity.findViewById(R.id.btnUsb).performClick();
        assertEquals(activity.getString(R.string.hotspot_off), address.getText().toString());
        activity.findViewById(R.id.btnGuide).performClick();
        assertEquals(HotspotGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
