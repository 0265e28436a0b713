package app.ui.actions;

import com.obrevia.app.ui.SpeedTestActivity;

/*Callback that posts work to the activity's UI thread.*/
public final class UiThreadRunner extends androidx.activity.result.AdFlowCallback {
    public final SpeedTestActivity activity;

    public UiThreadRunner(SpeedTestActivity speedTestActivity) {
        super();
        this.activity = speedTestActivity;
    }

    @Override
    public final void onContinue() {
        // If onContinue() already runs on the UI thread, runOnUiThread runs the work at once rather
        // than queueing it.
        activity.runOnUiThread(new androidx.appcompat.widget.FinishActivityTask(1, activity));
    }
}
