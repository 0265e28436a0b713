/*
 * A TimerTask that, on each tick of the owner's Timer, posts a kind-0 TimeRemainingTask to the
 * activity's UI thread.
 */
package app.ui.actions;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final ExtendTimeDialog owner;

    public CountdownTask(ExtendTimeDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public final void run() {
        owner.activity.runOnUiThread(new TimeRemainingTask(0, owner));
    }
}
