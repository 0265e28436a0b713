package app.state;

import app.ipinfo.Prefs;

import com.obrevia.app.App;

/**
 * The hotspot screen's sharing options: Wi-Fi or USB, at most one on. updateSelectedOptions keeps
 * them in the settings, where the screen reads them back.
 */
public final class AdState {
    public static boolean wifiOption = false;
    public static boolean usbOption = false;

    public static void updateSelectedOptions() {
        // Both keys are written every time, so the stored pair always matches the fields. The keys
        // must match the ones the screen reads.
        Prefs.putBoolean2(App.instance, "hotspot.wifi", wifiOption);
        Prefs.putBoolean2(App.instance, "hotspot.usb", usbOption);
    }
}
