/*
 * A Runnable that looks up the ping section view in the host runner's activity and clears any
 * running animation on it.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.R;
import com.obrevia.app.ui.SpeedTestRunner;

public final class ClearPingAnimationTask implements Runnable {
    public final SpeedTestRunner host;

    public ClearPingAnimationTask(SpeedTestRunner host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        View pingSection = host.activity.findViewById(R.id.pingLayout);
        pingSection.toString();
        pingSection.clearAnimation();
    }
}
