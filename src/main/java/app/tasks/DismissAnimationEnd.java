package app.tasks;

import app.ui.actions.SlideDownClickListener;

/**
 * The program's own merged end-of-animation step. Kind 1: the disconnect dialog has slid down
 * ("Not now"); it is closed and may show again.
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
        SlideDownClickListener listener = (SlideDownClickListener) target;
        listener.host.dialog.dismiss();
        listener.host.dialogShowing = false;
    }
}
