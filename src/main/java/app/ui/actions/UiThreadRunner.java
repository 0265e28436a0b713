package app.ui.actions;

import com.obrevia.app.ui.SpeedTestActivity;

/*Callback that posts work to the activity's UI thread.*/
public final class UiThreadRunner extends androidx.activity.result.c_2 {
    public final SpeedTestActivity activity;

    public UiThreadRunner(SpeedTestActivity speedTestActivity) {
        super();
        this.activity = speedTestActivity;
    }

    @Override
    public final void a() {
        // If a() already runs on the UI thread, runOnUiThread runs the work at once rather than
        // queueing it.
        activity.runOnUiThread(new androidx.appcompat.widget.p2_2(1, activity));
    }
}
