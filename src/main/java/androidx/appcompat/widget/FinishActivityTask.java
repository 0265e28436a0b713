package androidx.appcompat.widget;

import android.app.Activity;

/**
 * The program's own task (not AndroidX's, despite the package): kind 1 finishes the
 * activity it was made with.
 */
public final class FinishActivityTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public FinishActivityTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any other kind does nothing, so a wrong kind leaves the activity open.
        if (kind == 1) {
            activity.finish();
        }
    }
}
