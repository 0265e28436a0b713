/*
 * Click handler that opens the speed test screen, but only when the main activity reports it is
 * ready to navigate.
 */
package app.ui.actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obrevia.app.ui.MainActivity;
import com.obrevia.app.ui.SpeedTestActivity;
import com.obrevia.app.ui.ViewUtils;

public final class SpeedTestClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SpeedTestClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isReadyToNavigate()) {
            // The main activity is hidden first. DelayedActionRunnable with 1 is queued on the
            // main thread to run about 1000 ms later, while the speed test screen opens at once.
            activity.setVisible(false);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new DelayedActionRunnable(activity, 1),
                    1000L
            );
            ViewUtils.openActivity(activity, SpeedTestActivity.class);
        }
    }
}
