package app.ads.helpers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Hears the end of the ad SDK's start; nothing waits on it. */
public final class InitListener implements OnInitializationCompleteListener {
    /**
     * The per-adapter status is ignored, so a failed SDK start is reported nowhere.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
