/*
 * Click handler that finishes the SpeedTestActivity it holds, closing that screen and returning to
 * the one below it.
 */
package app.ui.actions;

import android.view.View;

import com.obrevia.app.ui.SpeedTestActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final SpeedTestActivity activity;

    public FinishOnClickListener(SpeedTestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
