/*
 * Holds the current plan state as a static code and derives from it whether a plan is active and
 * which fake-server setting applies. setState stores the code and only then validates it through
 * PlanNames, so an unknown code is already stored when the exception is thrown. checkTrialExpiry
 * acts only on trial pins (state 2) and reads the Expiry that LicenseCache parsed. Once that time
 * has passed, it disconnects a connected VPN, clears the pin preferences and asks for a restart.
 * Until then it re-posts itself on the main thread every minute.
 */
package app.vpn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obrevia.app.App;
import com.obrevia.app.R;
import com.obrevia.app.ui.AlertDialogHelper;

import java.util.Date;
import java.util.HashMap;

import app.cache.SettingsStore;
import app.enums.Ordinals;
import app.ipinfo.AppUtils;
import app.ipinfo.Clock;
import app.ipinfo.Prefs;

public final class TrialState {

    /**
     * Codes match PlanNames: 1 Free, 2 TrialPin, 3 PaidPin, 4 GamePin, 5 SpecialPin, 6 Subscribed.
     * It starts at Free.
     */
    public static int trialState = 1;

    public static boolean isActiveState() {
        int s = trialState;
        // Free (1) and SpecialPin (5) do not count as active.
        return s == 2 || s == 3 || s == 4 || s == 6;
    }

    public static void setState(int newState) {
        trialState = newState;
        PlanNames.planName(newState); // throws for an unknown state
    }

    public static boolean isFakeServerEnabled() {
        String key;
        switch (Ordinals.ordinal(trialState)) {
            case 0: key = "fakeServerList"; break;
            case 1: key = "fakeServerListP"; break;
            case 2: key = "fakeServerListPP"; break;
            case 3: key = "fakeServerListGP"; break;
            case 4: key = "fakeServerListPPS"; break;
            case 5: key = "fakeServerListVIP"; break;
            // Any state whose ordinal falls outside 0..5 counts as enabled without reading
            // settings.
            default: return true;
        }

        return SettingsStore.get(key).equals("1");
    }

    public static void checkTrialExpiry() {
        if (trialState == 2) {
            try {
                Date expiry = LicenseCache.parseExpiry(LicenseCache.cachedData.get("Expiry"));
                Date now = new Date(Clock.now());
                long remaining = (expiry.getTime() - now.getTime()) / 60000; // minutes
            } catch (Exception e) {}

            // This starts as true, so a missing or unparseable Expiry counts as ended: parseExpiry
            // then gives null and getTime throws inside the try.
            boolean expired = true;
            try {
                Date expiry = LicenseCache.parseExpiry(LicenseCache.cachedData.get("Expiry"));
                Date now = new Date(Clock.now());
                expired = (expiry.getTime() < now.getTime());
            } catch (Exception e) {}

            if (expired) {
                if (App.isVpnConnected()) {
                    App.instance.getTimeLimitController().disconnect();
                }
                final HashMap<String, String> licenses = LicenseCache.cachedData;
                // clear pin prefs
                Prefs.removeKeysContaining(App.instance, "pin");

                App context = App.instance;
                // With no current activity the dialog cannot be shown, so only the time limit is
                // stopped.
                Activity currentActivity = context.currentActivity;
                if (currentActivity != null) {
                    String msg = "Your Trial time is ended\nPlease get a pin code";
                    new AlertDialogHelper(currentActivity, false)
                            .show(
                                    R.drawable.important_icon,
                                    "Warning",
                                    msg,
                                    context.getResources().getString(R.string.restart_app),
                                    new AlertDialogHelper.AlertDialogCallback() {
                                        // Both callbacks restart the app, so the dialog offers no
                                        // way to continue without a restart.
                                        @Override
                                        public final void a() {
                                            AppUtils.restartApp(App.instance);
                                        }

                                        @Override
                                        public final void b() {
                                            AppUtils.restartApp(App.instance);
                                        }
                                    }
                            );
                } else {
                    App.stopTimeLimit();
                }
            } else {
                // not expired yet — check again in 1 minute
                new Handler(Looper.getMainLooper()).postDelayed(
                        TrialState::checkTrialExpiry, 60000
                );
            }
        }
    }
}
