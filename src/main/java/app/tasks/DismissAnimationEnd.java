package app.tasks;

import app.ui.actions.SlideDownClickListener;

/**
 * The program's merged end-of-animation task (kind 1: the disconnect dialog, slid down by
 * "Not now", is dismissed).
 */
public final class DismissAnimationEnd implements Runnable {
    public final int kind;
    public final Object target;

    public DismissAnimationEnd(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Other kinds do nothing. For kind 1, target must be a SlideDownClickListener, or the cast
        // throws.
        if (this.kind == 1) {
            ((SlideDownClickListener) this.target).host.dialog.dismiss();
        }
    }
}
