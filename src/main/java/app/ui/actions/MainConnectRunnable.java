/*
 * Starts a connection from MainActivity: it shows connection state 1, sets the
 * timeLimitController's countryCode from the selected countryKey, and then calls startConnection.
 */
package app.ui.actions;

import app.ipinfo.CountryInfo;
import app.location.LocationHelper;
import com.obrevia.app.App;
import com.obrevia.app.ui.MainActivity;

public final class MainConnectRunnable implements Runnable {
    public final MainActivity activity;

    public MainConnectRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.showConnectionState(1);
        // The country code has to be in place before startConnection is called at the end of this
        // method, since both go through the same timeLimitController.
        CountryInfo location = LocationHelper.getCountryInfo(this.activity.countryKey);
        // When countryKey matches no location, the location falls back to "auto".
        if (location != null) {
            ((App) this.activity.getApplication()).timeLimitController.countryCode = location.code;
        } else {
            ((App) this.activity.getApplication()).timeLimitController.countryCode = "auto";
        }
        ((App) this.activity.getApplication()).timeLimitController.startConnection();
    }
}
