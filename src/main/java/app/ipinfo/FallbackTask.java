package app.ipinfo;

import app.ui.actions.LoaderDialog;

/**
 * Kind 0: the clock did not sync at start, so the NTP query is asked again. Kind 1: dismisses the
 * current extend-time loader.
 */
public final class FallbackTask implements Runnable {
    public final int kind;

    public FallbackTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Skips a second query once an earlier one has synced.
            if (!Clock.synced) {
                Clock.sync();
            }
        } else if (LoaderDialog.current != null) {
            LoaderDialog.current.dismiss();
            // Cleared so that a later run does not dismiss the same dialog again.
            LoaderDialog.current = null;
        }
    }
}
